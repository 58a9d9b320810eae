/*
 * Holds process-wide static settings: a debug switch, a log level, the current account string, and
 * the Application reference, which stays null until setApplication is called.
 */
package com.brilelio.meichat.utils;

import android.app.Application;

/**
 * 常量文件
 */
public class Constants {
    public static boolean openPjFileDebug = false;

    public static final int PjlogLevel = 4;
    public static String account = "";
    public static Application application = null;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        Constants.application = application;
    }
}
