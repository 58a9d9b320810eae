/*
 * Loads the signed-in user's profile through UserService and fills the head picture, nickname and
 * number views, first on the lazy fetch and again whenever a RefreshPersonalFragment event
 * arrives. initView must have run before the views are written, which the event handler checks
 * through head. Each reply also stores the user's verify level in the static VERIFY so other code
 * can read it without this fragment.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.event.RefreshUnReadEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.ui.activity.MyselfUserInfoActivity;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab: the signed-in user's head, name and number, with the way to their own profile and
 * to the settings.
 */
public class PersonalFragment extends MichatBaseFragment {

    /** The signed-in user's verify level from their profile; "4" marks a moderator. */
    public static String VERIFY = "";

    private ImageView head;
    private TextView name;
    private TextView number;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives
        // RefreshPersonalFragment events for its whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        head = getView().findViewById(R.id.personal_head);
        name = getView().findViewById(R.id.personal_name);
        number = getView().findViewById(R.id.personal_number);
        getView().findViewById(R.id.personal_info).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), MyselfUserInfoActivity.class)));
        getView().findViewById(R.id.personal_setting).setOnClickListener(v ->
                UserIntentManager.navToSystemSetting(getActivity()));
    }

    @Override
    protected void lazyFetchData() {
        loadSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment event) {
        // head stays null until initView has assigned it, so an event that arrives before the
        // views exist does not start a load.
        if (LifeCycleUtil.isAttach(this) && head != null) {
            loadSelf();
        }
    }

    private void loadSelf() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        // The request asks for the signed-in user's own id, so the same request type used for
        // other profiles returns this user's profile.
        param.userid = UserSession.getUserid();
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // Set before the attach check, so VERIFY follows the latest reply even when the
                // fragment has been detached by the time it arrives.
                VERIFY = data.verify;
                if (LifeCycleUtil.isAttach(PersonalFragment.this)) {
                    name.setText(data.nickname);
                    // For example, usernum 10086 shows as "ID：10086", with a full-width colon.
                    number.setText("ID：" + data.usernum);
                    GlideLoadUtil.getInstance().glideLoadHead(getActivity(), data.headpho, head);
                }
            }

            // A failed load leaves the views and VERIFY as they were.
            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }
}
