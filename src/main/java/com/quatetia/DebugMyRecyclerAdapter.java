/*
 * Shows each DebugRecordBean as a list row using BaseQuickAdapter's single-layout pattern. convert
 * fills the content text and a relative time string, and stretches the row's timeline view to the
 * row's full height.
 */
package com.quatetia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.utils.TimeUtil;

import java.util.List;

public class DebugMyRecyclerAdapter extends BaseQuickAdapter<DebugRecordBean, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private List<DebugRecordBean> data;
    private Context context;

    public DebugMyRecyclerAdapter(Context context, @Nullable List<DebugRecordBean> data) {
        super(R.layout.debug_my_item, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugRecordBean item) {

        View itemView = helper.itemView;
        View timeLine = helper.getView(R.id.timeline);

        // Deferred with post because the row's height is only known after layout. Reading
        // getHeight directly during binding could give 0 or a recycled row's old height. The cast
        // assumes the timeline sits in a LinearLayout.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeLine.getLayoutParams();
                layoutParams.height = itemView.getHeight();
                timeLine.setLayoutParams(layoutParams);
            }
        });

        helper.setText(R.id.content, item.content);
        String timestampStr =  TimeUtil.getFriendlyTimeSpanByNow(item.timestamp);
        helper.setText(R.id.time, timestampStr);
    }
}
