// Stand-in for the Tencent call SDK (not rebuilt): keeps the calls' state and tells the registered listeners on the main thread; the far side is played by the host through incomingCall/remoteAnswer/remoteEnd.
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILVCallManager {
    // endResult codes passed to onCallEnd
    private static final int END_HANGUP = 1;        // ended on this side
    private static final int END_REMOTE_HANGUP = 2; // ended by the far side
    private static final int END_REJECT = 3;        // refused
    private static final int END_BUSY = 4;          // answered busy
    private static final int END_TIMEOUT = 5;       // nobody answered in time
    private static final int ERR_NO_CALL = 8002;    // no such call in that state
    private static final int ERR_NOT_LOGIN = 8003;
    private static final int ERR_NO_CALLEE = 8004;

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ILVCallListener> callListeners = new CopyOnWriteArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Call> calls = new HashMap<>();
    private ILVCallConfig config = new ILVCallConfig();
    private int lastCallId;

    private static class Call {
        int id;
        String peer;
        int type;
        boolean incoming;
        boolean established;
        ILVCallOption option;
        Runnable timeout;
    }

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public int init(ILVCallConfig config) {
        this.config = config == null ? new ILVCallConfig() : config;
        return 0;
    }

    public int addCallListener(ILVCallListener listener) {
        if (listener != null && !callListeners.contains(listener)) {
            callListeners.add(listener);
        }
        return 0;
    }

    public int addIncomingListener(ILVIncomingListener listener) {
        if (listener != null && !incomingListeners.contains(listener)) {
            incomingListeners.add(listener);
        }
        return 0;
    }

    /** Dials toUser; returns the new call id (answered through cb), or -1 when it cannot dial. */
    public synchronized int makeCall(String toUser, ILVCallOption option, final ILiveCallBack cb) {
        final boolean loggedIn = !TIMManager.getInstance().getLoginUser().isEmpty();
        if (!loggedIn || toUser == null || toUser.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onError("ILVCallManager", loggedIn ? ERR_NO_CALLEE : ERR_NOT_LOGIN,
                                loggedIn ? "no callee" : "not logged in");
                    }
                }
            });
            return -1;
        }
        final Call call = newCall(toUser, option == null ? 1 : option.callType, false, option);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(call.id);
                }
            }
        });
        return call.id;
    }

    /** Answers a ringing incoming call; 0 on success. */
    public synchronized int acceptCall(int callId, ILVCallOption option) {
        Call call = calls.get(callId);
        if (call == null || !call.incoming || call.established) {
            return ERR_NO_CALL;
        }
        if (option != null) {
            call.option = option;
        }
        establish(call);
        return 0;
    }

    public int endCall(int callId) {
        return finish(callId, END_HANGUP, "hang up");
    }

    public int rejectCall(int callId) {
        return finish(callId, END_REJECT, "rejected");
    }

    public int responseLineBusy(int callId) {
        return finish(callId, END_BUSY, "line busy");
    }

    /**
     * Host side: sponsorId calls this user. Rings the incoming listeners, or is answered busy by
     * the engine when auto-busy is on and a call is going on. Returns the call id.
     */
    public synchronized int incomingCall(String sponsorId, final int callType, String userInfo) {
        boolean busy = config.autoBusy && !calls.isEmpty();
        final Call call = newCall(sponsorId, callType, true, null);
        if (busy) {
            remove(call.id);
            return call.id;
        }
        final ILVIncomingNotification n = new ILVIncomingNotification(sponsorId, userInfo, System.currentTimeMillis() / 1000);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener l : incomingListeners) {
                    l.onNewIncomingCall(call.id, callType, n);
                }
            }
        });
        return call.id;
    }

    /** Host side: the callee of an outgoing call answers. */
    public synchronized boolean remoteAnswer(int callId) {
        Call call = calls.get(callId);
        if (call == null || call.incoming || call.established) {
            return false;
        }
        establish(call);
        return true;
    }

    /** Host side: the far side hangs up (or cancels a ringing call). */
    public boolean remoteEnd(int callId) {
        return finish(callId, END_REMOTE_HANGUP, "remote hang up") == 0;
    }

    private Call newCall(String peer, int type, boolean incoming, ILVCallOption option) {
        final Call call = new Call();
        call.id = ++lastCallId;
        call.peer = peer;
        call.type = type;
        call.incoming = incoming;
        call.option = option;
        call.timeout = new Runnable() {
            @Override
            public void run() {
                finish(call.id, END_TIMEOUT, "timeout");
            }
        };
        calls.put(call.id, call);
        main.postDelayed(call.timeout, config.timeOutSeconds * 1000L);
        return call;
    }

    private void establish(final Call call) {
        call.established = true;
        main.removeCallbacks(call.timeout);
        final String me = TIMManager.getInstance().getLoginUser();
        // Establishing a call here only fires these callbacks: the microphone is reported on, the
        // camera too when autoCamera is set, and the peer's view as granted. Nothing is actually
        // opened, whereas the real SDK opens the media for a live call.
        main.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener l : callListeners) {
                    l.onCallEstablish(call.id);
                }
                ILVCallOption o = call.option;
                if (o == null) {
                    return;
                }
                if (o.memberListener != null) {
                    o.memberListener.onMicEvent(me, true);
                    if (o.autoCamera) {
                        o.memberListener.onCameraEvent(me, true);
                    }
                }
                if (o.requestViewListener != null) {
                    o.requestViewListener.onComplete(new String[]{call.peer},
                            new AVView[]{new AVView(call.peer)}, 1, 0, "");
                }
            }
        });
    }

    private synchronized Call remove(int callId) {
        Call call = calls.remove(callId);
        if (call != null) {
            main.removeCallbacks(call.timeout);
        }
        return call;
    }

    private int finish(final int callId, final int endResult, final String endInfo) {
        if (remove(callId) == null) {
            return ERR_NO_CALL;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener l : callListeners) {
                    l.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
        return 0;
    }
}
