/*
 * Shows a trend's pictures full screen in a ViewPager. initView decodes the picture list from the
 * intent and builds one ImageView per page on demand. It keeps an "n/total" label in step with the
 * selected page. A tap on a picture or on the back view closes the activity.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a trend, swiped one by one: extras "pictures" (the list as JSON) and
 * "position" (the one shown first).
 */
public class TrendsPhoPreViewActivity extends MichatBaseActivity {

    @BindView(R.id.pho_preview_pager)
    ViewPager viewPager;
    @BindView(R.id.pho_preview_index)
    TextView tvIndex;

    /**
     * Never null once initView has run; both the adapter and showIndex read it.
     */
    private List<TrendsModel.PicturesBean> pictures;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trends_pho_preview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Gson returns null for a missing extra, and the empty-list fallback below keeps getCount
        // and showIndex working in that case.
        pictures = new Gson().fromJson(getIntent().getStringExtra("pictures"), new TypeToken<List<TrendsModel.PicturesBean>>() {
        }.getType());
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                // Loads the picture URL into the new page; position is always below getCount, so
                // the get cannot overrun.
                GlideInstance.with(TrendsPhoPreViewActivity.this).load(pictures.get(position).url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index to the list. With 3 pictures, 5 becomes 2 and -1 becomes 0.
        // With none, min gives -1 and max turns it into 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), pictures.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Set directly so the label is right even if no page-change callback comes for the first
        // page shown.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Turns the 0-based position into a 1-based label, so position 2 of 3 reads "3/3". An
        // empty list shows nothing.
        tvIndex.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    @OnClick(R.id.pho_preview_back)
    public void onBack() {
        finish();
    }
}
