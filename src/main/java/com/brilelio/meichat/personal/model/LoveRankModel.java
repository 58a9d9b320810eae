package com.brilelio.meichat.personal.model;

/**
 * One row of the couples ranking: the user, the user they spend on, place and score.
 */
public class LoveRankModel {

    public String userid;
    public String nickname;
    public String headpho;
    public String touserid;
    public String tonickname;
    public String toheadpho;
    public String rank;
    public String value;
}
