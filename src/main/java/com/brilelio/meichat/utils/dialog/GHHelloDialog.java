package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.brilelio.meichat.R;
import com.bumptech.glide.Glide;

/**
 * Golden house: shows the greeting picture at the given url with a 打招呼 button, which closes
 * the dialog and calls sayHello().
 */
public class GHHelloDialog extends Dialog {

    public interface GHHelloDialogLisenter {
        void sayHello();
    }

    public GHHelloDialog(Context context, GHHelloDialogLisenter lisenter, String url) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gh_hello);
        Glide.with(context).load(url).into((ImageView) findViewById(R.id.gh_hello_image));
        findViewById(R.id.gh_hello_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.gh_hello_submit).setOnClickListener(v -> {
            dismiss();
            lisenter.sayHello();
        });
    }
}
