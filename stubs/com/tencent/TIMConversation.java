// Stand-in for the Tencent IM SDK (not rebuilt): a conversation with one peer and its local messages.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends as the logged-in user: the message lands in this conversation and the callback is
     * answered on the main thread (6014 when nobody is logged in, 6017 for an empty message, the
     * host's code when its SendCheck refuses the message).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String desc = null;
        String[] d = new String[1];
        if (user.isEmpty()) {
            code = 6014;
            desc = "not logged in";
        } else if (msg == null || msg.getElementCount() == 0) {
            code = 6017;
            desc = "empty message";
        } else if (TIMManager.getInstance().getSendCheck() != null
                && (code = TIMManager.getInstance().getSendCheck().check(user, peer, msg, d)) != 0) {
            desc = d[0];
        } else {
            msg.stamp(this, user, true);
            synchronized (messages) {
                messages.add(msg);
            }
            TIMManager.getInstance().sent.add(msg);
        }
        final int errCode = code;
        final String errDesc = desc;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (errCode != 0) {
                    cb.onError(errCode, errDesc);
                } else {
                    cb.onSuccess(msg);
                }
            }
        });
    }

    /** Marks every received message up to and including msg (all when null) as read. */
    public void setReadMessage(TIMMessage msg, final TIMCallBack cb) {
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (msg != null && m.seq > msg.seq) {
                    continue;
                }
                m.read = true;
            }
        }
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (!m.read) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The locally kept messages, oldest first (a copy). */
    public List<TIMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    void addReceived(TIMMessage msg) {
        msg.stamp(this, peer, false);
        synchronized (messages) {
            messages.add(msg);
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (messages) {
            return messages.remove(msg);
        }
    }
}
