package com.brilelio.meichat.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.home.HomeIntentManager;

/**
 * The launcher. Opens the home screen on its first tab and, when started from a push
 * notification, the in:// link that came in the "action" extra (the default "in://main" is the
 * home screen itself), then closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeIntentManager.navToHomeActivity(this, 0);
        String action = getIntent().getStringExtra("action");
        if (!TextUtils.isEmpty(action) && !"in://main".equals(action)) {
            PaseJsonData.parseWebViewTag(action, this);
        }
        finish();
    }
}
