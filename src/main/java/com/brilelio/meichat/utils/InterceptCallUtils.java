package com.brilelio.meichat.utils;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.CallIntentManager;

/**
 * Keeps the last incoming iLive call so that its answer screen can be shown again when the app
 * comes back to the foreground while the call is still ringing (a screen started from the
 * background may not have been shown). saveData(0, 0, 0, "", "") forgets it.
 */
public class InterceptCallUtils {
    /** How long an incoming call rings before the call SDK gives up, in ms. */
    private static final long RING_TIMEOUT = 50 * 1000;

    private static int callType;
    private static long time;
    private static int callId;
    private static String userId = "";
    private static String userInfo = "";

    public static void saveData(int callType, long time, int callId, String userId, String userInfo) {
        InterceptCallUtils.callType = callType;
        InterceptCallUtils.time = time;
        InterceptCallUtils.callId = callId;
        InterceptCallUtils.userId = userId;
        InterceptCallUtils.userInfo = userInfo;
    }

    /**
     * Opens the answer screen of the saved call once, if it is still ringing: the call is recent
     * and no call has ended since (call_status is not 0).
     */
    public static void showAcceptActivity() {
        if (callId == 0 || StringUtil.isEmpty(userId) || MiChatApplication.call_status == 0
                || System.currentTimeMillis() - time > RING_TIMEOUT) {
            return;
        }
        int id = callId;
        String uid = userId;
        String info = userInfo;
        boolean audio = callType == 1 || callType == 4;
        saveData(0, 0, 0, "", "");
        if (audio) {
            CallIntentManager.acceptCallAudio(MiChatApplication.getContext(), id, uid, info);
        } else {
            CallIntentManager.acceptCallVideo(MiChatApplication.getContext(), id, uid, info);
        }
    }
}
