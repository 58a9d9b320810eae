package com.brilelio.meichat.chat.model;

/**
 * Payload of a gift chat message (custom message 800); JsonParse.getGiftMessageInfo reads it back.
 */
public class CustomGiftInfo {
    public String gifturl;
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animal_type;

    public CustomGiftInfo(String gifturl, String userid, int count, String giftid, String name, String animal_type) {
        this.gifturl = gifturl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animal_type = animal_type;
    }
}
