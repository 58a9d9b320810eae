/*
 * Plays a default system sound through one static MediaPlayer guarded by the class lock: play
 * stops whatever is playing, prepares a new player synchronously and stores it, and either the
 * completion listener or stop releases it and clears the field. isPlaying reads the same field, so
 * at most one live player is referenced.
 */
package com.brilelio.meichat.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Plays the app's alert sounds, one at a time. NEW_MESSAGE is the phone's notification sound,
 * played once for an incoming message.
 */
public class PlayMedia {

    public static final int NEW_MESSAGE = 1;

    private static MediaPlayer player;

    public static synchronized void play(int type) {
        stop();
        Context context = MiChatApplication.getContext();
        // Any type other than NEW_MESSAGE plays the default ringtone instead of the notification
        // sound.
        Uri uri = RingtoneManager.getDefaultUri(type == NEW_MESSAGE ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_RINGTONE);
        // No context, or no default sound set on the phone, means nothing plays; the previous
        // sound is already stopped.
        if (context == null || uri == null) {
            return;
        }
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(context, uri);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer done) {
                    // The callback runs outside play's lock, so it takes the class lock before
                    // touching player and clears the field only if no newer play has replaced it.
                    synchronized (PlayMedia.class) {
                        if (player == done) {
                            player = null;
                        }
                    }
                    done.release();
                }
            });
            mp.prepare();
            mp.start();
            // Stored only after start succeeds, so a failure leaves player null (stop cleared it)
            // and the catch releases the half-built mp.
            player = mp;
        } catch (Exception e) {
            e.printStackTrace();
            if (mp != null && player != mp) {
                mp.release();
            }
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet or already done.
            }
            // Released even when stop threw, then dropped so the next play starts from a null
            // field.
            player.release();
            player = null;
        }
    }
}
