// Stand-in for the Tencent TRTC SDK (not rebuilt): keeps room and device state and calls the listener on the main thread; remote users are played by the host through the remoteUser* methods.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM = -3316;
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private TRTCCloudListener listener;

    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private final Set<String> remoteUsers = new LinkedHashSet<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteSubViews = new HashMap<>();

    private boolean localAudio;
    private boolean localAudioMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private TRTCCloudDef.TRTCTranscodingConfig mixConfig;

    /** Margins of the debug overlay on a view, as fractions of its size. */
    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    private TRTCCloud(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context);
        }
        return instance;
    }

    /** Drops the shared instance (leaving its room silently); the next sharedInstance makes a new one. */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.leave();
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters params.roomId as params.userId; onEnterRoom reports the time taken, or an error. */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final boolean valid = params != null && params.sdkAppId != 0 && params.userId != null && !params.userId.isEmpty()
                && params.roomId != 0;
        if (valid) {
            leave();
            this.params = params;
            inRoom = true;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l == null) {
                    return;
                }
                if (valid) {
                    l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                } else {
                    l.onError(ERR_ENTER_ROOM_PARAM, "enterRoom: sdkAppId, userId or roomId missing", null);
                    l.onEnterRoom(ERR_ENTER_ROOM_PARAM);
                }
            }
        });
    }

    /** Leaves the room; onExitRoom(0) follows. */
    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        leave();
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onExitRoom(0);
                }
            }
        });
    }

    private void leave() {
        inRoom = false;
        remoteUsers.clear();
        remoteViews.clear();
        remoteSubViews.clear();
        localView = null;
        localAudio = false;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public int getRoomId() {
        return inRoom ? params.roomId : 0;
    }

    /**
     * In this stub only a flag is set, and no microphone is opened or audio sent, unlike the TRTC
     * SDK, which starts capturing and sending local audio.
     */
    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /**
     * In this stub the route is only stored for getAudioRoute, and playback is not switched
     * between speaker and earpiece, unlike the TRTC SDK.
     */
    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    // Picture settings: there is no camera, encoder or renderer here, so they change nothing.

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        return 0;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        mixConfig = config;
    }

    public TRTCCloudDef.TRTCTranscodingConfig getMixTranscodingConfig() {
        return mixConfig;
    }

    /** Shows the camera picture in view (no camera here: the view stays as it is). */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public TXCloudVideoView getLocalPreviewView() {
        return localView;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    /**
     * In this stub the view is only recorded for getRemoteView, and nothing is drawn into it,
     * unlike the TRTC SDK, which renders the user's video there.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        remoteSubViews.put(userId, view);
    }

    public void stopRemoteSubStreamView(String userId) {
        remoteSubViews.remove(userId);
    }

    public TXCloudVideoView getRemoteView(String userId) {
        return remoteViews.get(userId);
    }

    /** Host side: userId joins the room this instance is in. */
    public void remoteUserEnter(final String userId) {
        if (!inRoom || !remoteUsers.add(userId)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onUserEnter(userId);
                }
            }
        });
    }

    /** Host side: a user in the room starts or stops sending video. */
    public void remoteUserVideoAvailable(final String userId, final boolean available) {
        if (!inRoom || !remoteUsers.contains(userId)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onUserVideoAvailable(userId, available);
                }
            }
        });
    }

    /** Host side: a user leaves the room (reason 0 left, 1 timed out). */
    public void remoteUserExit(final String userId, final int reason) {
        if (!remoteUsers.remove(userId)) {
            return;
        }
        remoteViews.remove(userId);
        remoteSubViews.remove(userId);
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onUserExit(userId, reason);
                }
            }
        });
    }
}
