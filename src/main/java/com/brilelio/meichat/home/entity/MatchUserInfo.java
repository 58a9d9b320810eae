package com.brilelio.meichat.home.entity;

/**
 * A user offered by the hall matching.
 */
public class MatchUserInfo {

    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
}
