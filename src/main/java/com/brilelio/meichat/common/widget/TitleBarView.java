/*
 * A title bar that inflates its own layout into itself and offers a left image button and a
 * centred title. Its setters change the icon, background and title; the only event it reports is a
 * tap on the left image, sent to the callback given to setTitleBarCall.
 */
package com.brilelio.meichat.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * The title bar that MichatBaseActivity puts over a screen: a left button and a centred title. A
 * tap on the left button goes to the TitleBarCallBack given to setTitleBarCall.
 */
public class TitleBarView extends FrameLayout {

    public interface TitleBarCallBack {
        void left_1_click(boolean nologin);
    }

    private final ImageView leftImage;
    private final TextView centerText;
    private TitleBarCallBack callBack;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_michat_titlebar, this, true);
        leftImage = (ImageView) findViewById(R.id.titlebar_left_image);
        centerText = (TextView) findViewById(R.id.titlebar_center_text);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Always passes false; this is the only call that sets the flag.
                    callBack.left_1_click(false);
                }
            }
        });
    }

    public void setTitleBarCall(TitleBarCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * drawableRes is a drawable resource id; the button is made visible whenever an icon is set.
     */
    public void setLeftImage(int drawableRes) {
        leftImage.setImageResource(drawableRes);
        leftImage.setVisibility(VISIBLE);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat
     * against this view's context.
     */
    public void setTitleBarBackColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCenterText(String text, int colorRes, boolean bold) {
        centerText.setText(text);
        centerText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        centerText.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Changes only the text, keeping whatever colour and typeface were set earlier.
     */
    public void setCenterText(String text) {
        centerText.setText(text);
    }
}
