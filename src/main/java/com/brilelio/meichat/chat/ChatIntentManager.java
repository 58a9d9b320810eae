/*
 * Builds the chat screen's intent with the peer's profile as an extra and starts it from the given
 * activity. The two-argument form passes a null origin, which leaves the origin extra off.
 */
package com.brilelio.meichat.chat;

import android.app.Activity;
import android.content.Intent;

import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;

/**
 * Opens the chat screen.
 */
public class ChatIntentManager {

    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam param) {
        navToMiChatActivity(activity, param, null);
    }

    /**
     * @param from the page the chat is opened from, passed along as MiChatActivity.EXTRA_FROM
     */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam param, String from) {
        // A null activity, profile or user id returns without starting anything, so callers need
        // not check these first.
        if (activity == null || param == null || param.userid == null) {
            return;
        }
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra(MiChatActivity.EXTRA_PERSONAL_INFO, param);
        // The origin extra is omitted rather than stored as null, so the chat screen sees no
        // origin at all.
        if (from != null) {
            intent.putExtra(MiChatActivity.EXTRA_FROM, from);
        }
        activity.startActivity(intent);
    }
}
