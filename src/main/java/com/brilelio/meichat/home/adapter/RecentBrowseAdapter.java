/*
 * RecyclerView adapter over a growing list of visitors: addList appends a batch and redraws. Each
 * inflated row's Holder caches its head and name views, and binding fills them from the entry at
 * that position and routes taps through HomeIntentManager.
 */
package com.brilelio.meichat.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent visitors in a row: head and name; a tap opens the visitor's profile.
 */
public class RecentBrowseAdapter extends RecyclerView.Adapter<RecentBrowseAdapter.Holder> {

    private final Context context;
    /**
     * Owned by the adapter and only appended to; nothing here removes entries, so adding the same
     * batch twice shows it twice.
     */
    private final List<UserVisitBean.DataBean> list = new ArrayList<>();

    public RecentBrowseAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<UserVisitBean.DataBean> beans) {
        if (beans != null) {
            list.addAll(beans);
        }
        // Runs even for a null batch, redrawing the unchanged list.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recent_browse, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserVisitBean.DataBean bean = list.get(position);
        GlideLoadUtil.getInstance().glideLoadHead(context, bean.getHeadpho(), holder.head);
        holder.name.setText(bean.getNickname());
        // The listener captures this row's bean, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> HomeIntentManager.navToOtherUserInfoActivity(context, bean.getUserid()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks its views up once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.recent_browse_head);
            name = itemView.findViewById(R.id.recent_browse_name);
        }
    }
}
