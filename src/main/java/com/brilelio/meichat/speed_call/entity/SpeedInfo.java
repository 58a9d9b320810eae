/*
 * A holder with getters only, read by the ready screens and SpeedVideoActivity. Callers check
 * errno before using data.
 */
package com.brilelio.meichat.speed_call.entity;

import java.util.List;

/**
 * Speed-match settings of one kind ("3" video, "4" voice): how many are matching, the price per
 * minute, the quick-pay link and icon, the top-up product and the gifts on offer.
 */
public class SpeedInfo {
    /**
     * Callers treat 0 as success. Any other value makes them show content as a toast.
     */
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts and prices are kept as strings and joined into display text as they are. For
         * example, total_num "12" and price "30" give "有12人…，30金币/分钟".
         */
        private String total_num;
        private String price;
        /**
         * SpeedVideoActivity appends "?type=pair" and passes the result to SendGiftUtil when the
         * pay icon is tapped.
         */
        private String quick_pay;
        /**
         * SpeedVideoActivity loads this image into the pay button.
         */
        private String pay_icon;
        private ProductBean product;
        private List<GiftBean> gift;

        public String getTotal_num() {
            return total_num;
        }

        public String getPrice() {
            return price;
        }

        public String getQuick_pay() {
            return quick_pay;
        }

        public String getPay_icon() {
            return pay_icon;
        }

        public ProductBean getProduct() {
            return product;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public static class ProductBean {
            private String price;
            private String gold;

            public String getPrice() {
                return price;
            }

            public String getGold() {
                return gold;
            }
        }

        public static class GiftBean {
            private String id;
            private String image;
            private String name;
            private String price;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
