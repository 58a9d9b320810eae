package com.brilelio.meichat.home.entity;

import android.content.Context;

import com.mm.framework.widget.CircleImageView;

/**
 * One head of the greeting screen's head strip: the head URL and the round view that shows it.
 */
public class MomoUserHeadBean {

    public String headUrl;
    public CircleImageView circleImageView;

    public MomoUserHeadBean(String headUrl, Context context) {
        this.headUrl = headUrl;
        this.circleImageView = new CircleImageView(context);
    }
}
