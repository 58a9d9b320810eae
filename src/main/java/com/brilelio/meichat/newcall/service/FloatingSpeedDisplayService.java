package com.brilelio.meichat.newcall.service;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Floating window of a voice speed match put aside. isStarted is true while it runs.
 */
public class FloatingSpeedDisplayService extends FloatingSpeedService {
    public static boolean isStarted = false;

    @Override
    public void onCreate() {
        isStarted = true;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
    }

    @Override
    String label() {
        return "语音速配中";
    }

    @Override
    String callType() {
        return MiChatApplication.SPEEDVOICE;
    }
}
