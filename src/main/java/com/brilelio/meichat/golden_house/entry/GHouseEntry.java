/*
 * Builds each banner page on demand for the banner library: the image address and title are fixed
 * at construction, and every onCreateView call makes a new cropped ImageView.
 */
package com.brilelio.meichat.golden_house.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kelin.banner.BannerEntry;

/**
 * One banner page: an image loaded from its URL, with an optional title as its description.
 */
public class GHouseEntry implements BannerEntry {

    private final String imgUrl;
    private final String title;

    public GHouseEntry(String imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(title);
        // Glide loads asynchronously, so the view is returned before its image arrives.
        Glide.with(parent.getContext()).load(imgUrl).into(imageView);
        return imageView;
    }
}
