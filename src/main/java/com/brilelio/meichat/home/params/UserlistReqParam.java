package com.brilelio.meichat.home.params;

import com.brilelio.meichat.home.entity.HomeAdBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.personal.model.SysParamBean;

import java.util.List;

/**
 * A user-list request (position, tab, page, paging time) and, once answered, its page: the users
 * in dataList and the reply's top-level banners, menu and recommendations.
 */
public class UserlistReqParam {

    public String latitude;
    public String longitude;
    public String tab;
    public int page;
    public long lasttime;

    public List<UserlistInfo> dataList;
    public List<HomeAdBean.DataBean> ad_banner;
    public List<SysParamBean.TopMenuBean> home_top_menu;
    public List<UserlistInfo> recommend_user_list;
}
