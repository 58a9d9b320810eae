/*
 * Runs the chat screen with one peer and keeps a static pointer to the current instance, so other
 * code can ask whether a given chat is open or borrow its call helpers. onCreate rejects an intent
 * without a peer id, builds the list, binds the shared SendMessage sender to this chat and wires
 * the input bar. onResume rebinds and reloads from the local database, onPause saves the draft,
 * and onDestroy unbinds only if the sender still points at this chat.
 */
package com.brilelio.meichat.chat.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.adapter.MsgListAdapter;
import com.brilelio.meichat.chat.entity.CallCheck;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.CancelMessageEvent;
import com.brilelio.meichat.chat.event.ChatMessageEvent;
import com.brilelio.meichat.chat.event.ReadReceiptEvent;
import com.brilelio.meichat.chat.event.SendGiftMessageEvent;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.brilelio.meichat.chat.ui.emoticons.SendGiftsViewPager;
import com.brilelio.meichat.chat.view.ChatGiftAnimation;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.MediaSelectorUtil;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.event.ChatVideoEvent;
import com.brilelio.meichat.home.params.OtherUserInfoEx;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.message.ResendMessage;
import com.brilelio.meichat.message.RevokeMessage;
import com.brilelio.meichat.message.SendMessage;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.new_message_db.MessageStatus;
import com.brilelio.meichat.newcall.ChatUilt;
import com.brilelio.meichat.newcall.VideoActivity;
import com.brilelio.meichat.newcall.VoiceActivity;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.recognizer.RecogUtils;
import com.brilelio.meichat.utils.JsonParse;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The chat with one user: the stored messages, newest at the bottom, and the input bar. Text,
 * gifts, pictures, videos and push-to-talk voices go out through SendMessage; a tap on a failed
 * message sends it again, a long press on a sent one offers to revoke it.
 */
public class MiChatActivity extends FragmentActivity {
    /** Extra: the peer (OtherUserInfoReqParam). */
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    /** Extra: the page the chat was opened from. */
    public static final String EXTRA_FROM = "from";
    /** Extra set for a blocked user who may only write to customer service. */
    public static final String EXTRA_BLOCKED = "blocked";

    /** The kind of the last call placed from a chat or profile: 1000 video, 1001 voice. */
    public static int customSendType = 1000;
    /** The record line of a call that the other side ended. */
    public static String call_desc = "通话结束";

    /** Gift source sent with gifts bought in the chat. */
    private static final String GIFT_SOURCE_CHAT = "chat";

    /**
     * Set in onCreate and onResume and cleared in onDestroy only by the same instance, so a chat
     * that closes after another chat came forward leaves the newer one in place.
     */
    private static MiChatActivity instance;

    private String userId;
    /**
     * One conversation wrapper per screen, shared with SendMessage for every send.
     */
    private ChatService chatService;
    private MsgListAdapter<MessageBean> adapter;
    private QqEmoticonsKeyBoard keyBoard;
    private TextView title;
    private SendGiftsViewPager sendGiftsViewPager;
    private PopupWindow giftWindow;
    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Time in ms when push-to-talk began; onTalkEnd turns the difference into whole seconds.
     */
    private long talkStart;

    /**
     * The open chat screen, or a detached instance whose call helpers work without a screen.
     */
    public static MiChatActivity getMiChatActivityInstance() {
        MiChatActivity current = instance;
        // Without an open chat, a bare instance is created and never shown; callAudioOrVideo needs
        // no views of its own, since the caller supplies the activity and context.
        return current != null ? current : new MiChatActivity();
    }

    /**
     * Whether the chat screen with userId is open (it sends gifts bought for that user).
     */
    public static boolean isOpenFor(String userId) {
        MiChatActivity current = instance;
        // Compares against the stored instance's peer, so a chat paused behind another screen
        // still counts while it remains the stored instance.
        return current != null && userId != null && userId.equals(current.userId);
    }

    /**
     * The signed-in user's own profile in the form a chat message carries as its sender.
     */
    public static OtherUserInfoReqParam ConversitonPersonToOtherUserInfoReqParam(PersonalInfo personalInfo) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        // Session values come first; the profile overrides the nickname always, and headpho and
        // sex only when they are non-empty, so a null profile gives a sender without a nickname.
        param.userid = UserSession.getUserid();
        param.sex = UserSession.getUserSex();
        param.headpho = UserSession.getSelfHeadpho();
        if (personalInfo != null) {
            param.nickname = personalInfo.nickname;
            if (personalInfo.headpho != null && personalInfo.headpho.length() > 0) {
                param.headpho = personalInfo.headpho;
            }
            if (personalInfo.sex != null && personalInfo.sex.length() > 0) {
                param.sex = personalInfo.sex;
            }
        }
        return param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtherUserInfoReqParam peer = getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
        // A missing peer or peer id closes the screen before instance is set or anything is
        // registered; onDestroy then returns early on the null userId.
        if (peer == null || peer.userid == null || peer.userid.length() == 0) {
            finish();
            return;
        }
        userId = peer.userid;
        instance = this;
        setContentView(R.layout.activity_mi_chat);

        title = findViewById(R.id.tv_chat_title);
        title.setText(peerName(peer));
        findViewById(R.id.tv_chat_back).setOnClickListener(v -> finish());

        adapter = new MsgListAdapter<>();
        adapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MessageBean>() {
            @Override
            public void onMsgClick(MessageBean message) {
                // A tap resends only this user's own failed messages; taps on other messages do
                // nothing.
                if (message.getIsSelf() == 1 && message.getStatus() == MessageStatus.msg_send_fail) {
                    ResendMessage.getInstance().resendMsg(message, MiChatActivity.this, adapter);
                }
            }

            @Override
            public void onMsgLongClick(MessageBean message) {
                askRevoke(message);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_chat_messages);
        // reverseLayout true draws item 0 at the bottom, next to the input bar.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        recyclerView.setAdapter(adapter);

        chatService = new ChatService(userId, TIMConversationType.C2C);
        // SendMessage is one object shared by all chats; binding here aims it at this peer, this
        // screen and this adapter.
        SendMessage.getInstance().bindData(userId, this, adapter, chatService);

        keyBoard = findViewById(R.id.chat_keyboard);
        if (getIntent().hasExtra(EXTRA_BLOCKED)) {
            keyBoard.hideTools();
        }
        ConversionBean conversion = ConversionDB.queryRecord(userId);
        // Text stored in msg_ext2 of the stored conversation, if any, refills the input.
        if (conversion != null && conversion.msg_ext2 != null) {
            keyBoard.getEtChat().setText(conversion.msg_ext2);
        }
        // Text, calls, pictures and videos all go through the shared sender bound above, so that
        // binding must precede any input.
        keyBoard.setOnKeyBoardListener(new QqEmoticonsKeyBoard.OnKeyBoardListener() {
            @Override
            public void onSendText(String text) {
                SendMessage.getInstance().sendTextMsg(text);
            }

            @Override
            public void onSendGift() {
                showGiftPanel();
            }

            @Override
            public void onCallVideo() {
                // The last argument is the call kind for the server check: 2 for video here, 1 for
                // voice below, paired with 1000 and 1001.
                callAudioOrVideo(MiChatActivity.this, MiChatActivity.this, 1000, userId, "chat", 2);
            }

            @Override
            public void onCallAudio() {
                callAudioOrVideo(MiChatActivity.this, MiChatActivity.this, 1001, userId, "chat", 1);
            }

            @Override
            public void onSendPicture() {
                // The pick result comes back in onActivityResult under CHOOSE_REQUEST.
                PictureSelectorUtil.selectPictureForChat(MiChatActivity.this, PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onSendVideo() {
                // The chosen video comes back as a ChatVideoEvent, handled in onChatVideo.
                MediaSelectorUtil.Companion.selectSingle(MiChatActivity.this);
            }

            @Override
            public void onTalkStart() {
                talkStart = System.currentTimeMillis();
                // The recognizer is set up on every press, before recording starts for this peer.
                RecogUtils.getInstance().initVoiceRecognizer(MiChatActivity.this);
                RecogUtils.getInstance().startVoice(userId);
            }

            @Override
            public void onTalkEnd(boolean cancel) {
                // Integer division: a press shorter than one second records 0 s, and a 2.9 s press
                // records 2.
                RecogUtils.getInstance().setRecordDuration((System.currentTimeMillis() - talkStart) / 1000);
                // The duration is handed over before the stop.
                RecogUtils.getInstance().stopVoice(cancel);
            }
        });

        // The gift pager and the animation view are built once per screen and reused.
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        EventBus.getDefault().register(this);
    }

    private String peerName(OtherUserInfoReqParam peer) {
        // Title fallback order: the intent's nickname, then the stored conversation's nickname,
        // then the cached profile's, then the bare id.
        if (peer.nickname != null && peer.nickname.length() > 0) {
            return peer.nickname;
        }
        ConversionBean conversion = ConversionDB.queryRecord(peer.userid);
        if (conversion != null && conversion.user_nickname != null && conversion.user_nickname.length() > 0) {
            return conversion.user_nickname;
        }
        OtherUserInfoEx ex = OtherUserInfoDB.getOtherUserInfoEx(peer.userid);
        if (ex != null && ex.nickname != null && ex.nickname.length() > 0) {
            return ex.nickname;
        }
        return peer.userid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retaken on resume so that the chat in front is the one other code sees.
        instance = this;
        // another chat may have taken the shared sender meanwhile
        SendMessage.getInstance().bindData(userId, this, adapter, chatService);
        reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (keyBoard != null) {
            // The draft is saved on every pause, even when the text is empty.
            ConversionDB.saveDraft(userId, keyBoard.getEtChat().getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userId is null only when onCreate finished early, in which case nothing was registered.
        if (userId == null) {
            return;
        }
        // Unregistering first stops events from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        // Another chat may have rebound the shared sender; unbinding only while it still holds
        // this adapter leaves that chat working.
        if (SendMessage.getInstance().mAdapter == adapter) {
            SendMessage.getInstance().unbindData();
        }
        if (giftWindow != null) {
            // An open gift popup is dismissed so that it does not outlive its window.
            giftWindow.dismiss();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A picture picked for this chat goes out as a picture message, the compressed copy when there
     * is one; a cancelled pick sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Each picked picture becomes its own message, in the order the picker returns
                // them.
                SendMessage.getInstance().sendImageMsg(media.isCompressed() ? media.getCompressPath() : media.getPath(), false);
            }
        }
    }

    /**
     * Shows the stored messages and marks the received ones read, here and for the peer.
     */
    private void reload() {
        // The local rows are marked read and the IM conversation is reported read before the list
        // is refilled from the database.
        MessageDBUtils.setMessagesRead(userId);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).setReadMessage(null, null);
        adapter.setMessages(MessageDBUtils.queryMessages(userId));
    }

    private void askRevoke(final MessageBean message) {
        // Only own, sent messages that are not already revoked offer the menu; any other long
        // press is ignored.
        if (message.getIsSelf() != 1 || message.getStatus() != MessageStatus.msg_send_succ
                || MessageDBUtils.REVOKE_SELF.equals(message.getSummary())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"撤回"}, (dialog, which) -> {
                    try {
                        RevokeMessage.getInstance().sendRevokeMsg(message);
                    } catch (NumberFormatException e) {
                        ToastUtil.showShortToastCenter("消息撤回失败");
                    }
                })
                .show();
    }

    private void showGiftPanel() {
        // A finishing screen shows no popup, since the popup could no longer attach to its window.
        if (isFinishing()) {
            return;
        }
        // The popup is created once and reused, but the gift list is fetched again on every
        // opening, so the panel opens before the list arrives and fills when it does.
        if (giftWindow == null) {
            giftWindow = new PopupWindow(sendGiftsViewPager, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            giftWindow.setOutsideTouchable(true);
        }
        giftWindow.showAtLocation(keyBoard, Gravity.BOTTOM, 0, 0);
        new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userId, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // The answer may arrive after the screen has closed, in which case it is dropped.
                if (!isFinishing() && data != null) {
                    sendGiftsViewPager.addData(data, userId, GIFT_SOURCE_CHAT);
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * The handlers run on the main thread, so reload can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessageEvent event) {
        ChatMessage message = event.getChatMessage();
        // Only events of this peer's conversation cause a reload; messages without a conversation
        // are ignored.
        if (message != null && message.getMessage().getConversation() != null
                && userId.equals(message.getMessage().getConversation().getPeer())) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelMessage(CancelMessageEvent event) {
        // A revoke causes a reload only when the message belongs to this peer.
        if (event.getMessageBean() != null && userId.equals(event.getMessageBean().getUser_id())) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadReceipt(ReadReceiptEvent event) {
        if (event.peers == null) {
            return;
        }
        // One match is enough; the loop stops after the first reload.
        for (String peer : event.peers) {
            if (userId.equals(peer)) {
                reload();
                return;
            }
        }
    }

    /**
     * A video picked for this chat (MediaSelectorUtil) goes out as a video message with its cover
     * and its length in seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatVideo(ChatVideoEvent event) {
        // The event reaches every registered chat, so only the stored instance sends the videos.
        if (instance != this) {
            return;
        }
        for (LocalMedia media : event.medias) {
            // The picker reports duration in ms; dividing by 1000 gives whole seconds, so 4500 ms
            // sends 4.
            SendMessage.getInstance().sendVideo(media.getPath(), media.getCoverPath(), media.getDuration() / 1000);
        }
    }

    /**
     * A gift bought in the panel goes out as a gift message of this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftMessage(SendGiftMessageEvent event) {
        // Only the chat whose peer the gift was bought for sends it, after closing the panel.
        if (userId.equals(event.userId)) {
            if (giftWindow != null) {
                giftWindow.dismiss();
            }
            SendMessage.getInstance().sendCustomGiftMsg(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftAnimation(SendGiftsEvent.GiftsAnimation animation) {
        // Only the stored instance plays the animation, and only when the event carries a picture.
        if (animation.getBitmap() == null || instance != this) {
            return;
        }
        chatGiftAnimation.setGiftResource(animation.getBitmap());
        // The animation view is added over the whole content each time a gift animation arrives.
        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    /**
     * Places a call from a profile or a list.
     *
     * @param customType 1000 video, 1001 voice
     * @param from       the page the call is placed from
     * @param callType   2 video, 1 voice
     */
    public void callAudioOrVideo(Activity activity, int customType, String userid, String from, int callType) {
        // The same activity serves both as the host of the pay page and as the context the call
        // starts from.
        callAudioOrVideo(activity, activity, customType, userid, from, callType);
    }

    /**
     * Checks with the server that the call may be placed (balance, the peer's settings), then
     * rings the peer and opens the call screen. A refusal shows the server's words, or the pay
     * page when the answer offers one.
     */
    public void callAudioOrVideo(final Activity activity, final Context context, int customType, final String userid,
                                 String from, final int callType) {
        // An empty user id does nothing and shows no message.
        if (userid == null || userid.length() == 0) {
            return;
        }
        // A call already running on either call screen blocks a new one.
        if (VoiceActivity.isvoice || VideoActivity.isvideo) {
            ToastUtil.showShortToastCenter("正在通话中");
            return;
        }
        // The kind is stored before the check, so it changes even when the server refuses.
        customSendType = customType;
        UserService.getInstance().getBeforCallCheck(String.valueOf(callType), AppConstants.SELF_ID, userid, from, "Y",
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        // On approval the call starts with the limit parsed from the answer, which
                        // is Integer.MAX_VALUE when the answer gives none.
                        ChatUilt.setCall(context, userid, String.valueOf(callType), maxCallTime(value));
                    }

                    @Override
                    public void onFail(int error, String message) {
                        CallCheck check = JsonParse.jsonParseCallCheck(message);
                        // A refusal with a button name opens the quick pay offer; otherwise the
                        // refusal's content is shown, or else the raw text.
                        if (check != null && check.getbuttonname() != null) {
                            new SendGiftUtil().analysisGiftData(activity, check.getQuick_pay(), 2);
                        } else if (check != null && check.getContent() != null) {
                            ToastUtil.showShortToastCenter(check.getContent());
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                });
    }

    /**
     * The longest call the check allows, in seconds ("max_call_time" of the answer or of its
     * "data"); without one the call has no limit.
     */
    private static long maxCallTime(String value) {
        try {
            JSONObject object = new JSONObject(value);
            JSONObject data = object.optJSONObject("data");
            // The top-level max_call_time wins and data's is the fallback:
            // {"data":{"max_call_time":300}} gives 300, while {"max_call_time":0} gives no limit.
            long max = object.optLong("max_call_time", data == null ? 0 : data.optLong("max_call_time", 0));
            if (max > 0) {
                return max;
            }
        } catch (Exception e) {
            // not JSON: no limit given
        }
        // Zero, negative and unparseable limits all fall through to this value.
        return Integer.MAX_VALUE;
    }
}
