package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.personal.entity.AllListInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the follow list screen; type picks the row: 17 a followed user, 18 the visitors,
 * 19 a recommended user, 20 the recommendations title, 21 the empty-list row.
 */
public class FollowListRecommendBean implements MultiItemEntity {

    public int type;
    public AllListInfo allListInfo;
    public UserVisitBean userVisitBean;
    public FollowRecommendUserBean.DataBean followRecommendUserBean;

    @Override
    public int getItemType() {
        return type;
    }
}
