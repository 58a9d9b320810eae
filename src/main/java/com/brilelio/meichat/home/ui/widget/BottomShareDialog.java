package com.brilelio.meichat.home.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.share.ShareContent;
import com.brilelio.meichat.common.share.impl.QZoneShare;
import com.brilelio.meichat.common.share.interfaces.IShareCallBack;
import com.brilelio.meichat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

/**
 * Bottom sheet that shares a trend: QQ空间 hands the share to QZoneShare (which needs the
 * activity the list runs in) and reports the outcome in a toast; 取消 closes it.
 */
public class BottomShareDialog extends Dialog {

    private final ShareContent share;
    /** The screen the list runs in (the dialog's own context is a theme wrapper around it). */
    private final Context owner;

    public BottomShareDialog(Context context, ShareContent share) {
        super(context);
        this.share = share;
        this.owner = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.bottom_share_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bottom_share_qzone).setOnClickListener(v -> {
            dismiss();
            if (share == null || !(owner instanceof Activity)) {
                ToastUtil.showShortToastCenter("暂时无法分享");
                return;
            }
            new QZoneShare((Activity) owner, TLSConfiguration.QQ_APP_ID).share(share, new IShareCallBack() {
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
        });
    }
}
