/*
 * Only the speed type is chosen here. The button runs the base startMatch, and back only finishes
 * the screen.
 */
package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.content.Intent;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * A woman's video speed match, started from here.
 */
public class GirlReadySpeedActivity extends ReadySpeedActivity {

    public static class Companion {
        public static void start(Context context) {
            Intent intent = new Intent(context, GirlReadySpeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    String speedType() {
        return MiChatApplication.SPEEDVIDEO;
    }
}
