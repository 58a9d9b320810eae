/*
 * Typed result whose data is a list of gift notices: who sent which gift, how many, to whom, and
 * the gift's image, with a display count and a user id.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Recent gift notices shown in the home notice strip.
 */
public class HomeGiftListBean extends BaseResultBean<List<HomeGiftListBean.DataBean>> {

    public static class DataBean {
        private String send_nickname;
        private String receive_nickname;
        private String gift_name;
        private String gift_img;
        private String gift_num;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int show_number;
        private String dump_user_id;

        public String getSend_nickname() {
            return send_nickname;
        }

        public String getReceive_nickname() {
            return receive_nickname;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public int getShow_number() {
            return show_number;
        }

        /**
         * The only setter here, so show_number is the one field a caller can change after the
         * entry is built.
         */
        public void setShow_number(int show_number) {
            this.show_number = show_number;
        }

        public String getDump_user_id() {
            return dump_user_id;
        }
    }
}
