// Stand-in for the Tencent IM SDK (not rebuilt): voice element; its sound is the file at its path.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Reads the sound off the main thread and answers on the main thread. */
    public void getSound(final TIMValueCallBack<byte[]> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                try {
                    bytes = Files.readAllBytes(new File(path).toPath());
                } catch (Exception e) {
                    // answered below as an error
                }
                final byte[] result = bytes;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            cb.onError(6004, "sound file not found: " + path);
                        } else {
                            cb.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
