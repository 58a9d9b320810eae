/*
 * A plain holder of six strings describing a golden-house notice and the user and house it
 * concerns; the constructor copies them unchanged, nulls included.
 */
package com.brilelio.meichat.chat.event;

/**
 * A golden-house notice (pay tip of type "gold_house_push").
 */
public class GHMessageEvent {
    public String type;
    public String user_nickname;
    public String user_headpho;
    public String user_type;
    public String user_id;
    public String house_id;

    public GHMessageEvent(String type, String user_nickname, String user_headpho, String user_type, String user_id, String house_id) {
        this.type = type;
        this.user_nickname = user_nickname;
        this.user_headpho = user_headpho;
        this.user_type = user_type;
        this.user_id = user_id;
        this.house_id = house_id;
    }
}
