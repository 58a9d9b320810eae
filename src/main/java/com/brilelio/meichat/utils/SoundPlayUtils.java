package com.brilelio.meichat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short interface sounds, by number: 1 is the "message sent" sound of a voice message. They are
 * system tones, so no sound files are needed. init once with a context before playSound.
 */
public class SoundPlayUtils {

    public static final int SOUND_SEND = 1;

    private static final SoundPlayUtils INSTANCE = new SoundPlayUtils();
    private ToneGenerator toneGenerator;

    public static SoundPlayUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            } catch (RuntimeException e) {
                // No audio output available.
                e.printStackTrace();
            }
        }
    }

    /** Plays sound soundId, and again loop more times (0 plays it once). */
    public synchronized void playSound(int soundId, int loop) {
        if (toneGenerator == null) {
            return;
        }
        int tone = soundId == SOUND_SEND ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_BEEP;
        toneGenerator.startTone(tone, 150 * (Math.max(loop, 0) + 1));
    }
}
