package com.brilelio.meichat.newcall.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilelio.meichat.newcall.ChatUilt;
import com.brilelio.meichat.utils.DimenUtil;

/**
 * Floating window shown over other apps while a woman's speed match is put aside ("back home"):
 * a small label that, when tapped, opens the matching screen again. Without the overlay
 * permission the window is not shown, but the service still runs.
 */
abstract class FloatingSpeedService extends Service {
    private WindowManager windowManager;
    private View floatView;

    /** Text of the floating label. */
    abstract String label();

    /** Call type of the matching screen opened on a tap ("3" video, "4" voice). */
    abstract String callType();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView view = new TextView(this);
        view.setText(label());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCCFA6400);
        int padding = DimenUtil.dp2px(this, 10);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> ChatUilt.setCall(getApplicationContext(), "", callType(), 0));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = DimenUtil.dp2px(this, 120);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            windowManager.addView(view, params);
            floatView = view;
        } catch (RuntimeException e) {
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
