package com.brilelio.meichat.home.entity;

/**
 * An upload token: the token itself, when it expires (seconds since the epoch), the key prefix
 * uploads go under and the public host their URLs start with.
 */
public class QiniuToken {

    private String token;
    private long deadline;
    private String savepath;
    private String cdnhost;

    public String getToken() {
        return token;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getSavepath() {
        return savepath;
    }

    public String getCdnhost() {
        return cdnhost;
    }
}
