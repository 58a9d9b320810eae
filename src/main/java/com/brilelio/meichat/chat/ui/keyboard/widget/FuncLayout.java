package com.brilelio.meichat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel under the chat input that holds one function view at a time (the emoticons). It is
 * hidden until a function is toggled on.
 */
public class FuncLayout extends LinearLayout {

    public FuncLayout(Context context) {
        super(context);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the panel when it is hidden and hides it when it is shown.
     *
     * @return whether the panel is shown now
     */
    public boolean toggle() {
        boolean show = getVisibility() != View.VISIBLE;
        setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
