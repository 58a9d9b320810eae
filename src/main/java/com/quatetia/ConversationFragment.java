/*
 * Keeps one list that the adapter shares, and refills it in onResume from the conversation store,
 * sorted by message time. Taps index that same list to find the user to chat with. onCreateView
 * must run before onResume, since onResume uses the adapter and empty view created there.
 */
package com.quatetia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cover pages' conversation list: every stored conversation, newest first (pinned official
 * accounts carry timestamps far ahead, so they stay on top), reloaded each time the page shows.
 * A tap opens the chat with that user.
 */
public class ConversationFragment extends Fragment {

    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    private boolean hiddenStatusTitle;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then announced
     * with notifyDataSetChanged.
     */
    private final List<ConversionBean> conversions = new ArrayList<>();
    private DebugSearchResAdapter adapter;
    private View emptyView;

    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        return new ConversationFragment();
    }

    /**
     * Hides the page's own "消息" title, for hosts that show their own.
     */
    public void setHiddenStatusTitle(boolean hiddenStatusTitle) {
        this.hiddenStatusTitle = hiddenStatusTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_conversation_fragment, container, false);
        view.findViewById(R.id.conversation_title).setVisibility(hiddenStatusTitle ? View.GONE : View.VISIBLE);
        emptyView = view.findViewById(R.id.conversation_empty);
        RecyclerView recyclerView = view.findViewById(R.id.conversation_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DebugSearchResAdapter(getActivity(), conversions);
        recyclerView.setAdapter(adapter);
        // position indexes conversions, which holds the same items in the same order as the
        // adapter.
        adapter.setOnItemClickListener((a, v, position) -> {
            OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = conversions.get(position).getUser_id();
            // Called with the user id and null before the chat opens.
            GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
            ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null result is treated as no conversations.
        List<ConversionBean> all = ConversionDB.queryAllRecord();
        conversions.clear();
        if (all != null) {
            conversions.addAll(all);
        }
        // Largest timestamp first: timestamps 200 and 100 are listed as 200, then 100.
        Collections.sort(conversions, (a, b) -> Long.compare(b.getMsg_timestamp(), a.getMsg_timestamp()));
        adapter.notifyDataSetChanged();
        // The empty view shows whenever the store has no conversations.
        emptyView.setVisibility(conversions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
