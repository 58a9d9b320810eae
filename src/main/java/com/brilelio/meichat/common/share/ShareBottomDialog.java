/*
 * Shows a bottom sheet of share targets for one ShareContent and sends it to QQ Zone through
 * QZoneShare, using the QQ app id from TLSConfiguration. Each of the three outcomes of the share
 * callback is shown as a centred toast. Any button closes the sheet, the share button included,
 * right after the share starts.
 */
package com.brilelio.meichat.common.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.share.impl.QZoneShare;
import com.brilelio.meichat.common.share.interfaces.IShareCallBack;
import com.brilelio.meichat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

/**
 * Bottom sheet with the share targets for one share bean. QQ空间 hands it to QZoneShare and
 * reports the outcome in a toast; 取消 closes the sheet.
 */
public class ShareBottomDialog extends DialogFragment implements View.OnClickListener {

    private Activity activity;
    private ShareContent shareContent;

    /**
     * Needed so the framework can re-create the fragment; an instance made this way has no
     * activity or content, so its share button only closes the sheet.
     */
    public ShareBottomDialog() {
    }

    public ShareBottomDialog(Activity activity, ShareContent shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }

    public void show(FragmentManager manager) {
        show(manager, "ShareBottomDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature must be requested before the dialog's content is set, and that happens only
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * Size and gravity are set in onStart because the dialog's window exists from then on; this
     * pins the sheet to the bottom edge at full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_qzone && shareContent != null) {
            new QZoneShare(activity, TLSConfiguration.QQ_APP_ID).share(shareContent, new IShareCallBack() {
                @Override
                public void onComplete(Object response) {
                    ToastUtil.showShortToastCenter("分享成功");
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.showShortToastCenter("分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showShortToastCenter("取消分享");
                }
            });
        }
        dismiss();
    }
}
