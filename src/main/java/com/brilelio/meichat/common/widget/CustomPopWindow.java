/*
 * Wraps a PopupWindow configured through PopupWindowBuilder, whose setters only fill fields;
 * create() makes the actual PopupWindow from them, so every builder call must come before
 * create(). With background dimming on, showing the popup lowers the alpha of the host activity's
 * window. The dismiss listener puts it back to 1 before the caller's own listener runs.
 */
package com.brilelio.meichat.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built step by step: new CustomPopWindow.PopupWindowBuilder(ctx).setView(v).size(w, h)
 * ...create().showAtLocation(parent, gravity, x, y). A tap outside closes it. With
 * enableBackgroundDark(true) the screen behind is dimmed to setBgDarkAlpha while it shows.
 */
public class CustomPopWindow {

    private final Context context;
    /**
     * Null until create() runs; showAtLocation does nothing while it is null.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark;
    /**
     * Alpha of the host window while the popup shows, where 1 is fully opaque; the default of 0.7
     * leaves the screen behind at 70%.
     */
    private float bgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener onDismissListener;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            if (backgroundDark) {
                setWindowAlpha(bgDarkAlpha);
            }
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * contentView must have been set with setView beforehand, because build works on it directly.
     */
    private void build() {
        // A view reused from an earlier window is taken out of it first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The last argument makes the popup focusable, so it takes key events such as Back while
        // it is shown.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background combined with outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroundDark) {
                    setWindowAlpha(1f);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to dim; with any other context the popup shows without
        // dimming.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            window.onDismissListener = listener;
            return this;
        }

        /**
         * Each create() builds a new PopupWindow inside the same CustomPopWindow and returns that
         * same object every time.
         */
        public CustomPopWindow create() {
            window.build();
            return window;
        }
    }
}
