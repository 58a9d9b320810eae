package com.brilelio.meichat.personal.entity;

/**
 * The real-person check: status 0 waiting, 1 passed, 2 failed (or never done), with the avatar and
 * selfie it was made with, and the page that explains it.
 */
public class AuthStatusBean {

    private int status;
    private String avatar;
    private String photo;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
