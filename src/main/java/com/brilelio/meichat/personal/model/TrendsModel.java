package com.brilelio.meichat.personal.model;

import com.brilelio.meichat.common.share.ShareContent;
import com.brilelio.meichat.home.entity.FollowRecommendUserBean;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One trend (post) of a feed, with its poster. Feed screens also use it for their other rows
 * (banners, recommended users, visitors) by setting the type; a trend from the backend is type 1.
 */
public class TrendsModel implements MultiItemEntity {

    public String trendid;
    public String title;
    /** Seconds since the epoch. */
    public String dateline;
    /** "Y" locked until unlocked (paid), "N" open. */
    public String islock;
    public String lockhint;
    /** "1" a video trend. */
    public String isvideo;
    /** "1" when the viewer has liked it. */
    public String is_up;
    /** Number of likes, as text. */
    public String evaluationok;
    /** Review state: "0" pending, "1" passed, "2" rejected (see reason). */
    public String status;
    public String reason;
    public ShareContent share;
    public List<PicturesBean> pictures;
    public String picturesJson;

    public String userid;
    public String nickname;
    public String gender;
    public String age;
    public String verify;
    public String smallheadpho;
    public String isfollow;
    public int is_say_hello_gift;

    public List<UserTrendsReqParam.UserBean> recomm_user;
    public UserVisitBean userVisitBean;
    public FollowRecommendUserBean.DataBean followRecommendUserBean;

    private int itemType = 1;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The poster as a profile JSON, in the form the profile cache stores.
     */
    public String convertToOtherUserInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("userid", userid);
        info.put("nickname", nickname);
        info.put("headpho", smallheadpho);
        info.put("sex", gender);
        info.put("age", age);
        info.put("verify", verify);
        info.put("isfollow", isfollow);
        info.put("is_msg_top", "N");
        return new Gson().toJson(info);
    }

    public static class PicturesBean {
        public String url;
        public String converurl;
        public String isvideo;
    }
}
