package com.brilelio.meichat.login.entity;

/**
 * The account the backend hands a device without a session (errno -1 of the user list): the
 * credentials to keep, a message to show and the customer-service link.
 */
public class CustomerBean {

    private String userid;
    private String pwd;
    private String sex;
    private String usersig;
    private String message;
    private String gotourl;

    public String getUserid() {
        return userid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getMessage() {
        return message;
    }

    public String getGotourl() {
        return gotourl;
    }
}
