package com.brilelio.meichat.home.entity;

/**
 * Advertising banners placed between list rows.
 */
public class HomeAdBean {

    public static class DataBean {
        private String ad_img_url;
        private String jump_url;
        /** Banner height; "" for the small banner. */
        private String height;

        public String getAd_img_url() {
            return ad_img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getHeight() {
            return height;
        }
    }
}
