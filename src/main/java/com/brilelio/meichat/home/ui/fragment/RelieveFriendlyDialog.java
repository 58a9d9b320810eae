/*
 * Builds its message from the AllListInfo given at construction. On confirm it calls
 * FriendshipService.relieveUserFriendly with that user's id. Success shows the reply text and
 * posts RefreshOtherUserInfoEvent for that id. A failure either opens the page carried by a 502
 * reply or shows the error. The dialog closes after either outcome.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.widget.BaseCenterDialog;
import com.brilelio.meichat.home.event.RefreshOtherUserInfoEvent;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to end the friendship with the given user and ends it on confirm; the open profile
 * then reloads. A reply 502 carries the link of the page to open instead (for example to top up).
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {

    /**
     * Protected, so subclasses can read it in their own message().
     */
    protected AllListInfo info;

    public RelieveFriendlyDialog(AllListInfo info) {
        this.info = info;
    }

    /**
     * Used when the dialog is recreated without arguments. info is then null, and bindView closes
     * the dialog at once.
     */
    public RelieveFriendlyDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_relieve_friendly;
    }

    protected String message() {
        // For example, nickname N, friendtitle T and goldcoin 30 give "确定解除与N的T关系吗？\n当前亲密金币：30",
        // with the coin count on a second line.
        return "确定解除与" + info.nickname + "的" + info.friendtitle + "关系吗？\n当前亲密金币：" + info.goldcoin;
    }

    @Override
    public void bindView(View v) {
        // Keeps message() and the confirm handler from reading a null info.
        if (info == null) {
            dismissAllowingStateLoss();
            return;
        }
        ((TextView) v.findViewById(R.id.relieve_message)).setText(message());
        v.findViewById(R.id.relieve_cancel).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.relieve_confirm).setOnClickListener(view ->
                new FriendshipService().relieveUserFriendly(info.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter(result);
                        // Carries the user id, so a listener can reload the matching profile.
                        EventBus.getDefault().post(new RefreshOtherUserInfoEvent(info.userid));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        if (errCode == 502) {
                            PaseJsonData.parseWebViewTag(msg, getActivity());
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                        // Runs in both failure branches, so the dialog never stays open after a
                        // reply.
                        dismissAllowingStateLoss();
                    }
                }));
    }
}
