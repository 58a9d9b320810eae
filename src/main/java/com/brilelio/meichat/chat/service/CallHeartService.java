/*
 * Sends call heartbeats through a handler on the main thread. onStartCommand reads the call from
 * the intent and starts the repeating beat, which sends once on the next pass of the main loop and
 * then reschedules itself each period. The loop runs until the service is destroyed or started
 * again without a call. Each new start replaces the call data held in the field.
 */
package com.brilelio.meichat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.entity.CallHeart;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.ChatSysBean;
import com.brilelio.meichat.newcall.ChatUilt;

/**
 * Runs while an iLive call is established: every 10 s it sends each target of the CallHeart
 * extra a heartbeat (a custom IM message with user action 136), so the other side knows the call
 * is still alive. Stopping the service stops the heartbeats.
 */
public class CallHeartService extends Service {
    public static final String CALLHEART = "CallHeart";
    private static final long PERIOD = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallHeart callHeart;
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            sendHeart();
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing any pending beat first keeps a single loop running when the service is started
        // again; a start without the extra leaves no loop at all.
        handler.removeCallbacks(beat);
        callHeart = intent == null ? null : (CallHeart) intent.getSerializableExtra(CALLHEART);
        if (callHeart != null) {
            handler.post(beat);
        }
        // Not sticky: if the process is killed, the heartbeats stop rather than restart with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    private void sendHeart() {
        ChatSysBean bean = new ChatSysBean();
        bean.setSender(UserSession.getUserid());
        bean.setAVRoomID(String.valueOf(callHeart.AVRoomID));
        bean.setRoom_id(callHeart.AVRoomID);
        bean.setCallType(String.valueOf(callHeart.CallType));
        bean.setUserAction(136);
        String json = new Gson().toJson(bean);
        for (String target : callHeart.Targets) {
            // Null or empty targets are skipped; every other target gets its own message carrying
            // the same JSON.
            if (target != null && !target.isEmpty()) {
                ChatUilt.setMsgCustom(ChatUilt.setTIM(target), this, "CallNotification", json, MiChatApplication.HEART, null);
            }
        }
    }
}
