package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * A man's medals: whose they are, and each medal group with its medals and their pages.
 */
public class MedalInfoManBean extends BaseResultBean<MedalInfoManBean.DataBean> {

    public static class DataBean {
        private UserInfoBean user_info;
        private List<MedalBean> medal;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<MedalBean> getMedal() {
            return medal;
        }

        public static class UserInfoBean {
            private String user_id;
            private String nickname;
            private String have_total_num;

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHave_total_num() {
                return have_total_num;
            }
        }

        /** A medal group: its name and how many of its medals are lit. */
        public static class MedalBean {
            private String name;
            private int have_total;
            private int medal_total;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public int getHave_total() {
                return have_total;
            }

            public int getMedal_total() {
                return medal_total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** One medal: image, name and the page that tells how to get it. */
            public static class ListBean {
                private String img;
                private String name;
                private String url;

                public String getImg() {
                    return img;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
