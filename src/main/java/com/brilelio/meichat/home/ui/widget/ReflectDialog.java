/*
 * Shows the dialog_reflect_wx layout in a dialog that stays open on outside touches; its close
 * button dismisses it.
 */
package com.brilelio.meichat.home.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilelio.meichat.R;

public class ReflectDialog extends Dialog {
    private Context mContext;

    public ReflectDialog(@NonNull Context context) {
        // Uses the CenterDialog style by default.
        this(context, R.style.CenterDialog);
    }

    public ReflectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // mContext must be set before init, which inflates the layout with it.
        mContext = context;
        init();
    }

    protected ReflectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init() {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reflect_wx, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);

        // Looked up on the inflated view; the close button must exist in that layout or the next
        // line throws.
        Button button = view.findViewById(R.id.dialog_reflect_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
