/*
 * Shows a report form in a centered dialog and sends it through FriendshipService. On submit it
 * requires a checked reason and joins the reason text with the trimmed description. It then calls
 * accusationData when dataid is set, or accusationUser otherwise. Success closes the dialog;
 * failure shows the server message and leaves the dialog open for another try.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.widget.BaseCenterDialog;
import com.brilelio.meichat.utils.ToastUtil;

/**
 * Report dialog: pick a reason, optionally describe it, submit. With a dataid it reports that item
 * of the user (type says what kind, for example "2" a trend); without one it reports the user.
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseCenterDialog {

    private String userid;
    private String type;
    private String dataid;

    /**
     * dataid decides which report is sent on submit; null means the user is reported.
     */
    public AccusationDialog(String userid, String type, String dataid) {
        this.userid = userid;
        this.type = type;
        this.dataid = dataid;
    }

    public AccusationDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_accusation;
    }

    @Override
    public void bindView(View v) {
        RadioGroup reasons = v.findViewById(R.id.accusation_reasons);
        EditText memo = v.findViewById(R.id.accusation_memo);
        v.findViewById(R.id.accusation_cancel).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.accusation_submit).setOnClickListener(view -> {
            // With nothing checked, the id is View.NO_ID and findViewById returns null.
            RadioButton checked = v.findViewById(reasons.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtil.showShortToastCenter("请选择举报原因");
                return;
            }
            String reason = checked.getText().toString();
            String text = memo.getText().toString().trim();
            // Reason "A" with description " x " gives "A：x", joined by a full-width colon. An
            // empty description sends the reason alone.
            String content = text.isEmpty() ? reason : reason + "：" + text;
            ReqCallback<String> callback = new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter("举报成功，我们会尽快处理");
                    // Dismisses while allowing state loss, because the reply may come after the
                    // host has saved its state.
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                }
            };
            if (dataid != null) {
                new FriendshipService().accusationData(userid, type, dataid, content, callback);
            } else {
                // mode is the reason's number, 1 for the first.
                String mode = String.valueOf(reasons.indexOfChild(checked) + 1);
                new FriendshipService().accusationUser(userid, mode, content, callback);
            }
        });
    }
}
