package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Users recommended to the signed-in user.
 */
public class RecommendBean extends BaseResultBean<List<UserlistInfo>> {
}
