/*
 * Parses the greeting-card list reply: each DataBean is one suggested user whose profile text is
 * read-only, plus a greeting flag that a screen can change after parsing.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Users recommended to greet on the card screen.
 */
public class MomoUserBean extends BaseResultBean<List<MomoUserBean.DataBean>> {

    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String gender;
        private String age;
        private String area;
        /**
         * The greeting state; the only field with a setter, so a screen can update it locally
         * without fetching the list again.
         */
        private int is_say_hello_gift;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public int getIs_say_hello_gift() {
            return is_say_hello_gift;
        }

        public void setIs_say_hello_gift(int is_say_hello_gift) {
            this.is_say_hello_gift = is_say_hello_gift;
        }
    }
}
