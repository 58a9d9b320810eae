// Stand-in for NewbieGuide's LogUtil (com.app.hubert.guide.util): writes to the Android log.
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NewbieGuide";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
