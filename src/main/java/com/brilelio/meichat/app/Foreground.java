package com.brilelio.meichat.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brilelio.meichat.call.ILiveSDKManager;

/**
 * Tracks whether any activity of the app is started. The first start after none reports the app
 * in the foreground and the last stop reports it in the background, both through
 * ILiveSDKManager.foregroundCallback.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private int started = 0;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Foreground());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            ILiveSDKManager.foregroundCallback.getForegroundCallback(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            ILiveSDKManager.foregroundCallback.getForegroundCallback(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
