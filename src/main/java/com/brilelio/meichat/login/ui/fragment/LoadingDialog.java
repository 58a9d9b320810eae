/*
 * A centered loading dialog that the user cannot dismiss: touches outside it do not cancel it, and
 * the back key is swallowed. It inflates view_dialog_loading and binds no views, so it can only be
 * closed by calling dismiss from code.
 */
package com.brilelio.meichat.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.SharedElementCallback;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;

public class LoadingDialog  extends BaseCenterDialog {
    @Override
    public boolean getCancelOutside() {
        return false;
    }
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_loading;
    }

    @Override
    public void bindView(View v) {

    }

    public void setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is set before the view is inflated, so getDialog() must already return a
        // dialog here. This holds when the fragment is shown as a dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events, so the dialog stays open. Every other
                // key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
