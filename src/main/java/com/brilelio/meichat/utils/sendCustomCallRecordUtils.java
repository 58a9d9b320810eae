package com.brilelio.meichat.utils;

import com.brilelio.meichat.chat.event.CustomCallRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes the record of an ended call into the chat with the other user: posts a
 * CustomCallRecordEvent whose text says how the call ended. The call screens keep timeStr, the
 * length of the running call, up to date.
 */
public class sendCustomCallRecordUtils {
    /** Length of the current call, "mm:ss" or "hh:mm:ss". */
    public static String timeStr = "";
    /** Record mode passed along with every record. */
    public static int mode = 0;

    /**
     * endResult: 1 cancelled by the caller, 2 not answered in time, 3 refused, anything else ended
     * after talking. callType: 1000 video, 1001 voice. The event code is the user action of that
     * status (131 to 134).
     */
    public static void onRemoteCallEnd(String userId, int isCalled, int callId, int endResult, int callType, int mode, String endInfo) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        String kind = callType == 1000 ? "视频通话" : "语音通话";
        String desc;
        int code;
        switch (endResult) {
            case 1:
                desc = kind + " 已取消";
                code = 131;
                break;
            case 2:
                desc = kind + " 未接听";
                code = 132;
                break;
            case 3:
                desc = kind + " 已拒绝";
                code = 133;
                break;
            default:
                desc = kind + " 通话时长 " + (StringUtil.isEmpty(timeStr) ? "00:00" : timeStr);
                code = 134;
                break;
        }
        timeStr = "";
        EventBus.getDefault().post(new CustomCallRecordEvent(code, desc, userId));
    }
}
