/*
 * Has getters only, so its fields are filled by reflection-based parsing such as Gson, which
 * matches JSON keys to these exact field names.
 */
package com.brilelio.meichat.chat.bean;

/**
 * Payload of a pay or golden-house notice (custom message 8888).
 */
public class PayTipBean {
    private String type;
    private String user_nickname;
    private String user_headpho;
    private String user_type;
    private String user_id;
    private String house_id;
    /**
     * A missing "show" key leaves this false.
     */
    private boolean show;

    public String getType() {
        return type;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_headpho() {
        return user_headpho;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public boolean isShow() {
        return show;
    }
}
