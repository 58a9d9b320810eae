package com.brilelio.meichat.call.entity;

/**
 * The profile of the user a call is placed to.
 */
public class SendCallCustomParam {
    public String userid;
    public String sex;
    public String headpho;
    public String plutevalue;
    public String charmvalue;
    public String nickname;
}
