/*
 * Typed result for one woman's medals, nested three deep: the data holds the owner and a list of
 * medal groups, each group lists its medals, and each medal lists the gifts that light it. All
 * fields are private with getters only, so entries are read as filled and not changed here. Counts
 * at the group level are strings, while the per-medal and per-gift counts and states are ints.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * A woman's medals: whose they are, and each medal group with its medals and the gifts that light
 * them.
 */
public class MedalInfoBean extends BaseResultBean<MedalInfoBean.DataBean> {

    public static class DataBean {
        /**
         * Null if absent; getUser_info returns it unchecked.
         */
        private UserInfoBean user_info;
        /**
         * Any list in this tree may be null when not filled, as no getter supplies a default.
         */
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
            /**
             * A count kept as a string; parse it before doing arithmetic.
             */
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

        /** A medal group: its name, its lit/total counts and whether it can be lit again ("1"). */
        public static class MedalBean {
            private String name;
            /**
             * Both counts are strings, unlike the int counts one level down, so comparing them
             * needs parsing first; as text, "10" sorts before "9".
             */
            private String have_total;
            private String medal_total;
            /**
             * Held as a string, so test it with equals rather than ==.
             */
            private String repeat;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public String getHave_total() {
                return have_total;
            }

            public String getMedal_total() {
                return medal_total;
            }

            public String getRepeat() {
                return repeat;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** One medal: image, name, times lit, state (1 lit), hint, cash reward and its gifts. */
            public static class ListBean {
                private String img;
                private String medal_name;
                /**
                 * Ints read 0 when absent, so a medal without a status reads as not lit.
                 */
                private int medalNum;
                private int status;
                private String medal_tips;
                /**
                 * Kept as a string as received; no number formatting happens here.
                 */
                private String money;
                private List<GiftBean> gift;

                public String getImg() {
                    return img;
                }

                public String getMedal_name() {
                    return medal_name;
                }

                public int getMedalNum() {
                    return medalNum;
                }

                public int getStatus() {
                    return status;
                }

                public String getMedal_tips() {
                    return medal_tips;
                }

                public String getMoney() {
                    return money;
                }

                public List<GiftBean> getGift() {
                    return gift;
                }

                /** A gift that lights the medal: the gift, how many, given (1) or not, given count. */
                public static class GiftBean {
                    private String id;
                    private String name;
                    private String price;
                    /**
                     * The required count is a string while the given count giftNum is an int, so
                     * comparing them needs a parse, such as Integer.parseInt(number) against
                     * getGiftNum().
                     */
                    private String number;
                    private String img_url_to_yes;
                    private String url;
                    /**
                     * Reads 0 when absent, which counts as not given.
                     */
                    private int status;
                    private int giftNum;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public String getImg_url_to_yes() {
                        return img_url_to_yes;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public int getGiftNum() {
                        return giftNum;
                    }
                }
            }
        }
    }
}
