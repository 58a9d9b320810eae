/*
 * Typed result whose data carries two lists, the user's houses and the users to recommend. Both
 * entry types are Serializable, so a single entry can be put in an Intent or Bundle.
 */
package com.brilelio.meichat.golden_house.entry;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * Golden houses: the user's houses and the users recommended to invite into a new one.
 */
public class HouseList extends BaseResultBean<HouseList.DataBean> {

    public static class DataBean {
        /**
         * Either list stays null unless filled, so check before iterating.
         */
        public List<ListBean> list;
        public List<RecommendBean> recommend;

        /** One house. */
        public static class ListBean implements Serializable {
            public String house_id;
            public String name;
            public String img;
        }

        /** A user to invite: head, nickname and id. */
        public static class RecommendBean implements Serializable {
            /**
             * Unlike the house entry, these fields are reached only through getters and setters,
             * which also let a caller fill an entry by hand.
             */
            private String headpho;
            private String nickname;
            private String user_id;

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
