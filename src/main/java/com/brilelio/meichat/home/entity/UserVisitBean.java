package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * The users who recently visited the signed-in user.
 */
public class UserVisitBean extends BaseResultBean<List<UserVisitBean.DataBean>> {

    /** All visitors, also those a user without VIP is not shown. */
    private int total;
    /** "Y" the user has VIP and sees every visitor. */
    private String is_vip;
    /** The page that opens VIP. */
    private String gotourl;

    public int getTotal() {
        return total;
    }

    public boolean isVip() {
        return "Y".equals(is_vip);
    }

    public String getGotourl() {
        return gotourl;
    }

    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String dateline;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
