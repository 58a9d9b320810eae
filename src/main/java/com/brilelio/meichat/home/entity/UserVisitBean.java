package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * The users who recently visited the signed-in user.
 */
public class UserVisitBean extends BaseResultBean<List<UserVisitBean.DataBean>> {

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
