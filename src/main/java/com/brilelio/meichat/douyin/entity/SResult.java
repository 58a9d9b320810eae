package com.brilelio.meichat.douyin.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

/**
 * A plain backend reply: errno and its message.
 */
public class SResult extends BaseResultBean<Object> {
}
