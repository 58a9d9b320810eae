package com.brilelio.meichat.call.ui.activity;

import com.brilelio.meichat.R;

/**
 * Video call on the iLive call SDK, placed (isCall 1) or answered (isCall 0). The call SDK opens
 * the camera itself (see ILiveSDKManager's call options).
 */
public class CallVideoActivity extends ILiveCallActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ilive_call;
    }
}
