/*
 * Holds one chat's rows and binds them to views. setMessages reverses oldest-first input.
 * addToStart inserts at the front and can scroll, using the RecyclerView captured on attach. The
 * update methods find a row by user id and message id through indexOf, then replace it or add the
 * message as new through replaceOrAdd. Binding shows the time, aligns the row by sender, shows a
 * status for the user's own messages and forwards clicks to the listener.
 */
package com.brilelio.meichat.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.bean.MessageVideoBean;
import com.brilelio.meichat.chat.bean.MessageVoiceBean;
import com.brilelio.meichat.chat.ui.emoticons.QqEmoticonsUtil;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageBigType;
import com.brilelio.meichat.new_message_db.MessageStatus;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one chat. The list is kept newest first (position 0), for a RecyclerView with a
 * reversed layout, so the newest message sits at the bottom.
 */
public class MsgListAdapter<MESSAGE extends MessageBean> extends RecyclerView.Adapter<MsgListAdapter.Holder> {

    public interface OnMsgClickListener<MESSAGE> {
        void onMsgClick(MESSAGE message);

        void onMsgLongClick(MESSAGE message);
    }

    /**
     * Index 0 is always the newest row; every insertion goes to index 0 to keep that order.
     */
    private final List<MESSAGE> items = new ArrayList<>();
    private OnMsgClickListener<MESSAGE> listener;
    /**
     * Non-null only while attached, so addToStart skips scrolling when no list shows the adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Pattern "MM-dd HH:mm" gives text like "03-15 14:07"; it is used only while binding.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list with the given messages, oldest first.
     */
    public void setMessages(List<MESSAGE> oldestFirst) {
        items.clear();
        // Walks backwards so oldest-first [a, b, c] becomes [c, b, a], putting the newest message
        // c at index 0.
        for (int i = oldestFirst.size() - 1; i >= 0; i--) {
            items.add(oldestFirst.get(i));
        }
        notifyDataSetChanged();
    }

    /** The newest message, or null. */
    public MESSAGE getLastMessage() {
        return items.isEmpty() ? null : items.get(0);
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        if (message == null) {
            return;
        }
        // notifyItemInserted rebinds only the new row, unlike the full refresh in setMessages.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            // Position 0 is the newest row, which the reversed layout shows at the bottom.
            recyclerView.scrollToPosition(0);
        }
    }

    public void updateMessage(MESSAGE message) {
        // A message with no matching row is dropped here, whereas the voice and video updates add
        // it instead.
        int position = indexOf(message.getUser_id(), message.getMsg_id());
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * A push-to-talk voice was sent: it takes the place of its placeholder row (the one whose id
     * is the recording id in its desrc_ext), or of its own row, or is added.
     */
    public void updateVoiceMessage(MESSAGE message) {
        int position = -1;
        // A null, unparsable or empty record_id gives null, so the lookup falls through to the
        // message's own id.
        String recordId = recordIdOf(message.getDesrc_ext());
        if (recordId != null) {
            // For example, desc_ext {"record_id":"r1"} looks for this user's row whose msg id is
            // "r1", the placeholder made while recording.
            position = indexOf(message.getUser_id(), recordId);
        }
        if (position < 0) {
            position = indexOf(message.getUser_id(), message.getMsg_id());
        }
        replaceOrAdd(position, message);
    }

    public void updateCustomVoiceMessage(MESSAGE message, MessageVoiceBean voiceBean) {
        // Looks first for the row holding the clip's own msg id, then for the message's id.
        int position = indexOf(message.getUser_id(), voiceBean.getMsg_id());
        if (position < 0) {
            position = indexOf(message.getUser_id(), message.getMsg_id());
        }
        replaceOrAdd(position, message);
    }

    public void updateCustomVideoMessage(MESSAGE message, MessageVideoBean videoBean) {
        int position = indexOf(message.getUser_id(), videoBean.getMsg_id());
        if (position < 0) {
            position = indexOf(message.getUser_id(), message.getMsg_id());
        }
        replaceOrAdd(position, message);
    }

    public void delete(MESSAGE message) {
        if (message == null) {
            return;
        }
        int position = indexOf(message.getUser_id(), message.getMsg_id());
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * -1 means no row matched, so the message is inserted as the newest row and the list scrolls
     * to it.
     */
    private void replaceOrAdd(int position, MESSAGE message) {
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        } else {
            addToStart(message, true);
        }
    }

    private int indexOf(String userId, String msgId) {
        // A null id never matches, so callers get -1 and add rather than replace.
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            MESSAGE item = items.get(i);
            // A null userId matches any sender. With duplicate ids the search starts from index 0,
            // so the newest row wins.
            if (msgId.equals(item.getMsg_id()) && (userId == null || userId.equals(item.getUser_id()))) {
                return i;
            }
        }
        return -1;
    }

    private static String recordIdOf(String descExt) {
        if (descExt == null) {
            return null;
        }
        try {
            // optString returns "" for a missing key, and that empty value is treated as no record
            // id.
            String id = new JSONObject(descExt).optString("record_id");
            return id.length() == 0 ? null : id;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MESSAGE message = items.get(position);
        // Only a value of 1 counts as the user's own message; any other value is shown as the
        // peer's.
        boolean self = message.getIsSelf() == 1;

        if (message.isHasTime()) {
            holder.time.setVisibility(View.VISIBLE);
            // The stored timestamp is in seconds; multiplying by 1000 gives the milliseconds Date
            // expects.
            holder.time.setText(timeFormat.format(new Date(message.getMsg_timestamp() * 1000)));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        holder.row.setGravity((self ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        holder.content.setBackgroundResource(self ? R.drawable.bg_msg_self : R.drawable.bg_msg_peer);
        showContent(holder.content, message);

        // Sending and failed take precedence over read. Peers' rows always get an empty status,
        // which hides the view below. Recycled holders need this reset on every bind.
        String status = "";
        if (self) {
            if (message.getStatus() == MessageStatus.msg_sending) {
                status = "发送中";
            } else if (message.getStatus() == MessageStatus.msg_send_fail) {
                status = "发送失败";
            } else if (message.getPeer_read() == 1) {
                status = "已读";
            }
        }
        holder.status.setText(status);
        holder.status.setVisibility(status.length() == 0 ? View.GONE : View.VISIBLE);

        // Listeners are set again on every bind so a recycled holder reports its current message.
        // The null check runs at click time, so a listener set later still receives clicks.
        holder.content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMsgClick(message);
            }
        });
        holder.content.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMsgLongClick(message);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    private static void showContent(TextView view, MessageBean message) {
        // Voice and video rows show their duration in place of text; all other types show the
        // summary through the emoticon filter, with null treated as "".
        String type = message.getMsg_type();
        String summary = message.getSummary() == null ? "" : message.getSummary();
        if (MessageBigType.messageSound.equals(type) || MessageBigType.messageCustomVoice.equals(type)) {
            view.setText("[语音] " + message.getVoice_duration() + "\"");
        } else if (MessageBigType.messageVideo.equals(type) || MessageBigType.messageCustomVideo.equals(type)) {
            view.setText("[视频] " + message.getVideo_duration() + "\"");
        } else {
            QqEmoticonsUtil.spannableEmoticonFilter(view, summary);
        }
    }

    /**
     * Looks up the four views once per holder so binding does not search the layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final LinearLayout row;
        final TextView status;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_msg_time);
            row = itemView.findViewById(R.id.ll_msg_row);
            status = itemView.findViewById(R.id.tv_msg_status);
            content = itemView.findViewById(R.id.tv_msg_content);
        }
    }
}
