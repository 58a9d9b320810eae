/*
 * A centred dialog with video, voice and cancel buttons; getInstance puts both price texts into
 * the arguments and bindView copies them into the layout, while the chosen action goes to the
 * listener set by setOnClickListener.
 */
package com.brilelio.meichat.home.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;

/**
 * Lets the user pick a video or a voice call; getInstance shows each one's price.
 */
public class SelectCallDialog extends BaseCenterDialog {

    public interface OnClickListener {
        void callVideo();

        void callVoice();
    }

    private OnClickListener onClickListener;

    /**
     * A null price leaves its text view empty, since TextView shows null text as an empty string.
     */
    public static SelectCallDialog getInstance(String videoPrice, String voicePrice) {
        SelectCallDialog dialog = new SelectCallDialog();
        Bundle args = new Bundle();
        args.putString("videoPrice", videoPrice);
        args.putString("voicePrice", voicePrice);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_call;
    }

    @Override
    public void bindView(View v) {
        // Without arguments, as when the dialog is built by its constructor instead of
        // getInstance, the price views keep their layout text.
        Bundle args = getArguments();
        if (args != null) {
            ((TextView) v.findViewById(R.id.select_call_video_price)).setText(args.getString("videoPrice"));
            ((TextView) v.findViewById(R.id.select_call_voice_price)).setText(args.getString("voicePrice"));
        }
        v.findViewById(R.id.select_call_video).setOnClickListener(view -> {
            // The dialog closes before the listener runs; with no listener set a tap only closes
            // it.
            dismiss();
            if (onClickListener != null) {
                onClickListener.callVideo();
            }
        });
        v.findViewById(R.id.select_call_voice).setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.callVoice();
            }
        });
        v.findViewById(R.id.select_call_cancel).setOnClickListener(view -> dismiss());
    }
}
