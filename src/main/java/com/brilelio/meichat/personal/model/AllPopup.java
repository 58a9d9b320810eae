package com.brilelio.meichat.personal.model;

import com.brilelio.meichat.common.base.BaseResultBean;

/**
 * The pop-up pages the backend wants shown; the home one is a page shown on the home screen at
 * most once every time seconds.
 */
public class AllPopup extends BaseResultBean<AllPopup.DataBean> {

    public static class DataBean {
        private HomeBean home;

        public HomeBean getHome() {
            return home;
        }

        public static class HomeBean {
            private String url;
            private String time;

            public String getUrl() {
                return url;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
