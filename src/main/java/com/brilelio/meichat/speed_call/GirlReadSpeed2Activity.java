/*
 * Companion.start carries the image URL as the "img" extra. initView fills the base ready screen,
 * then shows the picture with GlideUtils.
 */
package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.utils.GlideUtils;

/**
 * A verified woman's video speed match, started from here; shows her approved show picture (extra
 * "img").
 */
public class GirlReadSpeed2Activity extends ReadySpeedActivity {

    public static class Companion {
        public static void start(Context context, String img) {
            Intent intent = new Intent(context, GirlReadSpeed2Activity.class);
            intent.putExtra("img", img);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    String speedType() {
        return MiChatApplication.SPEEDVIDEO;
    }

    @Override
    protected void initView() {
        super.initView();
        // This must run after super.initView(), because that call assigns imageView and sets it to
        // GONE.
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageView(this, getIntent().getStringExtra("img"), imageView);
    }
}
