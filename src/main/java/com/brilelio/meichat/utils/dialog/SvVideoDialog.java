/*
 * Bottom menu whose layout and clicks are set only by one of the setContent methods, which must
 * run before the dialog is shown; each choice closes the menu and then calls the matching listener
 * method.
 */
package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * Bottom menu for starting a video or a voice chat, optionally with each one's price. A choice
 * closes the menu and calls video() or voice().
 */
public class SvVideoDialog extends Dialog {

    private final SvVideoClickLisenter lisenter;

    public interface SvVideoClickLisenter {
        void video();

        void voice();
    }

    /**
     * Only stores the listener; the content view stays empty until setContent is called.
     */
    public SvVideoDialog(Context context, SvVideoClickLisenter lisenter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.lisenter = lisenter;
    }

    public void setContent() {
        setContentView(R.layout.dialog_sv_video);
        findViewById(R.id.sv_video).setOnClickListener(v -> {
            dismiss();
            lisenter.video();
        });
        findViewById(R.id.sv_voice).setOnClickListener(v -> {
            dismiss();
            lisenter.voice();
        });
        findViewById(R.id.sv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Builds the menu first so the buttons exist, then replaces their labels; a videoPrice of "5"
     * gives 视频聊天（5金币/分钟）.
     */
    public void setContent(String videoPrice, String voicePrice) {
        setContent();
        ((TextView) findViewById(R.id.sv_video)).setText("视频聊天（" + videoPrice + "金币/分钟）");
        ((TextView) findViewById(R.id.sv_voice)).setText("语音聊天（" + voicePrice + "金币/分钟）");
    }
}
