package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * The recent gift sends that float across the call screens, in the form of the home notices.
 */
public class GiftFloatBean extends BaseResultBean<List<HomeGiftListBean.DataBean>> {
}
