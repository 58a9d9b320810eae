package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.content.Intent;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * A man's video speed match: he waits here (isOnSpeed set by the starter) until a woman's call
 * comes in. Leaving stops the matching.
 */
public class BoyReadySpeedActivity extends ReadySpeedActivity {

    public static class Companion {
        public static void start(Context context) {
            Intent intent = new Intent(context, BoyReadySpeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    String speedType() {
        return MiChatApplication.SPEEDVIDEO;
    }

    @Override
    protected void initView() {
        super.initView();
        showWaiting();
    }

    @Override
    protected void leave() {
        stopMatch();
        MiChatApplication.isOnSpeed = false;
        finish();
    }
}
