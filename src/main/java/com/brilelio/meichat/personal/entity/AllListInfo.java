package com.brilelio.meichat.personal.entity;

/**
 * One user of a follow, fan, friend or blocked list, with the friendship level when there is one.
 */
public class AllListInfo {

    public String userid;
    public String nickname;
    public String smallheadpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String age;
    public String memotext;
    /** "1" online. */
    public String is_online;
    /** Seconds since the epoch of the last change. */
    public String dateline;
    public String plutevalue;
    public String charmvalue;
    /** Bust, for women. */
    public String wc;
    /** Friendship points ("0.0" none), the level's title, the next title and the gap to it. */
    public String friendly;
    public String friendtitle;
    public String nexttitle;
    public String difffriendly;
    public String goldcoin;
}
