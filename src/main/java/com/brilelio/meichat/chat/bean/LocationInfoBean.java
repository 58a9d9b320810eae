package com.brilelio.meichat.chat.bean;

/**
 * Payload of a location chat message.
 */
public class LocationInfoBean {
    public double latitude;
    public double longitude;
    public String address;
}
