/*
 * Lets the user choose how many of one gift to send, and sends it through GiftsService. bindView
 * builds the quantity buttons at run time: the gift's default quantity first, then a fixed list.
 * It checks the first button, and the send button reads the checked button's tag. On success the
 * gift also goes out through SendGiftUtil and the dialog closes. On failure a 502 goes to
 * SendGiftUtil.analysisGiftData, and any other error shows its message.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.widget.BaseCenterDialog;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sends a gift to a user in a chosen quantity: the gift, a row of quantities (the gift's default
 * one selected) and a send button. A sent gift also goes to the user as a chat gift message; a
 * reply 502 (not enough coins) is handed to SendGiftUtil with mode.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    /**
     * Quantities offered after the default one, in display order.
     */
    private static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};

    /**
     * context loads the image and handles a 502; activity is what serverSendCustomIM receives.
     */
    private Context context;
    private Activity activity;
    private GiftsListsInfo.GiftBean gift;
    private String userid;
    private String from;
    private int mode;

    /**
     * from is the gift's source as the server records it ("" for none).
     */
    public ChooseGiftCountDialog(Context context, Activity activity, GiftsListsInfo.GiftBean gift, String userid, String from, int mode) {
        this.context = context;
        this.activity = activity;
        this.gift = gift;
        this.userid = userid;
        this.from = from;
        this.mode = mode;
    }

    public ChooseGiftCountDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_gift_count;
    }

    @Override
    public void bindView(View v) {
        GlideInstance.with(context).load(gift.url).into((ImageView) v.findViewById(R.id.gift_count_image));
        ((TextView) v.findViewById(R.id.gift_count_name)).setText(gift.name + "  " + gift.price + "金币");
        // The gift's default quantity comes first and is selected; without one, 1 is.
        Set<Integer> options = new LinkedHashSet<>();
        try {
            // Values below 1 become 1. A null or non-numeric defaultnum throws
            // NumberFormatException and falls back to 1.
            options.add(Math.max(1, Integer.parseInt(gift.defaultnum)));
        } catch (NumberFormatException e) {
            options.add(1);
        }
        // The LinkedHashSet drops repeats and keeps the order of first insertion, so a defaultnum
        // of "10" gives 10, 1, 66, 99, 188, 520, 1314.
        for (int count : COUNTS) {
            options.add(count);
        }
        RadioGroup counts = v.findViewById(R.id.gift_count_group);
        for (int count : options) {
            RadioButton button = new RadioButton(v.getContext());
            // Each button needs its own id so the group can check it and the send click can find
            // it again.
            button.setId(View.generateViewId());
            button.setText(String.valueOf(count));
            // The quantity travels in the tag, so the send click need not parse the label.
            button.setTag(count);
            counts.addView(button);
            // Only the first button added is checked, which is the default quantity.
            if (counts.getCheckedRadioButtonId() == View.NO_ID) {
                counts.check(button.getId());
            }
        }
        v.findViewById(R.id.gift_count_send).setOnClickListener(view -> {
            // A button is always checked here, since bindView checks the first and a radio group
            // cannot be unchecked by touch. The tag unboxes to the quantity.
            int count = (int) v.findViewById(counts.getCheckedRadioButtonId()).getTag();
            send(count);
        });
    }

    private void send(int count) {
        // The quantity is sent as text; the empty fifth argument is passed as given.
        GiftsService.getInstance().sendGift(userid, gift.id, String.valueOf(count), from, "", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                // Sends the gift details and quantity just accepted by the server, with 3 passed
                // as given.
                new SendGiftUtil().serverSendCustomIM(activity, gift.url, count, gift.id, gift.name, userid, 3, gift.anim_type);
                ToastUtil.showShortToastCenter("赠送成功");
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int errCode, String msg) {
                // A 502 is passed on with the raw message and mode; any other code is only shown
                // as a toast.
                if (errCode == 502) {
                    new SendGiftUtil().analysisGiftData(context, msg, mode);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }
}
