package com.brilelio.meichat.home.event;

/**
 * A new display name (remark name) was set for the user shown on the profile page.
 */
public class RefreshNicknameEvent {
    private String nickname;

    public RefreshNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
