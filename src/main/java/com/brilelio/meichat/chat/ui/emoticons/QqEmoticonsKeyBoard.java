/*
 * Builds the chat input bar by inflating a layout into itself, binding its views, and forwarding
 * user actions to one OnKeyBoardListener set by the host. Emoticon grid taps insert codes from
 * EmoticonUtil.emoticonData into etChat, and the send button hands non-blank text to onSendText.
 * The voiceMode flag is shared by btn_voice and btn_emoticon; it swaps the text field for the talk
 * button, whose touch handler reports press and release. Every callback is skipped while no
 * listener is set, so actions before setOnKeyBoardListener are dropped.
 */
package com.brilelio.meichat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.brilelio.meichat.chat.ui.keyboard.widget.FuncLayout;
import com.brilelio.meichat.utils.EmoticonUtil;

/**
 * The input bar of the chat screen: text with emoticons, push-to-talk, and a tool row (gift, red
 * packet, video call, voice call, picture, video) behind the "+" button. The host gets the user's actions through
 * OnKeyBoardListener.
 */
public class QqEmoticonsKeyBoard extends LinearLayout {

    /**
     * Each callback is fired from a click or touch handler of this view on the UI thread;
     * onTalkEnd follows onTalkStart when that press ends in an up or cancel event.
     */
    public interface OnKeyBoardListener {
        void onSendText(String text);

        void onSendGift();

        void onCallVideo();

        void onCallAudio();

        void onSendPicture();

        void onSendVideo();

        /** The talk button was pressed. */
        void onTalkStart();

        /** The talk button was released; cancel when the finger left the button first. */
        void onTalkEnd(boolean cancel);
    }

    /**
     * View fields assigned by the binding call in the constructor; they are null until it runs.
     */
    EmoticonsEditText etChat;
    Button btnSend;
    Button btnTalk;
    Button btnVoice;
    Button btnEmoticon;
    Button btnPlus;
    LinearLayout noShowLayout;
    LinearLayout showLayout;
    ImageView btn_sendgifts;
    ImageView btn_red_packet;
    ImageView btnCallVideo;
    ImageView btn_call_audio;
    FuncLayout lyKvml;
    LinearLayout mBottomLayout;
    LinearLayout mNoShowBottomLayout;
    EmoticonsEditText mEditTextNoShow;
    Button mVoiceBtnNoShow;
    ImageView mGiftBtnNoShow;
    ImageView mRedBtnNoShow;
    Button mTalkBtnNoShow;
    Button mEmoticonBtnNoShow;
    Button mSendBtnNoShow;
    Button mPlusBtnNoShow;
    ImageView btnCallAudioNoShow;
    ImageView btnCallVideoNoShow;
    LinearLayout llCWords;

    /**
     * Looked up by id rather than bound; hideTools and btn_plug both change its visibility.
     */
    private View toolsLayout;
    private OnKeyBoardListener listener;
    /**
     * False shows etChat; true shows btnTalk instead. Only btn_voice flips it.
     */
    private boolean voiceMode = false;

    public QqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this vertical
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_qq_emoticons_keyboard, this, true);
        // Binding runs after inflate so the views exist, and before the setup below, which reads
        // etChat, btnSend and btnTalk.
        new QqEmoticonsKeyBoard_ViewBinding<>(this, Finder.VIEW, this);
        toolsLayout = findViewById(R.id.ll_keyboard_tools);

        GridView grid = findViewById(R.id.gv_emoticons);
        // Each code string is shown as plain row text; a grid position is also the index into
        // emoticonData, which the click listener relies on.
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EmoticonUtil.emoticonData));
        grid.setOnItemClickListener((parent, view, position, id) -> etChat.insertEmoticon(EmoticonUtil.emoticonData[position]));

        // Whitespace-only input such as "  " trims to length 0 and is ignored and left in the
        // field; any other text is sent untrimmed.
        btnSend.setOnClickListener(v -> {
            String text = etChat.getText().toString();
            if (text.trim().length() == 0) {
                return;
            }
            // The field is cleared even when no listener is set, so the text is then lost.
            etChat.setText("");
            if (listener != null) {
                listener.onSendText(text);
            }
        });
        btnTalk.setOnTouchListener(this::onTalkTouch);
        findViewById(R.id.btn_send_picture).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendPicture();
            }
        });
        findViewById(R.id.btn_send_video).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendVideo();
            }
        });
    }

    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Takes away the "+" button and its tool row (gifts, calls, pictures and videos), leaving text
     * and voice.
     */
    public void hideTools() {
        // Both views become GONE and take no space; nothing in this class makes btnPlus visible
        // again.
        btnPlus.setVisibility(GONE);
        toolsLayout.setVisibility(GONE);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    /**
     * Returns true for every action so the button keeps receiving the rest of the gesture,
     * including the up or cancel that ends it.
     */
    private boolean onTalkTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                btnTalk.setText("松开 发送");
                if (listener != null) {
                    listener.onTalkStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as outside; coordinates are relative to the button, so with
                // width 200 a release at x=250 gives onTalkEnd(true), while x=200 still counts as
                // inside.
                boolean outside = event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getX() < 0 || event.getY() < 0
                        || event.getX() > v.getWidth() || event.getY() > v.getHeight();
                btnTalk.setText("按住 说话");
                if (listener != null) {
                    listener.onTalkEnd(outside);
                }
                return true;
            default:
                return true;
        }
    }

    /** Switches between typing and push-to-talk. */
    void btn_voice() {
        voiceMode = !voiceMode;
        etChat.setVisibility(voiceMode ? GONE : VISIBLE);
        btnTalk.setVisibility(voiceMode ? VISIBLE : GONE);
        btnVoice.setText(voiceMode ? "键盘" : "语音");
        // Entering voice mode closes the emoticon panel; leaving it does not reopen it.
        if (voiceMode) {
            lyKvml.hide();
        }
    }

    /** Shows or hides the emoticons. */
    void btn_emoticon() {
        // From voice mode, btn_voice first restores the text field and calls lyKvml.hide, and the
        // toggle is applied after that.
        if (voiceMode) {
            btn_voice();
        }
        lyKvml.toggle();
    }

    /** Shows or hides the tool row. */
    void btn_plug() {
        // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
        toolsLayout.setVisibility(toolsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    void btn_sendgifts() {
        if (listener != null) {
            listener.onSendGift();
        }
    }

    /** Red packets are gifts. */
    void btn_red_packet() {
        // Goes through onSendGift; the listener has no separate red packet callback.
        btn_sendgifts();
    }

    void btn_camera() {
        if (listener != null) {
            listener.onCallVideo();
        }
    }

    void btn_call_audio() {
        if (listener != null) {
            listener.onCallAudio();
        }
    }
}
