/*
 * Fetches an image URL through GlideInstance on a background thread started by the constructor.
 * With a callback it reports the downloaded file or a failure, and without one it copies the file
 * to FileUtil.PRIVATE_HEAD_PATH.
 */
package com.brilelio.meichat.utils;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brilelio.meichat.chat.event.ImageDownLoadCallBack;
import com.brilelio.meichat.common.utils.GlideInstance;

import java.io.File;

public class DownLoadImageServiceUtils {
    private String url = null;
    private ImageDownLoadCallBack callBack = null;
    private Context context;

    public DownLoadImageServiceUtils(Context context, String url, ImageDownLoadCallBack callBack) {
        // The fields are set before the thread starts, so the worker reads the given url, callback
        // and context.
        this.url = url;
        this.callBack = callBack;
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    downloadImage();
                } else {
                    downloadImageEx();
                }
            }
        }).start();
    }

    void downloadImage() {
        boolean tag = false;
        File file = null;
        try {
            file = GlideInstance.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (file != null) {
                tag = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The callback runs in finally, so one of success or failure is reported, including
            // when get throws.
            if (tag == true) {
                callBack.onDownLoadSuccess(file);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    void downloadImageEx() {
        try {
            File file = GlideInstance.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // A null file or any exception leaves the head file untouched, with no signal to the
            // caller.
            if (file != null) {
                File headFile = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), headFile.getPath());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
