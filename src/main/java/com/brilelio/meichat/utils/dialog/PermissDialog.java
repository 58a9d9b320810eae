/*
 * Shows a permission prompt with a close icon and an OK button. onCreate inflates the layout and
 * initView wires both controls. Either control dismisses the dialog and then calls
 * PermissClose.close().
 */
package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;

public class PermissDialog extends Dialog {

    private Context context;
    /**
     * Set only by the two-argument constructor, which is the one DialogUtil.ShowPromissDialog
     * uses.
     */
    private PermissClose permissClose;

    public PermissDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }
    public PermissDialog(@NonNull Context context,PermissClose permissClose) {
        super(context);
        this.context=context;
        this.permissClose=permissClose;
    }
    public PermissDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected PermissDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, then set as the dialog's content after its
        // listeners are attached.
        View inflate = LayoutInflater.from(context).inflate(R.layout.promiss_dialog,null,false);
        initView(inflate);
        setContentView(inflate);
    }

    private void initView(View inflate) {
        ImageView imageView=inflate.findViewById(R.id.close);
        TextView tv_ok=inflate.findViewById(R.id.tv_ok);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                permissClose.close();
            }
        });

        // OK reports through the same close() as the close icon, so the listener cannot tell which
        // control was used.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                permissClose.close();
            }
        });
    }


    /**
     * Callback interface with a single close() method, called after the dialog has been dismissed
     * by either control.
     */
    public interface PermissClose{
        void close();
    }
}
