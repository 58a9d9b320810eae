package com.brilelio.meichat.home.entity;

/**
 * The friendship with the user a profile shows: points ("0.0" none), title, gold spent, the other
 * side's small head and whether it is hidden ("1").
 */
public class FriendInfo {

    public String friendly;
    public String friendtitle;
    public String goldcoin;
    public String othersmallheadpho;
    public String friendhide;
}
