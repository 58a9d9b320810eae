/*
 * Parses the reply that lists newly registered users; each DataBean gives only userid, nickname
 * and headpho, all read-only.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Newly registered users to greet.
 */
public class RandSendUserBean extends BaseResultBean<List<RandSendUserBean.DataBean>> {

    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }
    }
}
