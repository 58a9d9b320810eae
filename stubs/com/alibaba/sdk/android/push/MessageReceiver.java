// Stand-in for the Aliyun push SDK (not rebuilt): a receiver whose onReceive hands each push broadcast to the matching callback.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    /** Broadcast actions; extras: title, summary, extraMap (a JSON object), messageId, content, openType, openActivity, openUrl. */
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_IN_APP = "com.alibaba.sdk.android.push.NOTIFICATION_IN_APP";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    public static final String ACTION_OPENED = "com.alibaba.sdk.android.push.OPENED";
    public static final String ACTION_CLICKED_NO_ACTION = "com.alibaba.sdk.android.push.CLICKED_NO_ACTION";
    public static final String ACTION_REMOVED = "com.alibaba.sdk.android.push.REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, toMap(extra));
        } else if (ACTION_NOTIFICATION_IN_APP.equals(action)) {
            onNotificationReceivedInApp(context, title, summary, toMap(extra), intent.getIntExtra("openType", 1),
                    intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, intent.getStringExtra("content")));
        } else if (ACTION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extra);
        } else if (ACTION_CLICKED_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(context, title, summary, extra);
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception e) {
            // an unreadable extraMap gives an empty map
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
