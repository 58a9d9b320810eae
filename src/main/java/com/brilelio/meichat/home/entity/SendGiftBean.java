package com.brilelio.meichat.home.entity;

/**
 * The reply data of a sent gift: the gift, the count and the sender's gold left.
 */
public class SendGiftBean {

    public String giftid;
    public String count;
    public String goldcoin;
}
