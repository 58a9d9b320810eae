package com.brilelio.meichat.call.ui.activity;

import com.brilelio.meichat.R;

/**
 * Voice call on the iLive call SDK, placed (isCall 1) or answered (isCall 0).
 */
public class CallAudioActivity extends ILiveCallActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ilive_call;
    }
}
