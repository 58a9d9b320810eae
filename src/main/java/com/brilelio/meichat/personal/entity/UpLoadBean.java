package com.brilelio.meichat.personal.entity;

/**
 * The reply to an uploaded avatar: its URLs in three sizes and update_status ("1" the avatar now in
 * use changed, "" accepted, anything else refused).
 */
public class UpLoadBean {

    public String update_status;
    public String url;
    public String smallurl;
    public String midleurl;
}
