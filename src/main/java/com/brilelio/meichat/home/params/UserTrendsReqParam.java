package com.brilelio.meichat.home.params;

import com.brilelio.meichat.home.entity.HomeAdBean;
import com.brilelio.meichat.home.entity.TrendMsgInfo;
import com.brilelio.meichat.personal.model.TrendsModel;

import java.util.List;

/**
 * A trends request (type, page) and, once answered, its page: trends in dataList or trend
 * messages in trendMsgDataList, plus the reply's banners and recommended users.
 */
public class UserTrendsReqParam {

    public String type;
    public int pagenum;

    public List<TrendsModel> dataList;
    public List<TrendMsgInfo> trendMsgDataList;
    public List<HomeAdBean.DataBean> ad_banner;
    public List<UserBean> recomm_user;
    /** true when the feed has ended and recommendations should follow. */
    public boolean is_get_recomm_user;

    public static class UserBean {
        public String userid;
        public String nickname;
        public String headpho;
    }
}
