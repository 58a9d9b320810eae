package com.brilelio.meichat.through_train.bean;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Access to the through train: its menu tabs and, in ext, the free-pass offer shown in a dialog.
 */
public class CarPermissionBean extends BaseResultBean<CarPermissionBean.DataBean> {

    public static class DataBean {
        private List<MenuBean> menu;
        private Ext ext;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public Ext getExt() {
            return ext;
        }

        /** One tab: its title and the list type it loads. */
        public static class MenuBean {
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /** The free-pass offer: title, text and how long it lasts. */
        public static class Ext {
            private String title;
            private String content;
            private String validity;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
