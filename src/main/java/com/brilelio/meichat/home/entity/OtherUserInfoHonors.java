/*
 * Parses the honors reply into groups (MedalBean, a name and its list) of honors (ListBean), each
 * carrying the gifts (GiftBean) that light it. ListBean is the only part that is Parcelable. It
 * packs itself into a Parcel as one Gson JSON string and is rebuilt from that string, so every
 * field, the gift list included, crosses screens without per-field parcel code.
 */
package com.brilelio.meichat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelio.meichat.common.base.BaseResultBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * The honors (medals) shown on another user's profile, grouped, each with the gifts that light it.
 */
public class OtherUserInfoHonors extends BaseResultBean<OtherUserInfoHonors.DataBean> {

    public static class DataBean {
        /**
         * One entry per honor group, in the order the reply gives them; null when the reply has no
         * medal key.
         */
        private List<MedalBean> medal;

        public List<MedalBean> getMedal() {
            return medal;
        }

        public static class MedalBean {
            private String name;
            /**
             * The group's honors; null when the reply omits the list.
             */
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One honor: image, button text, state ("1" lit), the new-mark ("1") and its image,
             * the id to light it with, and its gifts. Travels between screens as a Parcelable
             * holding its JSON.
             */
            public static class ListBean implements Parcelable {
                private String name;
                private String img;
                private String btn_name;
                private String status;
                private String is_mark;
                private String mark_img;
                private String illume_medal_id;
                private List<GiftBean> gift;
                private String medal_tips;

                public String getMedal_tips() {
                    return medal_tips;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getBtn_name() {
                    return btn_name;
                }

                public String getStatus() {
                    return status;
                }

                public String getIs_mark() {
                    return is_mark;
                }

                public String getMark_img() {
                    return mark_img;
                }

                public String getIllume_medal_id() {
                    return illume_medal_id;
                }

                public List<GiftBean> getGift() {
                    return gift;
                }

                /**
                 * The only setter. A changed new-mark travels with the honor, because the parcel
                 * is written from the current fields.
                 */
                public void setIs_mark(String is_mark) {
                    this.is_mark = is_mark;
                }

                @Override
                public int describeContents() {
                    // Nothing but one string is written, so there are no file descriptors to
                    // report.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Serializes the whole honor, gifts included, with a fresh Gson; flags is not
                    // used. Null fields are left out by Gson's default and come back null on the
                    // other side.
                    dest.writeString(new Gson().toJson(this));
                }

                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel in) {
                        // Reads the one string written by writeToParcel and rebuilds the honor
                        // from it; writeToParcel writes nothing else, so the two must stay in
                        // step.
                        return new Gson().fromJson(in.readString(), ListBean.class);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        // An array of the requested length with empty slots, as Parcelable arrays
                        // need.
                        return new ListBean[size];
                    }
                };

                /** A gift that lights the honor; status "1" given. */
                public static class GiftBean {
                    private String id;
                    private String name;
                    /**
                     * price and number stay as the reply's text; nothing here converts them to
                     * numbers.
                     */
                    private String price;
                    private String number;
                    private String img_url_to_yes;
                    private String status;
                    private String url;

                    public String getUrl() {
                        return url;
                    }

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

                    public String getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}
