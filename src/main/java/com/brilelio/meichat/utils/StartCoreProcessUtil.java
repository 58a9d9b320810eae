package com.brilelio.meichat.utils;

/**
 * Start of the app's core (keep-alive) work. In this build that work is the IM event service,
 * which the application binds and starts in the main process just before calling start(); there
 * is no separate core process, so start() has nothing further to launch.
 */
public class StartCoreProcessUtil {

    public static void start() {
    }
}
