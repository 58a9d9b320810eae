package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * Golden house: confirms sending the named gift at its price. Confirming closes the dialog and
 * calls sendGift with the gift's id.
 */
public class GHGiftDialog extends Dialog {

    public interface GHSendGiftLisenter {
        void sendGift(String propId);
    }

    public GHGiftDialog(Context context, String name, String propId, String money, GHSendGiftLisenter lisenter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText("赠送礼物");
        ((TextView) findViewById(R.id.custom_dialog_content)).setText("赠送" + name + "需要" + money + "金币");
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.custom_dialog_submit).setOnClickListener(v -> {
            dismiss();
            lisenter.sendGift(propId);
        });
    }
}
