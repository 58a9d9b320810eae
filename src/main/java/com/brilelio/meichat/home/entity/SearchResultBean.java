/*
 * Parses one page of user search results; each DataBean is one found user whose profile fields
 * stay as the reply's text, and only the follow state can change after parsing.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * One page of user search results.
 */
public class SearchResultBean extends BaseResultBean<List<SearchResultBean.DataBean>> {

    public static class DataBean {
        private String user_id;
        private String nickname;
        private String headpho;
        private String memotext;
        private String age;
        private String married;
        private String area;
        private String sex;
        /**
         * The viewer's follow state of this user as text; setFollow lets a result row update it in
         * place after following or unfollowing, without a new search.
         */
        private String follow;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getMemotext() {
            return memotext;
        }

        public String getAge() {
            return age;
        }

        public String getMarried() {
            return married;
        }

        public String getArea() {
            return area;
        }

        public String getSex() {
            return sex;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
