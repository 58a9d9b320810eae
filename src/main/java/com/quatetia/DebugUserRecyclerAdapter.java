/*
 * Binds UserlistInfo rows: an avatar via Glide, nickname, signature text, a horizontal strip of
 * tags and a follow button. For each bound row, convert sets the bottom margin, then builds the
 * tag strip and wires the follow click, so nothing from a recycled row's previous user carries
 * over. Taps released on the tag strip are forwarded to the row so the row's own click still
 * fires. Follow requests go through a FriendshipService shared by all rows.
 */
package com.quatetia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.List;

public class DebugUserRecyclerAdapter extends BaseQuickAdapter<UserlistInfo, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private List<UserlistInfo> data;
    private FriendshipService friendshipService = new FriendshipService();

    public DebugUserRecyclerAdapter(Context context, @Nullable List<UserlistInfo> data) {
        super(R.layout.debug_user_item, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserlistInfo item) {
        ImageView avatar = helper.getView(R.id.avatar);
        Glide.with(context).load(item.headpho).into(avatar);

        helper.setText(R.id.nickname, item.nickname);
        helper.setText(R.id.signature, item.memotext);

        int pos = helper.getAdapterPosition();
        // The last row gets a 16 dp bottom margin, and every other row is reset to 0 because
        // recycled views keep whatever margin they had. With a list of 5, only position 4 gets the
        // margin; this relies on data being the same list the adapter shows.
        if (pos == data.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = DimenUtil.dp2px(context, 16);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            helper.itemView.setLayoutParams(layoutParams);
        }

        RecyclerView tabRecycler = helper.getView(R.id.tabRecycler);
        setTabRecycler(tabRecycler, item.tabs, helper.itemView);

        setFollow(helper, item);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTabRecycler(RecyclerView tabRecycler, List<String> tabList, View itemView) {
        // A new tag adapter and layout manager are made on every bind, so the strip always shows
        // this item's tabs.
        DebugTabRecyclerAdapter2 tabRecyclerAdapter = new DebugTabRecyclerAdapter2(tabList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setAdapter(tabRecyclerAdapter);
        tabRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP triggers the row click; returning false leaves the event to the
                // RecyclerView so the strip still scrolls.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemView.performClick();
                }
                return false;
            }
        });
    }

    private void setFollow(BaseViewHolder helper, UserlistInfo item) {
        TextView follow = helper.getView(R.id.follow);

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so the captured item is always the row's
                // current user. Both toasts cast context to Activity, so the adapter must be built
                // with an Activity. The success toast says the follow succeeded, and failures show
                // the returned message.
                friendshipService.followUser(item.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShortToastCenter((Activity) context, "关注成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter((Activity) context, message);
                    }
                });
            }
        });
    }
}
