/*
 * Shows user search results in a RecyclerView as data rows followed by one footer that tells
 * whether more results are loading. Callers append pages with addList, switch the footer text with
 * setLoadMore, and sync follow flags from events with refreshFollow, and each of these redraws the
 * whole list. Each row shows profile fields and a follow button whose tap calls FriendshipService.
 * On success the bean's follow flag is changed in place and the list is redrawn, so the button's
 * next bind shows the new state.
 */
package com.brilelio.meichat.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.SearchResultBean;
import com.brilelio.meichat.home.event.RefreshUserFollowEvent;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes. getItemViewType returns LOAD_MORE only for the last position,
     * so when the list has data the footer is the final item.
     */
    private static final int LOAD_MORE = 1;
    private static final int DATA = 2;
    private Context context;
    private List<SearchResultBean.DataBean> list;
    /**
     * bindLoadView reads this to choose between the loading text with a spinner and the
     * end-of-list text.
     */
    private boolean isLoadMore = false;//默认不是加载更多状态

    public SearchResultAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * 刷新关注状态
     *
     * @param userFollowEvent
     */
    public void refreshFollow(RefreshUserFollowEvent userFollowEvent) {
        // All three values must be non-null, or the event is ignored with no redraw. Every bean
        // whose user id matches gets the new flag, so duplicate entries stay in step.
        if (userFollowEvent != null && userFollowEvent.getFollow() != null && userFollowEvent.getUserId() != null) {
            for (SearchResultBean.DataBean dataBean : list) {
                if (userFollowEvent.getUserId().equals(dataBean.getUser_id())) {
                    dataBean.setFollow(userFollowEvent.getFollow());
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.isLoadMore = loadMore;
        notifyDataSetChanged();
    }

    public void addList(List<SearchResultBean.DataBean> beanList) {
        // A null page adds nothing, but the list is still redrawn.
        if (beanList != null) {
            this.list.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View mView;
        if (viewType == LOAD_MORE) {
            mView = LayoutInflater.from(context).inflate(R.layout.item_search_result_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(mView);
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
            viewHolder = new Holder(mView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The holder's adapter position is used instead of the position argument. For a data row
        // it indexes list directly, which works because the footer is the only position past
        // list.size() - 1.
        int p = holder.getAdapterPosition();
        if (viewType == LOAD_MORE) {
            LoadMoreViewHolder lHolder = (LoadMoreViewHolder) holder;
            bindLoadView(lHolder);
        } else {
            final Holder dataHolder = (Holder) holder;
            final SearchResultBean.DataBean bean = list.get(p);
            bindResult(dataHolder, bean);
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder
                .itemView.getLayoutParams();

        // Only the final item, the footer, gets a 50dp bottom margin. Holders are reused, so the
        // margin is set to 0 on every other bind instead of being left as it was.
        if (p == getItemCount() - 1) {
            lp.bottomMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 50);
        } else {
            lp.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);
    }

    private void bindResult(final Holder holder, final SearchResultBean.DataBean bean) {
        holder.signTv.setText(bean.getMemotext());
        holder.tvAge.setText(bean.getAge());
        String id = "蜜蜜号：" + bean.getUser_id();
        holder.userIdTv.setText(id);
        holder.userNickTv.setText(bean.getNickname());
        String state = "单身";
        // For marital codes, "1", "2" and "3" each pick a label. Any other value keeps the single
        // label set as the default just above.
        switch (bean.getMarried()) {
            case "1":
                //单身
                state = "单身";
                break;
            case "2":
                //已婚
                state = "已婚";
                break;
            case "3":
                //离异
                state = "离异";
                break;
        }
        String info = bean.getArea() + "，" + state;
        // Only "Y" counts as followed. Any other value, including null, shows the follow button.
        final boolean isFollow = "Y".equals(bean.getFollow());
        boolean isLady = "2".equals(bean.getSex());
        //2为女性，其余按男性显示
        holder.sexView.setBackgroundResource(isLady ? R.drawable.sex_label_girl_shape : R.drawable.sex_label_boy_shape);
        holder.ivSex.setImageResource(isLady ? R.mipmap.search_result_woman_icon : R.mipmap.search_result_man_icon);
        holder.infoTv.setText(info);

        //头像
        GlideInstance.with(context).load(bean.getHeadpho()).into(holder.userHeadIv);

        holder.followTv.setText(isFollow ? "已关注" : "关注");
        holder.followTv.setBackgroundResource(isFollow ? R.drawable.search_screen_left_bt_shape : R.drawable.search_screen_right_bt_shape);
        holder.followTv.setTextColor(isFollow ? 0xFF7564FF : 0xFFFFFFFF);
        // The lambda captures isFollow from this bind, so a tap runs the action that matches the
        // shown label. After a successful call, the redraw rebinds the row with the updated flag.
        holder.followTv.setOnClickListener((v) -> {
            if (isFollow) {
                cancleFollowUser(bean);
            } else {
                followUser(bean);
            }
        });
        holder.itemView.setOnClickListener((v) -> {
            HomeIntentManager.navToOtherUserInfoActivity(context, bean.getUser_id());
        });
    }

    private void bindLoadView(LoadMoreViewHolder holder) {
        if (isLoadMore) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.loadTv.setText("努力加载中...");
        } else {
            holder.progressView.setVisibility(View.GONE);
            holder.loadTv.setText("已经到底啦~");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero items, so no footer shows. Otherwise one slot is added for the
        // footer. For example, 3 beans give 4 items: positions 0 to 2 are rows and position 3 is
        // the footer.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? LOAD_MORE : DATA;
    }

    /**
     * This is the data row holder. ButterKnife.bind in the constructor fills the annotated fields
     * through SearchResultAdapter$Holder_ViewBinding.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_head_iv)
        CircleImageView userHeadIv;
        @BindView(R.id.user_nick_tv)
        TextView userNickTv;
        @BindView(R.id.sign_tv)
        TextView signTv;
        @BindView(R.id.info_tv)
        TextView infoTv;
        @BindView(R.id.follow_tv)
        TextView followTv;
        @BindView(R.id.user_id_tv)
        TextView userIdTv;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.sex_view)
        View sexView;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is the footer holder. Its two fields are filled through
     * SearchResultAdapter$LoadMoreViewHolder_ViewBinding.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_view)
        ProgressBar progressView;
        @BindView(R.id.load_tv)
        TextView loadTv;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 取消关注
     *
     * @param data
     */
    private void cancleFollowUser(final SearchResultBean.DataBean data) {
        // On success the flag becomes "N" and the list is redrawn. On failure a fixed resource
        // message is shown and the flag is left unchanged.
        FriendshipService service = new FriendshipService();
        service.cancelFollowUser(data.getUser_id(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String v) {
                data.setFollow("N");
                notifyDataSetChanged();
                ToastUtil.showShortToastCenter("取消关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unfollow_failed));
            }
        });
    }

    /**
     * 关注用户
     */
    private void followUser(final SearchResultBean.DataBean data) {
        // On success the flag becomes "Y" and the list is redrawn. On failure the server's errMsg
        // is shown instead of a fixed message, and the flag is left unchanged.
        FriendshipService service = new FriendshipService();
        service.followUser(data.getUser_id(), new ReqCallback<String>() {

            @Override
            public void onSuccess(String v) {
                data.setFollow("Y");
                notifyDataSetChanged();
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
}
