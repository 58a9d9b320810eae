/*
 * Carries one page of users for a through-train tab, inside the common result wrapper's data. Each
 * user has an id, a nickname, an avatar, an online flag and a greeting-gift flag.
 */
package com.brilelio.meichat.through_train.bean;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * One page of a through-train tab: the users on it.
 */
public class CarUserResult extends BaseResultBean<CarUserResult.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Null unless the answer filled it, so check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String user_id;
            private String nickname;
            private String headpho;
            /** 1 online. */
            private int is_online;
            /** 0 no greeting gift sent yet, 1 sent. */
            private int is_say_hello_gift;

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadpho() {
                return headpho;
            }

            public int getIs_online() {
                return is_online;
            }

            public int getIs_say_hello_gift() {
                return is_say_hello_gift;
            }

            /**
             * Only this flag has a setter, so it can change in place (for example to 1 once a gift
             * is sent) while the other fields stay as received.
             */
            public void setIs_say_hello_gift(int is_say_hello_gift) {
                this.is_say_hello_gift = is_say_hello_gift;
            }
        }
    }
}
