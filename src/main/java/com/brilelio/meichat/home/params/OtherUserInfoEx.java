package com.brilelio.meichat.home.params;

/**
 * The few profile values the conversation lists show: name, head and whether the chat is pinned.
 */
public class OtherUserInfoEx {

    public String nickname;
    public String headpho;
    public String istop;
}
