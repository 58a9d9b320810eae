package com.brilelio.meichat.personal.model;

/**
 * The signed-in user's counters and head: fans, follows, friends.
 */
public class PersonalListBean {

    public String headpho;
    public String fansNum;
    public String followNum;
    public String friendNum;
}
