/*
 * Shows a centred, full-width dialog whose title, content and validity text come from a JSON
 * string passed in its arguments. getInstance stores the JSON under the "json" key. getBundle
 * parses it with Gson into a CarPermissionBean.DataBean.Ext. initView fills the three bound
 * TextViews from that object, or dismisses the dialog when it is null. A click on the to_tv view
 * runs the optional listener and then always dismisses.
 */
package com.brilelio.meichat.home.ui.conversation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.base.BaseDialog;
import com.brilelio.meichat.through_train.bean.CarPermissionBean;

/**
 * description：弹窗
 */

public class FreeThroughTrainDialog extends BaseDialog {

    public static FreeThroughTrainDialog getInstance(String json) {
        FreeThroughTrainDialog freeThroughTrainDialog = new FreeThroughTrainDialog();
        Bundle bundle = new Bundle();
        // The key must match the one getBundle reads back.
        bundle.putString("json", json);
        freeThroughTrainDialog.setArguments(bundle);
        return freeThroughTrainDialog;
    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.validity_day_tv)
    TextView validityDayTv;

    private OnClickListener onClickListener;
    private CarPermissionBean.DataBean.Ext data;

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        String json = bundle.getString("json");
        try {
            // A parse failure is only logged, leaving data null so initView dismisses instead of
            // showing empty text.
            data = new Gson().fromJson(json, CarPermissionBean.DataBean.Ext.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_free_through_train;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public void initView() {
        if (data != null) {
            titleTv.setText(data.getTitle());
            contentTv.setText(data.getContent());
            validityDayTv.setText(data.getValidity());
        } else {
            dismiss();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

    @OnClick(R.id.to_tv)
    public void onViewClicked() {
        // The listener is optional; dismiss runs whether or not one was set.
        if (null != onClickListener) {
            onClickListener.onClick();
        }
        dismiss();
    }
}
