/*
 * Receives Alibaba Cloud push callbacks, and only onNotification does work. It logs the payload,
 * parses the summary string as JSON into a PushBean, and fills in a default title when the title
 * is null or empty. It then passes both to the application's createNotification. The message,
 * in-app, opened, clicked and removed callbacks are empty.
 */
package com.brilelio.meichat.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.brilelio.meichat.app.MiChatApplication;

import java.util.Map;

/**
 * <pre>
 *     desc   : 阿里推送接收者
 * </pre>
 */
public class AliPushReceiver extends MessageReceiver {

    /**
     * Compile-time switch for the debug logging done by log.
     */
    private static final boolean isLog = true;


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        log("Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        // Any failure while parsing the summary or building the notification is caught and
        // printed, so a malformed payload produces no notification.
        try {
            PushBean pushBean = new Gson().fromJson(summary, PushBean.class);
            if(title == null || title.length() == 0){
                title = "收到一条通知";
            }
            MiChatApplication.getContext().createNotification(title, pushBean ,context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    private void log(String msg) {
        if (isLog) {
            Log.d(AliPushReceiver.class.getSimpleName(), msg);
        }
    }
}
