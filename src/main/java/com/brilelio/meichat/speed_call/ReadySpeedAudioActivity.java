package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.content.Intent;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.constants.AppConstants;

/**
 * Voice speed match. A man (SELF_SEX "1", isOnSpeedAudio set by the starter) waits here until a
 * woman's call comes in, and leaving stops the matching; a woman starts her matching from here.
 */
public class ReadySpeedAudioActivity extends ReadySpeedActivity {

    public static class Companion {
        public static void start(Context context) {
            Intent intent = new Intent(context, ReadySpeedAudioActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private boolean isMan() {
        return "1".equals(AppConstants.SELF_SEX);
    }

    @Override
    String speedType() {
        return MiChatApplication.SPEEDVOICE;
    }

    @Override
    protected void initView() {
        super.initView();
        if (isMan()) {
            showWaiting();
        }
    }

    @Override
    protected void leave() {
        if (isMan()) {
            stopMatch();
            MiChatApplication.isOnSpeedAudio = false;
        }
        finish();
    }
}
