/*
 * Companion.start puts mode, show_url and img into the intent. initView loads show_url in a
 * WebView and wires the next and back views. next reads the intent again to pick the ready screen,
 * then closes this page.
 */
package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;

/**
 * The page a woman sees before her speed match (extra "show_url"). "继续" goes on to the ready
 * screen of the mode it was opened with: 1 verified video (with the show picture "img"), 2 video,
 * 3 voice.
 */
public class GirlFirstActivity extends MichatBaseActivity {

    public static class Companion {
        public static void start(Context context, int mode, String showUrl, String img) {
            Intent intent = new Intent(context, GirlFirstActivity.class);
            intent.putExtra("mode", mode);
            intent.putExtra("show_url", showUrl);
            intent.putExtra("img", img);
            // NEW_TASK lets start be called with a non-Activity context, such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_girl_first;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        WebView webView = (WebView) findViewById(R.id.girl_first_web);
        // Without a WebViewClient, links would be handed to an outside browser. With one, pages
        // keep loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("show_url"));
        findViewById(R.id.girl_first_next).setOnClickListener(v -> next());
        findViewById(R.id.girl_first_back).setOnClickListener(v -> finish());
    }

    private void next() {
        // A missing extra counts as 2. Any value other than 1 or 3, for example 0 or 5, also opens
        // GirlReadySpeedActivity.
        int mode = getIntent().getIntExtra("mode", 2);
        if (mode == 1) {
            GirlReadSpeed2Activity.Companion.start(this, getIntent().getStringExtra("img"));
        } else if (mode == 3) {
            ReadySpeedAudioActivity.Companion.start(this);
        } else {
            GirlReadySpeedActivity.Companion.start(this);
        }
        // The page finishes after starting the next screen, so going back from the ready screen
        // does not return here.
        finish();
    }
}
