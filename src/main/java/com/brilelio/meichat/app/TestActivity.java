/*
 * Shows a stack of six sample user cards in a RecyclerView, with a row of round head thumbnails
 * beneath it, and keeps the two in step. The static mUserlistInfos list backs the card adapter.
 * Swipes, head taps and the left button each reorder or shrink that list and then refresh the
 * adapter. mIndex marks the enlarged head: swipes advance it, a tap sets it after rotating the
 * list by the distance from the old mIndex, and deletions wrap it to 0. initView must run first,
 * because it fills the list, attaches the touch helper and builds the heads.
 */
package com.brilelio.meichat.app;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.ui.widget.OverLayCardLayoutManager;
import com.brilelio.meichat.home.ui.widget.RenRenCallback;
import com.brilelio.meichat.utils.DimenUtil;
import com.mm.framework.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends MichatBaseActivity {

    @BindView(R.id.concubinage_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_head_ll)
    LinearLayout userHeadLl;
    /**
     * Static, so the list outlives the activity and is shared by every instance. It is both the
     * adapter's data and the count of heads built by addUserHead.
     */
    public static List<UserlistInfo> mUserlistInfos = new ArrayList<>();
    private RecommendAdapter mAdapter;
    /**
     * Child index in userHeadLl of the enlarged head. setScale acts only while it is below the
     * head count.
     */
    private int mIndex = 0;

    private FriendshipService friendshipService = new FriendshipService();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chz_test;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(true,-1);

        // the list is static, drop entries left over from an earlier launch
        mUserlistInfos.clear();
        // Six sample cards with ages "0" to "5"; entry i takes image userHeadArr[i].
        for (int i = 0; i < 6; i++) {
            UserlistInfo mUserlistInfo = new UserlistInfo();
            mUserlistInfo.age = String.valueOf(i);
            mUserlistInfo.married = userHeadArr[i];
            mUserlistInfos.add(mUserlistInfo);
        }

        mRecyclerView.setLayoutManager(new OverLayCardLayoutManager(this));
        mAdapter = new RecommendAdapter(mUserlistInfos);
        mRecyclerView.setAdapter(mAdapter);
        RenRenCallback callback = new RenRenCallback();
        callback.setSwipeListener(new RenRenCallback.OnSwipeListener() {
            @Override
            public void onSwiped(int adapterPosition, int direction) {
                // Moves the swiped card to the list's front, so cards cycle rather than vanish and
                // the list keeps its size.
                UserlistInfo userlistInfo = mUserlistInfos.remove(adapterPosition);
                mUserlistInfos.add(0, userlistInfo);
                // If swipes report position 5 with six cards, mIndex counts 0, 1, 2, 3, 4, 5 and
                // then, since 5 is not below 5, wraps to 0.
                if (mIndex < adapterPosition) {
                    mIndex = (mIndex + 1);
                } else {
                    mIndex = 0;
                }
                // Full refresh, since the move is a remove plus an insert at 0. setScale then
                // enlarges the head at the new mIndex.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                setScale();
            }

            @Override
            public void onSwipeTo(RecyclerView.ViewHolder viewHolder, float moveFraction) {

            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets a 56dp top, 160dp bottom and 20dp side inset, converted to
                // pixels on each call.
                outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(),56);
                outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(),160);
                outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(),20);
                outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(),20);
            }
        });

        getRecommend();
    }

    private void getRecommend() {
        addUserHead();
    }

    /**
     * Nine drawable ids. With six list entries, only indices 0 to 5 are read.
     */
    private int[] userHeadArr = {
            R.mipmap.girl1,
            R.mipmap.girl2,
            R.mipmap.girl3,
            R.mipmap.girl4,
            R.mipmap.girl5,
            R.mipmap.girl6,
            R.mipmap.girl7,
            R.mipmap.girl8,
            R.mipmap.girl9,
    };

    private void addUserHead() {
        // Rebuilds the row from scratch, with one 30dp head per list entry.
        userHeadLl.removeAllViews();
        for (int i = 0; i < mUserlistInfos.size(); i++) {
            CircleImageView head = new CircleImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DimenUtil.dp2px(MiChatApplication.getContext(),30),
                    DimenUtil.dp2px(MiChatApplication.getContext(),30)
            );
            // An 18dp gap follows every head but the last, so the row ends without trailing space.
            if (i < mUserlistInfos.size() - 1) {
                lp.rightMargin = DimenUtil.dp2px(MiChatApplication.getContext(),18);
            }
            userHeadLl.addView(head, lp);
            // Dark placeholder shown until Glide delivers the image.
            head.setImageDrawable(new ColorDrawable(0xff333333));
            head.setOnClickListener((View view) -> {
                for (int j = 0; j < userHeadLl.getChildCount(); j++) {
                    View chlidView = userHeadLl.getChildAt(j);
                    chlidView.setScaleX(1f);
                    chlidView.setScaleY(1f);
                }
                // A factor of 1.3333334 shows the 30dp head at about 40dp, the same factor
                // setScale uses.
                view.animate().scaleY(1.3333334f).scaleX(1.3333334f).setDuration(200).start();
                int pos = userHeadLl.indexOfChild(view);
                int count = mUserlistInfos.size();
                if (count == 0) {
                    return;
                }
                // rotate the list so the tapped head's card comes to the front
                int movCount = (pos + count - mIndex) % count;
                mIndex = pos;
                // Each pass moves the last entry to the front, so the list ends up rotated right
                // by movCount.
                for (int j = 0; j < movCount; j++) {
                    UserlistInfo userlistInfo = mUserlistInfos.remove(mUserlistInfos.size() - 1);
                    mUserlistInfos.add(0, userlistInfo);
                }
                mAdapter.notifyDataSetChanged();
            });
            // Images run in reverse list order: with six entries, head 0 gets userHeadArr[5] and
            // head 5 gets userHeadArr[0].
            GlideInstance.with(this).load(userHeadArr[mUserlistInfos.size() - 1 - i]).into(head);
        }
        setScale();
    }

    private void setScale() {
        // Both guards keep getChildAt from being called with an index that has no head.
        if (userHeadLl.getChildCount() == 0) {
            return;
        }
        if (mIndex >= userHeadLl.getChildCount()) {
            return;
        }
        // Posted, so the reset and the animation run on a later UI-thread pass. mIndex is read at
        // that time, not when posted.
        userHeadLl.post(() -> {
            for (int j = 0; j < userHeadLl.getChildCount(); j++) {
                View chlidView = userHeadLl.getChildAt(j);
                chlidView.setScaleX(1f);
                chlidView.setScaleY(1f);
            }
            userHeadLl.getChildAt(mIndex).animate().scaleY(1.3333334f).scaleX(1.3333334f).setDuration(200).start();
        });
    }

    @OnClick(R.id.left_iv)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // Example: six cards with mIndex 5 drops the last card and head 5. The size
                // becomes 5, which equals mIndex, so mIndex resets to 0.
                int size = mUserlistInfos.size();
                if (size > 0) {
                    mUserlistInfos.remove(size - 1);
                    userHeadLl.removeViewAt(mIndex);
                    // The heads go round with the cards: past the last head the new top card is
                    // head 0's, so mIndex wraps to 0 (an emptied list has no head to scale).
                    if (mIndex == mUserlistInfos.size()) {
                        mIndex = 0;
                    }
                    mAdapter.notifyDataSetChanged();
                    setScale();
                }
                break;
        }
    }

    /**
     * Built on mUserlistInfos, which the swipe, tap and delete handlers change before calling
     * notifyDataSetChanged.
     */
    class RecommendAdapter extends BaseQuickAdapter<UserlistInfo, BaseViewHolder> {

        RecommendAdapter(@Nullable List<UserlistInfo> data) {
            super(R.layout.item_momo_user, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserlistInfo recommendInfo) {
            ImageView head = baseViewHolder.getView(R.id.item_concubinage_head);

            // In this screen, married holds a drawable id, and Glide loads it as the card image.
            GlideInstance.with(head.getContext()).load(recommendInfo.married).into(head);
        }
    }
}
