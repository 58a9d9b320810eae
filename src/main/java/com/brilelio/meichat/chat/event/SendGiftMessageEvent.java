package com.brilelio.meichat.chat.event;

/**
 * A gift was bought for userId; the open chat with that user sends it as a gift message.
 */
public class SendGiftMessageEvent {
    public String gifturl;
    public String userId;
    public int count;
    public String giftid;
    public String name;
    public String animal_type;

    public SendGiftMessageEvent(String gifturl, String userId, int count, String giftid, String name, String animal_type) {
        this.gifturl = gifturl;
        this.userId = userId;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animal_type = animal_type;
    }
}
