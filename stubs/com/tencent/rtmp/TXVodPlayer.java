// Stand-in for the Tencent LiteAV on-demand player (not rebuilt, no decoder): keeps what it plays and reports begin to its listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /** Event code: playback has begun. */
    private static final int EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    // Picture settings: nothing is decoded or drawn here, so they change nothing.

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /** Starts playing url; 0 when started, -1 for an empty url. */
    public int startPlay(final String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && url.equals(TXVodPlayer.this.url)) {
                    listener.onPlayEvent(EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return url != null;
    }
}
