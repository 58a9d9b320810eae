package com.brilelio.meichat.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * Shows the web page whose address comes in the "URI" extra under the "title" extra (the address
 * itself when the title is empty). Payment is not rebuilt: the page is only shown, nothing is
 * paid here.
 */
public class FastPayWebActivity2 extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_pay_web2);
        String url = getIntent().getStringExtra("URI");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.web_title)).setText(TextUtils.isEmpty(title) ? url : title);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
