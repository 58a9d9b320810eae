/*
 * Displays search hits as rows showing the user's avatar, nickname and a horizontal list of that
 * user's tabs. convert fills each row when it is bound and gives it a fresh nested tab adapter. A
 * touch listener on that nested list turns taps into clicks on the row, so the item click listener
 * the fragment sets still fires when the tap lands on the tags.
 */
package com.quatetia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.utils.DimenUtil;

import java.util.List;

public class DebugMainSearchAdapter extends BaseQuickAdapter<UserlistInfo, BaseViewHolder> {

    private Context context;
    /**
     * The same list passed to the base adapter; it is used only to find the last row.
     */
    private List<UserlistInfo> data;

    public DebugMainSearchAdapter(Context context, @Nullable List<UserlistInfo> data) {
        super(R.layout.debug_main_search_res_item, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserlistInfo item) {
        ImageView avatar = helper.getView(R.id.avatar);
        Glide.with(context).load(item.headpho).into(avatar);

        int pos = helper.getAdapterPosition();
        // Only the last row gets a 16dp bottom margin, and every other row is reset to 0, because
        // recycled views keep the margin they had when last bound.
        if (pos == data.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = DimenUtil.dp2px(context, 16.0F);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            helper.itemView.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.nickname, item.nickname);

        RecyclerView tabRecycler = helper.getView(R.id.tabRecycler);
        setTabRecycler(tabRecycler, item.tabs, helper.itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTabRecycler(RecyclerView tabRecycler, List<String> tabList, final View itemView) {
        // A new adapter and layout manager are made on every bind, so a recycled row shows only
        // the current user's tabs.
        DebugTabRecyclerAdapter2 tabRecyclerAdapter = new DebugTabRecyclerAdapter2(tabList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setAdapter(tabRecyclerAdapter);
        // Taps on the nested tab list are forwarded to the item as a click
        tabRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && ((RecyclerView) v).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    itemView.performClick();
                }
                // Returning false leaves the touch with the nested list so it can still scroll.
                // Only an ACTION_UP that ends a tap, not a scroll, clicks the row.
                return false;
            }
        });
    }
}
