package com.mm.framework.klog;

import android.util.Log;

/**
 * Small logging front over android.util.Log. Calls without a tag are tagged with the calling class
 * and line, so a one-argument call still says where it came from. init(false) keeps logging on;
 * init(true) silences it (the flag says whether this is a release build).
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean enabled = true;

    private KLog() {
    }

    public static void init(boolean isRelease) {
        enabled = !isRelease;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void w(Object msg) {
        log(Log.WARN, null, msg);
    }

    public static void w(String tag, Object msg) {
        log(Log.WARN, tag, msg);
    }

    private static void log(int priority, String tag, Object msg) {
        if (!enabled) {
            return;
        }
        String text = msg == null ? "null" : msg.toString();
        if (tag == null) {
            tag = DEFAULT_TAG;
            text = caller() + " " + text;
        }
        Log.println(priority, tag, text);
    }

    /** "Class.method(File:line)" of the first frame outside this class. */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                String cls = element.getClassName();
                cls = cls.substring(cls.lastIndexOf('.') + 1);
                return "[" + cls + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")]";
            }
        }
        return "";
    }
}
