package com.brilelio.meichat.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One user row of the home lists (user list, follow feed, recommendations). Banner rows reuse
 * smallheadpho (image) and choiceness (link). Rows are content rows (type 1) unless a screen sets
 * another type; the follow feed uses show_content's type.
 */
public class UserlistInfo implements MultiItemEntity {

    public String userid;
    public String nickname;
    public String nickname_color;
    public String headpho;
    public String smallheadpho;
    /** "1" man, "2" woman. */
    public String gender;
    public String age;
    public String area;
    /** 1 single, 2 married, 3 divorced. */
    public int married;
    /** 1 open to dates. */
    public int canxxoo;
    /** "1" online. */
    public String is_online;
    /** "1" verified, "0" not. */
    public String verify;
    /** Rating as a decimal text, e.g. "4.5". */
    public String assess;
    public String face_value;
    public String memotext;
    /** URL of the voice introduction, "" when none. */
    public String memosound = "";
    /** 0 no greeting gift sent to this user yet, 1 sent. */
    public int is_say_hello_gift;
    public String[] show_medal;
    public String left_top_img;
    public String name_top_img;
    public String activity_icon;
    public String choiceness;
    public List<String> tabs;
    public ShowContent show_content;

    private int itemType = 1;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * What a follow-feed row shows: content_type is the row's layout type (34 text, 35 pictures,
     * 36 voice, 37 video, 38 speed match), with its text, picture URLs and media URL.
     */
    public static class ShowContent {
        private int content_type;
        private String text;
        private String[] url;
        private String content_url;

        public int getContentType() {
            return content_type;
        }

        public String getText() {
            return text;
        }

        public String[] getUrl() {
            return url;
        }

        public String getContentUrl() {
            return content_url;
        }
    }
}
