// Stand-in for the QQ open SDK (not rebuilt): publishes local pictures to QZone; a complete request is answered as published, on the main thread.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.util.ArrayList;

public class QzonePublish {
    public QzonePublish(Context context, QQToken token) {
    }

    /** params: req_type 3 with imageUrl, a list of local picture files that exist. */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        String missing = null;
        if (params == null || params.getInt("req_type") != 3) {
            missing = "req_type";
        } else {
            ArrayList<String> images = params.getStringArrayList("imageUrl");
            if (images == null || images.isEmpty()) {
                missing = "imageUrl";
            } else {
                for (String path : images) {
                    if (path == null || !new File(path).isFile()) {
                        missing = "imageUrl " + path;
                        break;
                    }
                }
            }
        }
        QzoneShare.answer(listener, missing);
    }
}
