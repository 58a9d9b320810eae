package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.brilelio.meichat.R;

/**
 * Sets a price in coins, starting from the current one. Committing a whole number closes the
 * dialog and passes it to commit(). The vip level is taken in the callers' form; the dialog puts
 * no limit of its own on the price.
 */
public class SetPriceDialog extends Dialog {

    public interface CommitLisener {
        void commit(int price);
    }

    public SetPriceDialog(Context context, CommitLisener commitLisener, int price, int vip) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_price);
        EditText input = findViewById(R.id.set_price_input);
        input.setText(String.valueOf(price));
        findViewById(R.id.set_price_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.set_price_commit).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) || text.length() > 9) {
                Toast.makeText(context, "请输入价格", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            commitLisener.commit(Integer.parseInt(text));
        });
    }
}
