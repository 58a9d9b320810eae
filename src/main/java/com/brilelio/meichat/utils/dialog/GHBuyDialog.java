package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.golden_house.entry.HouseProduct;

/**
 * Golden house: confirms buying a product for its price in gold, showing the user's change
 * (零钱). Confirming closes the dialog and hands the target and the product to determine().
 */
public class GHBuyDialog extends Dialog {

    public interface DetermineLisenter {
        void determine(int target, HouseProduct product);
    }

    public GHBuyDialog(Context context, DetermineLisenter lisenter, int target, HouseProduct product, int lingqian) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText("购买" + product.name);
        ((TextView) findViewById(R.id.custom_dialog_content)).setText("需要" + product.price + "金币，当前零钱：" + lingqian);
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.custom_dialog_submit).setOnClickListener(v -> {
            dismiss();
            lisenter.determine(target, product);
        });
    }
}
