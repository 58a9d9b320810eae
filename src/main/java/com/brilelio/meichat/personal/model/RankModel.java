package com.brilelio.meichat.personal.model;

/**
 * One row of a ranking: the user, their place and their score.
 */
public class RankModel {

    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String rank;
    public String value;
}
