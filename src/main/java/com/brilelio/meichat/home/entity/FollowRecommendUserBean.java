/*
 * Typed result whose data is a list of users. Its fields are read-only except for the follow flag,
 * which setIsFollow can overwrite.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Users recommended to follow.
 */
public class FollowRecommendUserBean extends BaseResultBean<List<FollowRecommendUserBean.DataBean>> {

    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        /** "Y" already followed. */
        private String isfollow;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        /**
         * Any value other than "Y", null included, reads as not followed.
         */
        public boolean follow() {
            return "Y".equals(isfollow);
        }

        public void setIsFollow(String isfollow) {
            this.isfollow = isfollow;
        }
    }
}
