package com.brilelio.meichat.speed_call.entity;

import java.util.List;

/**
 * A woman's speed-match show: type "0" shows the images of list.img_url, any other type plays
 * list.video_url. show_url is the page shown before her first match; auth_status and data.status
 * say whether she is verified and her show is approved. price is the price per minute.
 */
public class SpeedShow {
    private int errno;
    private String content;
    private String price;
    private String auth_status;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String show_url;
        private String status;
        private ListBean list;

        public String getType() {
            return type;
        }

        public String getShow_url() {
            return show_url;
        }

        public String getStatus() {
            return status;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<String> img_url;
            private String video_url;

            public List<String> getImg_url() {
                return img_url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
