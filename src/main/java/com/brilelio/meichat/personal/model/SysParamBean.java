package com.brilelio.meichat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's system parameters (home tabs, speed-match icons, official accounts ...), cached as
 * JSON under HttpApi.Setting.GET_SYS_PARAM. Travels between screens as a Parcelable holding its
 * JSON.
 */
public class SysParamBean implements Parcelable {

    public List<NearlistBean> nearlist = new ArrayList<>();
    public List<Offical> official_account = new ArrayList<>();
    public String video_icon;
    public String voice_icon;
    /** "true" shows the auto-start permission hint. */
    public String start_show;
    /** Base URL of the gift tag images on profiles. */
    public String gifttag_url;

    /**
     * Parses the cached JSON; null when it is not readable.
     */
    public static SysParamBean paseSysPamData(String json) {
        try {
            return new Gson().fromJson(json, SysParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One home tab: the user-list key it loads, its title, its list style ("big", "dynamics" or
     * plain) and the web banner above it.
     */
    public static class NearlistBean implements Parcelable {
        public String key;
        public String title;
        public String list;
        public String mainadurl;
        /** Banner height in dp, as text. */
        public String adheight = "0";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), NearlistBean.class);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /** One entry of the home top menu. */
    public static class TopMenuBean {
        public String name;
        public String img;
        public String url;
        /** Red-dot image, "" for none. */
        public String mark;
    }

    /** An official account. */
    public static class Offical {
        private String userid;

        public String getUserId() {
            return userid;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SysParamBean.class);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
