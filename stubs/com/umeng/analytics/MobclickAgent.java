// Stand-in for the Umeng analytics SDK (not rebuilt): records settings and reported errors instead of uploading them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, LEGACY_MANUAL
    }

    private static final List<String> errors = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;
    private static long sessionContinueMillis = 30000;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static synchronized void reportError(Context context, String error) {
        errors.add(error);
    }

    /** Custom events go nowhere: there is no analytics server to upload them to. */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    /** The errors reported so far (a copy). */
    public static synchronized List<String> getReportedErrors() {
        return new ArrayList<>(errors);
    }
}
