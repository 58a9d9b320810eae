/*
 * Hosts the other-user profile screen. It reads a user id and a parcelled OtherUserInfoReqParam
 * from the launching intent, places an OtherUserInfoFragment4 in frame_layout, wires the back
 * button to finish, and hands activity results on to that fragment. infoFragment is the shared
 * link between view setup and result forwarding.
 */
package com.brilelio.meichat.douyin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;

public class OtherUserInfoActivity extends MichatBaseActivity {

    private OtherUserInfoFragment4 infoFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_user_info_test;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        String userid = getIntent().getStringExtra("userid");
        OtherUserInfoReqParam infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // here; adding a new one would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof OtherUserInfoFragment4) {
            infoFragment = (OtherUserInfoFragment4) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        } else {
            infoFragment = OtherUserInfoFragment4.getInstance(userid, infoReqparam);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, infoFragment).commit();
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Forwards every result, whatever its request code, to the hosted fragment, if one has been
     * set up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (infoFragment != null) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
