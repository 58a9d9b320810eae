package com.brilelio.meichat.chat.model;

/**
 * A received gift message, read from the CustomGiftInfo payload.
 */
public class GiftMessageInfo {
    private String gifturl;
    private String userid;
    private int count;
    private String giftid;
    private String name;
    private String animal_type;

    public String getGifturl() {
        return gifturl;
    }

    public int getCount() {
        return count;
    }

    /**
     * "0" plays the plain picture animation; any other value the queued gift animation.
     */
    public String getAnimType() {
        return animal_type == null ? "0" : animal_type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
