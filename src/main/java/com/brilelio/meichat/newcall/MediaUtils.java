/*
 * Plays raw sound resources through MediaPlayer from one shared instance. StartPlay loops a sound
 * in mPlayer until StopPlay releases it. StartOnePlay plays a separate player once and releases
 * that player when it finishes.
 */
package com.brilelio.meichat.newcall;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaUtils {

    /**
     * Holds only the looping player. One-shot players are never stored here, so StopPlay cannot
     * cut them short.
     */
    private MediaPlayer mPlayer;

    /**
     * Created eagerly at class load and returned by getInstance to every caller.
     */
    private static MediaUtils instance = new MediaUtils();

    public static MediaUtils getInstance() {
        return instance;
    }

//    加载，循环
    public void StartPlay(Context context, int vas) {
        // vas is a raw resource id. The sound loops until StopPlay releases mPlayer; a sound
        // still playing is released first.
        StopPlay();
        mPlayer = MediaPlayer.create(context, vas);
        mPlayer.setLooping(true);
        mPlayer.start();
    }

    public void StopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }


//    加载，播放一次
    public void StartOnePlay(Context context, int vas) {

        final MediaPlayer mPlayers;
        mPlayers = MediaPlayer.create(context, vas);
        // The one-shot player is released from its own completion callback, so nothing else needs
        // to track or free it.
        mPlayers.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayers != null){
                    mPlayers.release();
                }
            }
        });
        mPlayers.start();
    }

}
