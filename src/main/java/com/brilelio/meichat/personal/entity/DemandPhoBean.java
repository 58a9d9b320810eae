package com.brilelio.meichat.personal.entity;

/**
 * A request, sent as a chat message, that the other user upload a photo.
 */
public class DemandPhoBean {

    public String userid;
    public String content;
}
