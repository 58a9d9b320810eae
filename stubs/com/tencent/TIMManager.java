// Stand-in for the Tencent IM SDK (not rebuilt): login state, conversations and the registered listeners; the host delivers incoming traffic through the deliver* methods.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMMessageReceiptListener receiptListener;
    private TIMOfflinePushListener offlinePushListener;
    private boolean readReceipt;
    private volatile String loginUser = "";
    /** Host side: what this user has sent (what the far side got), oldest first. */
    public final List<TIMMessage> sent = new CopyOnWriteArrayList<>();
    private volatile SendCheck sendCheck;

    /** Host side: the server's check of each message before delivery (the billing of priced ones). */
    public interface SendCheck {
        /** 0 lets msg from sender to peer through; another code refuses it with desc[0]. */
        int check(String sender, String peer, TIMMessage msg, String[] desc);
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in identifier, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Called by the login path (iLive login over the IM channel); null or "" logs out. */
    public void setLoginUser(String identifier) {
        loginUser = identifier == null ? "" : identifier;
    }

    public void setSendCheck(SendCheck check) {
        sendCheck = check;
    }

    SendCheck getSendCheck() {
        return sendCheck;
    }

    public void enableReadReceipt() {
        readReceipt = true;
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        synchronized (conversations) {
            TIMConversation c = conversations.get(key);
            if (c == null) {
                c = new TIMConversation(type, peer);
                conversations.put(key, c);
            }
            return c;
        }
    }

    /**
     * Host side: messages from sender arrive. They land in the C2C conversation with sender and
     * the registered listeners get them on the main thread, in order, until one returns true.
     */
    public void deliverMessages(String sender, TIMMessage... msgs) {
        TIMConversation c = getConversation(TIMConversationType.C2C, sender);
        for (TIMMessage m : msgs) {
            c.addReceived(m);
        }
        final List<TIMMessage> list = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(msgs)));
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : messageListeners) {
                    if (l.onNewMessages(list)) {
                        break;
                    }
                }
            }
        });
    }

    /** Host side: peers have read my messages; one batch reaches the receipt listener when receipts are on. */
    public void deliverReadReceipt(String... peers) {
        final List<TIMMessageReceipt> list = new ArrayList<>();
        for (String peer : peers) {
            list.add(new TIMMessageReceipt(
                    getConversation(TIMConversationType.C2C, peer), System.currentTimeMillis() / 1000));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (readReceipt && receiptListener != null) {
                    receiptListener.onRecvReceipt(list);
                }
            }
        });
    }

    /** Host side: an offline push notification arrives. */
    public void deliverOfflinePush(final TIMOfflinePushNotification notification) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (offlinePushListener != null) {
                    offlinePushListener.handleNotification(notification);
                }
            }
        });
    }
}
