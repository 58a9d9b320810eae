package com.brilelio.meichat.chat.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * The gifts offered in one mode (call screens, profiles), and the floating entries (image and
 * link) shown beside them. Cached as JSON under HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode.
 */
public class GiftsListsInfo {

    public List<GiftBean> gifts;
    public List<FloatingWindow> floating_window;

    /**
     * Parses the cached JSON; null when it is empty or not readable.
     */
    public static GiftsListsInfo PaseJsonData(String json) {
        try {
            return new Gson().fromJson(json, GiftsListsInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** One gift: id, name, price in gold, default count, image URL and animation type. */
    public static class GiftBean {
        public String id;
        public String name;
        public String price;
        public String defaultnum = "1";
        public String url;
        public String anim_type;
    }

    public static class FloatingWindow {
        public String img;
        public String url;
    }
}
