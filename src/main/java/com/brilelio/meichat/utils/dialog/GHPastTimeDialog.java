package com.brilelio.meichat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * Golden house: the house has expired. It shows the user's change (零钱); renewing closes the
 * dialog and calls determine(), leaving cancels it (the cancel listener DialogUtil sets then
 * closes the screen).
 */
public class GHPastTimeDialog extends Dialog {

    public interface DetermineLisenter {
        void determine();
    }

    public GHPastTimeDialog(Activity activity, int lingqian, DetermineLisenter lisenter) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText("金屋已过期");
        ((TextView) findViewById(R.id.custom_dialog_content)).setText("续费后可继续使用金屋，当前零钱：" + lingqian);
        ((TextView) findViewById(R.id.custom_dialog_cancel)).setText("离开");
        ((TextView) findViewById(R.id.custom_dialog_submit)).setText("续费");
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.custom_dialog_submit).setOnClickListener(v -> {
            dismiss();
            lisenter.determine();
        });
    }
}
