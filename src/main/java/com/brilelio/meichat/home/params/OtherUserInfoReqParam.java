/*
 * One object serves as both the profile request and the parsed profile: a caller fills userid and
 * the get* switches, and the reply's fields land in the same class. To reach another screen it
 * writes itself to a Parcel as a single Gson JSON string and is rebuilt from that string, so
 * nested parts such as vipInfo, bottom_icon and quickGift travel along without per-field parcel
 * code.
 */
package com.brilelio.meichat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelio.meichat.common.share.ShareContent;
import com.brilelio.meichat.home.entity.FriendInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * A user's profile: the request (userid and which extra parts to include, "Y"/"N") and the
 * reply's profile in the same object. It travels between screens as a Parcelable holding its
 * JSON.
 */
public class OtherUserInfoReqParam implements Parcelable {

    public String userid;
    public String getfriendly;
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;

    public String usernum;
    public String nickname;
    public String nickname_color;
    public String headpho;
    public String smallheadpho;
    public String midleheadpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String age;
    public String memotext;
    public String memoSound;
    public String face_value;
    /** "1" verified. */
    public String verify;
    /** Real-person check: 0 waiting, 1 passed, 2 failed. */
    public int auth_status;
    public String is_online;
    /** "Y" blocked by the viewer. */
    public String isblack;
    /** "Y" followed by the viewer. */
    public String isfollow;
    /** 0 no greeting gift sent yet, 1 sent. */
    public int is_say_hello_gift;
    public String is_msg_top;
    public String is_hide_all_gift;
    /**
     * Starts as "" and keeps that value when the JSON lacks the key, because Gson builds the
     * object through its no-argument constructor, where this initializer runs.
     */
    public String house_id = "";
    public boolean contentLimitation;
    public String[] show_medal;

    public String trendscount;
    public String shortVideoNum;
    public String photoscount;

    public String videoprice;
    public String soundprice;
    public String pricedesc;
    public String plutevalue;
    public String charmvalue;

    public ShareContent share;
    public FriendInfo friendInfo;
    public VipInfo vipInfo;
    public List<BottomIcon> bottom_icon;
    public List<GiftBean> quickGift;


    public static class VipInfo {
        public String yellow;
        public String blue;
        public String purple;
        public String new_vip;
    }

    public static class BottomIcon {
        public String txt;
        public String icon;
    }

    public static class GiftBean {
        private String id;
        private String name;
        private String image;
        private String anim_type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAnim_type() {
            return anim_type;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole profile, request fields included, as one string with a fresh Gson;
        // flags is unused, and null fields are left out by Gson's default.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            // Reads back the single string from writeToParcel. A field left out there comes back
            // null, except house_id, which gets its initial ""; ints and booleans come back 0 and
            // false.
            return new Gson().fromJson(in.readString(), OtherUserInfoReqParam.class);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
