/*
 * Shows a grid of gifts with one selectable item and a send button that buys the selection through
 * GiftsService, then delivers it as a gift message. addData fills the shared gifts list and sets
 * userId and mode, the grid click sets selected, and sendSelected reads all of them. On success
 * the message is posted as a SendGiftMessageEvent when MiChatActivity.isOpenFor(target), else sent
 * with SendGiftUtil. While attached, the view listens on EventBus for a StopEvent that clears the
 * pick, and a sending flag ignores taps until the request answers.
 */
package com.brilelio.meichat.chat.ui.emoticons;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.SendGiftMessageEvent;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel (shown in a pop-up by the call screens, profiles and the chat): the gifts of a
 * list, one to pick, and a send button. A sent gift is bought through GiftsService, then goes to
 * the user as a gift chat message: through the chat with that user when it is open,
 * else through QuickSendServer.
 */
public class SendGiftsViewPager extends LinearLayout {
    /** Error codes of GiftsService.sendGift that mean "not enough gold". */
    private static final int CODE_NO_MONEY = 104;
    private static final int CODE_NO_GOLD = 502;

    /**
     * The one list read by the adapter and sendSelected; addData refills it in place.
     */
    private final List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private final TextView emptyView;
    /**
     * Index into gifts, or -1 for none. It survives addData only while in range: with selected 5,
     * a new list of 3 resets it to -1, while a list of 8 keeps 5.
     */
    private int selected = -1;
    private String userId;
    private String mode;
    private boolean sending = false;

    /**
     * @param fragmentManager the host's; the panel itself shows no fragments
     */
    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6222222"));
        LayoutInflater.from(context).inflate(R.layout.view_send_gifts, this, true);
        GridView grid = findViewById(R.id.gv_send_gifts);
        grid.setAdapter(adapter);
        // Redrawing lets the adapter move the highlight to the tapped row.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.notifyDataSetChanged();
        });
        emptyView = findViewById(R.id.tv_send_gifts_empty);
        findViewById(R.id.btn_send_gifts).setOnClickListener(v -> sendSelected());
    }

    /**
     * Shows the gifts of info for sending to userId.
     *
     * @param mode where the gift is sent from; goes to the server as the gift's source
     */
    public void addData(GiftsListsInfo info, String userId, String mode) {
        this.userId = userId;
        this.mode = mode;
        gifts.clear();
        // A null info or null list leaves gifts empty, and the empty text is shown.
        if (info != null && info.gifts != null) {
            gifts.addAll(info.gifts);
        }
        if (selected >= gifts.size()) {
            selected = -1;
        }
        emptyView.setText(gifts.isEmpty() ? "暂无礼物" : "");
        adapter.notifyDataSetChanged();
    }

    private void sendSelected() {
        // A missing pick gets a toast; a request in flight or a null userId (before addData)
        // returns silently.
        if (selected < 0 || selected >= gifts.size()) {
            ToastUtil.showShortToastCenter("请选择礼物");
            return;
        }
        if (sending || userId == null) {
            return;
        }
        final GiftsListsInfo.GiftBean gift = gifts.get(selected);
        // A null or empty defaultnum sends "1".
        final String count = gift.defaultnum == null || gift.defaultnum.length() == 0 ? "1" : gift.defaultnum;
        // Captured so a later addData for another user does not change where this callback sends
        // the message.
        final String target = userId;
        sending = true;
        new GiftsService().sendGift(target, gift.id, count, mode, "", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                sending = false;
                // Parses the same string the server got, e.g. "10" gives 10 and "abc" gives 1.
                int num = parseCount(count);
                if (MiChatActivity.isOpenFor(target)) {
                    EventBus.getDefault().post(new SendGiftMessageEvent(gift.url, target, num, gift.id, gift.name, gift.anim_type));
                } else {
                    new SendGiftUtil().serverSendCustomIM(getContext(), gift.url, num, gift.id, gift.name, target, 3, gift.anim_type);
                }
                ToastUtil.showShortToastCenter("已送出" + gift.name);
            }

            @Override
            public void onFail(int error, String message) {
                sending = false;
                // Either not-enough-gold code hands the message to analysisGiftData; any other
                // code just shows the message in a toast.
                if (error == CODE_NO_MONEY || error == CODE_NO_GOLD) {
                    new SendGiftUtil().analysisGiftData(getContext(), message, 4);
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber registers twice, so a re-attach checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from delivering to, and holding, a detached panel.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gift sending stops (for this user, or for everyone with "-1"): the pick is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(SendGiftsEvent.StopEvent event) {
        // "-1" matches any user; otherwise the id must equal userId, and a null event id matches
        // nothing.
        if ("-1".equals(event.userId) || (event.userId != null && event.userId.equals(userId))) {
            selected = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the outer gifts list and selected, so both must change before notifyDataSetChanged.
     */
    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given, so every field below must be set on each
            // call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_gift, parent, false);
            GiftsListsInfo.GiftBean gift = gifts.get(position);
            ((TextView) view.findViewById(R.id.tv_send_gift_name)).setText(gift.name);
            ((TextView) view.findViewById(R.id.tv_send_gift_price)).setText(gift.price + "金币");
            GlideInstance.with(getContext()).load(gift.url).into((ImageView) view.findViewById(R.id.iv_send_gift));
            // Resource 0 clears the background, so a reused row loses an old highlight.
            view.setBackgroundResource(position == selected ? R.drawable.bg_gift_selected : 0);
            return view;
        }
    }
}
