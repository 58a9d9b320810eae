package com.brilelio.meichat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.personal.entity.AllListInfo;

/**
 * Asks whether to remove the given user from one's friends (the man's side of ending a
 * friendship) and removes them on confirm, as RelieveFriendlyDialog does.
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends RelieveFriendlyDialog {

    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam param, Activity activity) {
        super(new AllListInfo());
        info.userid = userid;
        info.nickname = param.nickname;
    }

    public KickingOtherFriendDialog() {
    }

    @Override
    protected String message() {
        return "确定把" + info.nickname + "踢出好友吗？";
    }
}
