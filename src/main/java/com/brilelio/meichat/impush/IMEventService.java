package com.brilelio.meichat.impush;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.bean.SendFailedBean;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.event.CustomCallRecordEvent;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.utils.MessageFillterUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the app receiving chat messages: a bound and foreground service that hands every new IM
 * message to MessageFillterUtils.messageFillter (store, notify, route custom messages). It also
 * writes the record of each ended call into the chat with the other user.
 */
public class IMEventService extends Service {
    /** Messages whose send failed, so that an echo of one can be given its conversation. */
    public static List<SendFailedBean> failedBeanList = Collections.synchronizedList(new ArrayList<SendFailedBean>());

    /** The channel MiChatApplication.initLockService creates. */
    private static final String CHANNEL_ID = "leeboo";
    private static final int NOTIFICATION_ID = 1001;

    private final IBinder binder = new Binder();

    /**
     * One listener for the whole process (the IM keeps it once), so a restarted service does not
     * filter each message twice.
     */
    private static final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if (list != null) {
                for (TIMMessage message : list) {
                    MessageFillterUtils.messageFillter(message, MiChatApplication.getContext());
                }
            }
            return false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在接收消息")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        TIMManager.getInstance().addMessageListener(messageListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Sends the call record (kinds 131-134) to the other user and keeps it in the local chat. The
     * receiver drops records; a 131 (cancelled before answering) becomes a missed call there.
     */
    @Subscribe
    public void onCallRecord(CustomCallRecordEvent event) {
        if (event == null || event.userId == null || event.userId.length() == 0) {
            return;
        }
        ChatMessage message = new CustomMessage(event.userAction, event.desc);
        MessageDBUtils.constructionSendMessage(message, event.userId, event.userAction);
        new ChatService(event.userId, TIMConversationType.C2C).sendMessage(message, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        super.onDestroy();
    }
}
