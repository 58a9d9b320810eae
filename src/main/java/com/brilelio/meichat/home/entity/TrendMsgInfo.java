package com.brilelio.meichat.home.entity;

/**
 * One message about the user's trends (a like or a comment): who, when, what, and the trend's
 * picture.
 */
public class TrendMsgInfo {

    public String trendid;
    public String userid;
    public String nickname;
    public String headpho;
    /** Display time, e.g. "2024-05-01 12:30". */
    public String lastmodify;
    public String content;
    public String image_url;
}
