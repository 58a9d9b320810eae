// Stand-in for the speech recognition engine (not rebuilt, no microphone): records silence into the requested outfile and answers with the text in system property "meichat.recog.text".
package com.brilelio.meichat.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class MyRecognizer {
    public static final String TEXT_PROPERTY = "meichat.recog.text";
    /** 100 ms of 16 kHz, 16-bit mono PCM. */
    private static final int FRAME_BYTES = 3200;
    private static final long FRAME_MS = 100;
    /** A session stops by itself after 60 s. */
    private static final int MAX_FRAMES = 600;
    private static final int ERR_NO_MATCH = 7;
    private static final int ERR_NO_MATCH_SUB = 7001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IRecogListener listener;
    private int status = IStatus.STATUS_NONE;
    private OutputStream out;
    private boolean acceptAudio;
    private boolean acceptVolume;
    private int frames;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (status != IStatus.STATUS_SPEAKING) {
                return;
            }
            // Each frame is 3200 zero bytes, so one second of speaking (10 frames) leaves 32000
            // bytes of silence in the outfile.
            byte[] pcm = new byte[FRAME_BYTES];
            if (out != null) {
                try {
                    out.write(pcm);
                } catch (IOException e) {
                    closeOut();
                }
            }
            if (acceptVolume) {
                // The volume is always reported as 0, 0, whatever was said.
                listener.onAsrVolume(0, 0);
            }
            if (acceptAudio) {
                listener.onAsrAudio(pcm, 0, pcm.length);
            }
            if (++frames >= MAX_FRAMES) {
                stop();
            } else {
                main.postDelayed(this, FRAME_MS);
            }
        }
    };

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a session. params: "outfile" (PCM written there), "accept-audio-data",
     * "accept-audio-volume" (default true); "vad" "touch" means recording lasts until stop().
     */
    public void start(Map<String, Object> params) {
        if (listener == null || status == IStatus.STATUS_SPEAKING) {
            return;
        }
        acceptAudio = Boolean.TRUE.equals(params.get("accept-audio-data"));
        acceptVolume = !Boolean.FALSE.equals(params.get("accept-audio-volume"));
        Object outfile = params.get("outfile");
        if (outfile != null) {
            try {
                File f = new File(outfile.toString());
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                out = new FileOutputStream(f);
            } catch (IOException e) {
                out = null;
            }
        }
        frames = 0;
        status = IStatus.STATUS_READY;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (status != IStatus.STATUS_READY) {
                    return;
                }
                listener.onAsrReady();
                status = IStatus.STATUS_SPEAKING;
                listener.onAsrBegin();
                main.postDelayed(frame, FRAME_MS);
            }
        });
    }

    /** Ends recording and recognises what was recorded. */
    public void stop() {
        if (status != IStatus.STATUS_SPEAKING && status != IStatus.STATUS_READY) {
            return;
        }
        main.removeCallbacks(frame);
        closeOut();
        status = IStatus.STATUS_RECOGNITION;
        // The text is read from the property when stop() runs, not taken from the recording, so a
        // test must set it before stopping; if it is unset or empty, the no-match error below
        // follows.
        final String text = System.getProperty(TEXT_PROPERTY, "");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAsrEnd();
                if (text.isEmpty()) {
                    listener.onAsrFinishError(ERR_NO_MATCH, ERR_NO_MATCH_SUB, "No recognition result match", "no speech recognised");
                } else {
                    String[] results = {text};
                    RecogResult result = new RecogResult(results, 0);
                    // The whole text arrives as one partial result equal to the final one, with no
                    // earlier growing partials.
                    listener.onAsrPartialResult(results, result);
                    listener.onAsrFinalResult(results, result);
                    listener.onAsrFinish(result);
                }
                status = IStatus.STATUS_FINISHED;
                listener.onAsrExit();
            }
        });
    }

    /** Drops the session without a result. */
    public void cancel() {
        if (status != IStatus.STATUS_SPEAKING && status != IStatus.STATUS_READY) {
            return;
        }
        main.removeCallbacks(frame);
        closeOut();
        status = IStatus.STATUS_STOPPED;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAsrExit();
                }
            }
        });
    }

    /** Frees the engine; no callbacks follow. */
    public void release() {
        main.removeCallbacks(frame);
        closeOut();
        status = IStatus.STATUS_NONE;
        listener = null;
    }

    private void closeOut() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // nothing more to write
            }
            out = null;
        }
    }
}
