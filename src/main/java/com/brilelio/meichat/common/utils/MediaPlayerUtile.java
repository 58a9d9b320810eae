/*
 * Plays one audio file at a time through a MediaPlayer held in a static field and shared by the
 * lazily built singleton. openPlayer creates the player if needed, prepares it synchronously and
 * starts it. stopPlayer resets, stops and releases it, then clears the field so the next
 * openPlayer builds a new one. Each step reports to the OnPlayerListener. It must be set with
 * setPlayerListener before openPlayer or stopPlayer runs, since both call it without a null check.
 */
package com.brilelio.meichat.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtile {
    private static MediaPlayerUtile mInstance = null;
    private static MediaPlayer mediaPlayer = null;
    private OnPlayerListener playerListener;

    public static MediaPlayerUtile getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayerUtile.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayerUtile();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns 0 when no player exists, for example before the first openPlayer or after
     * stopPlayer.
     */
    public static int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void openPlayer(String openPath, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        if (mediaPlayer==null) {
            mediaPlayer = new MediaPlayer();
        }
        // When audio is already playing, nothing new starts; the listener's stopPlayer is called
        // but the current player keeps running.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // startPlayer is reported before the data source is set. On failure the listener
                // therefore sees startPlayer, then onException, then stopPlayer from the cleanup.
                playerListener.startPlayer();
                mediaPlayer.setDataSource(openPath);
                mediaPlayer.setVolume(0.7f, 0.7f);
                // prepare() is synchronous, so a remote path blocks the calling thread until the
                // player is ready.
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                mediaPlayer.start();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            } catch (Exception e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            }
        } else {
            playerListener.stopPlayer();
        }
    }

    /**
     * 停止播放音频
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.stop();
                mediaPlayer.release();
                playerListener.stopPlayer();
            } catch (IllegalArgumentException e) {
                playerListener.onException();
                e.printStackTrace();
            } finally {
                // The field is cleared even when release throws, so the next openPlayer starts
                // from a new MediaPlayer.
                mediaPlayer = null;
            }
        } else {
            playerListener.stopPlayer();
        }
    }

    public void setPlayerListener(OnPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public interface OnPlayerListener {
        void startPlayer();

        void stopPlayer();

        void onException();
    }
}
