/*
 * Lists the locally stored conversations in a RecyclerView and opens a chat when a row is tapped.
 * refresh rebuilds the shared conversations list from ConversionDB, keeping only records with a
 * positive msg_timestamp. It runs when the fragment resumes, when it is shown again, and when a
 * chat or cancel event arrives through EventBus. The inner Adapter reads that same list and fills
 * gaps in a record's name and head picture from OtherUserInfoDB. Registration happens in onCreate
 * and unregistration in onDestroy, so events can arrive before the view exists; refresh ignores
 * them until onCreateView has run.
 */
package com.brilelio.meichat.home.ui.conversation.left;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.event.CancelMessageEvent;
import com.brilelio.meichat.chat.event.ChatMessageEvent;
import com.brilelio.meichat.chat.ui.emoticons.QqEmoticonsUtil;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.params.OtherUserInfoEx;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation page of the chat tab: the local conversations, newest first, with their last
 * message, time and unread count. A row opens the chat.
 */
public class ConversationFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the SysParamBean.
     */
    private static final String SYS_PARAMS = "sysParams";

    /**
     * refresh rewrites this list and the adapter reads it; every caller of refresh runs on the
     * main thread.
     */
    private final List<ConversionBean> conversations = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    /**
     * Set in onCreateView; while it is null, refresh knows the view is not built yet.
     */
    private TextView emptyView;
    /** The chat tab's radio row names the page already. */
    private boolean hiddenStatusTitle = true;
    /**
     * Null until onCreateView. setHiddenStatusTitle may run earlier, and then it only records the
     * flag.
     */
    private View titleView;

    /**
     * Creates the fragment with sysParamBean stored in its arguments, which the fragment manager
     * keeps when it re-creates the fragment.
     */
    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SYS_PARAMS, sysParamBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the page's own title, for hosts that show one.
     */
    public void setHiddenStatusTitle(boolean hidden) {
        hiddenStatusTitle = hidden;
        // Before onCreateView there is no view to change; onCreateView applies the stored flag
        // instead.
        if (titleView != null) {
            titleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        titleView = view.findViewById(R.id.tv_conversation_title);
        // Applies a flag that may have been set before the view existed.
        titleView.setVisibility(hiddenStatusTitle ? View.GONE : View.VISIBLE);
        emptyView = view.findViewById(R.id.tv_conversation_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_conversations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the database again on every resume, so changes made while another screen was on
        // top show up.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through a fragment transaction does not call onResume, so showing the
        // fragment again needs its own refresh.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread, so refresh may touch the list and views directly. Any
     * chat message reloads the whole list instead of updating one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessageEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelMessage(CancelMessageEvent event) {
        refresh();
    }

    private void refresh() {
        // Until onCreateView has run there is nothing to show; onResume loads the list afterwards.
        if (emptyView == null) {
            return;
        }
        conversations.clear();
        for (ConversionBean bean : ConversionDB.queryAllRecord()) {
            // Records without a positive timestamp have no message yet and are left out. The list
            // keeps the order the query returns.
            if (bean.msg_timestamp > 0) {
                conversations.add(bean);
            }
        }
        // Redraws every row, since the whole list was replaced.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(ConversionBean bean) {
        // A click can arrive after the fragment is detached, when there is no activity to start
        // the chat from.
        if (getActivity() == null) {
            return;
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = bean.user_id;
        param.nickname = bean.user_nickname;
        // msg_ext3 is the same value the row shows as its head picture.
        param.headpho = bean.msg_ext3;
        // Called with the peer's id and a null second argument, just before the chat is opened.
        GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null);
        ChatIntentManager.navToMiChatActivity(getActivity(), param);
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The bean is captured for the click listener below, so a tap opens the conversation
            // bound at that moment.
            final ConversionBean bean = conversations.get(position);
            String name = bean.user_nickname;
            String head = bean.msg_ext3;
            // The user-info table is queried only when the record lacks a name or a head picture,
            // and only the missing value is replaced.
            if (StringUtil.isEmpty(name) || StringUtil.isEmpty(head)) {
                OtherUserInfoEx ex = OtherUserInfoDB.getOtherUserInfoEx(bean.user_id);
                if (ex != null) {
                    if (StringUtil.isEmpty(name)) {
                        name = ex.nickname;
                    }
                    if (StringUtil.isEmpty(head)) {
                        head = ex.headpho;
                    }
                }
            }
            // Falls back to the raw user id when neither the record nor the table has a nickname.
            holder.name.setText(StringUtil.isEmpty(name) ? bean.user_id : name);
            GlideLoadUtil.getInstance().glideLoadHead(holder.itemView.getContext(), head, holder.head);
            // A non-empty msg_ext2 goes through the draft filter in place of the last message
            // summary.
            if (!StringUtil.isEmpty(bean.msg_ext2)) {
                QqEmoticonsUtil.spannableEmoticonDraftFilter(holder.msg, bean.msg_ext2);
            } else {
                QqEmoticonsUtil.spannableEmoticonFilter(holder.msg, bean.msg_summary);
            }
            holder.time.setText(TimeUtil.getChatTimeStr(bean.msg_timestamp));
            if (bean.unread_count > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                // Counts above 99 are capped for display: 150 shows "99+" and 7 shows "7". Zero or
                // less hides the badge.
                holder.unread.setText(bean.unread_count > 99 ? "99+" : String.valueOf(bean.unread_count));
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            // Rebinding replaces the listener, so a recycled row always opens the conversation it
            // now shows.
            holder.itemView.setOnClickListener(v -> open(bean));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    /**
     * Holds a row's five child views, looked up once for each inflated row.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView msg;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_conversation_head);
            name = itemView.findViewById(R.id.tv_conversation_name);
            msg = itemView.findViewById(R.id.tv_conversation_msg);
            time = itemView.findViewById(R.id.tv_conversation_time);
            unread = itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
