/*
 * Builds the bottom controls of a speed video call. It inflates one layout holding two panels, a
 * control row (ll_control_layout) and an accept row (ll_accepted_layout), and switches between
 * them through showCallingView, showCalledView and showAcceptingView. Every click on a registered
 * button becomes an OperationType passed to the OnControlListener; for the loudspeaker and mute
 * buttons the icon is then redrawn from the CallControl state. setOnControlListener and
 * setCallControl must both run before the user can tap, since onClick uses them without null
 * checks. Which beauty, gift, answer and reject buttons show is decided once, during construction,
 * from static flags.
 */
package com.brilelio.meichat.speed_call;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.entity.CallControl;
import com.brilelio.meichat.call.entity.OperationType;
import com.brilelio.meichat.call.ui.widget.OnControlListener;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.widget.instructseekbar.BubbleSeekBar;

/**
 * Acts as the single click listener for all fourteen buttons it registers, telling them apart by
 * view id in onClick.
 */
public class SpeedVideoBottomView extends FrameLayout implements View.OnClickListener {

    /**
     * This is the panel shown while calling. Lookups for its buttons are scoped to it, so those
     * ids must live inside ll_control_layout, or setOnClickListener will hit a null.
     */
    private ConstraintLayout mControlLayout;
    public ConstraintLayout callAcceptView;
    public ImageView debug_video_beauty_image;
    /**
     * Only looked up here; no listener is attached in this class, so callers work with these seek
     * bars through the public fields.
     */
    public BubbleSeekBar sb_beauty_progress, sb_Whitening_progress;
    public ImageView iv_loudspeaker, iv_beauty, iv_sendgifts, iv_muted, iv_packup, iv_hangup, iv_changecamera;

    /**
     * Buttons of the accept row; their clicks go through the same onClick as the control row.
     */
    public ImageView mAppeptLoudspeaker, mAppeptqQuickreply, mAppeptMuted;

    public TextView mAppeptAnswer, mAppeptReject, mAppeptReject2;

    /**
     * Receives every OperationType; it must be set before the first click, or onClick throws a
     * NullPointerException.
     */
    private OnControlListener onControlListener;

    /**
     * Read after the listener runs, to choose the icons for loudspeaker, mute and camera; it must
     * be set before those buttons are tapped.
     */
    private CallControl callControl;

    private Context mContext;

    /**
     * Each constructor stores the context and inflates the layout at once, so the child fields are
     * filled as soon as the view exists, whether it is built in code or from XML.
     */
    public SpeedVideoBottomView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    /**
     * Inflates view_speed_video_bottom with this FrameLayout as the attached root, so the layout's
     * children become children of this view. Every later lookup depends on the ids being present,
     * because listeners are set on the results without checks.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_speed_video_bottom, this);
        sb_beauty_progress = (BubbleSeekBar) findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = (BubbleSeekBar) findViewById(R.id.sb_Whitening_progress);
        mControlLayout = findViewById(R.id.ll_control_layout);
        iv_loudspeaker = mControlLayout.findViewById(R.id.iv_loudspeaker);
        iv_beauty = mControlLayout.findViewById(R.id.iv_beauty);
        iv_sendgifts = mControlLayout.findViewById(R.id.iv_sendgifts);
        iv_muted = mControlLayout.findViewById(R.id.iv_muted);
        iv_packup = mControlLayout.findViewById(R.id.iv_packup);
        iv_hangup = mControlLayout.findViewById(R.id.iv_hangup);
        iv_changecamera = mControlLayout.findViewById(R.id.iv_changecamera);

        TextView iv_beauty_text = mControlLayout.findViewById(R.id.iv_beauty_text);
        TextView call_video_send_gift_text = mControlLayout.findViewById(R.id.call_video_send_gift_text);
        TextView debug_video_beauty_text = mControlLayout.findViewById(R.id.debug_video_beauty_text);

        debug_video_beauty_image = mControlLayout.findViewById(R.id.debug_video_beauty_image);

        // IS_MI decides which buttons show. When it is set, the debug beauty image and text appear
        // in place of the regular beauty and gift buttons. Using INVISIBLE rather than GONE keeps
        // the hidden buttons' space, so the row does not shift between the two modes.
        if (AppConstants.IS_MI) {
            debug_video_beauty_text.setVisibility(VISIBLE);
            debug_video_beauty_image.setVisibility(VISIBLE);

            iv_beauty.setVisibility(INVISIBLE);
            iv_beauty_text.setVisibility(INVISIBLE);
            call_video_send_gift_text.setVisibility(INVISIBLE);
            iv_sendgifts.setVisibility(INVISIBLE);

        } else {
            iv_beauty.setVisibility(VISIBLE);
            iv_beauty_text.setVisibility(VISIBLE);
            call_video_send_gift_text.setVisibility(VISIBLE);
            iv_sendgifts.setVisibility(VISIBLE);

            debug_video_beauty_text.setVisibility(INVISIBLE);
            debug_video_beauty_image.setVisibility(INVISIBLE);
        }

        //观察者
        iv_loudspeaker.setOnClickListener(this);
        // Listeners are registered even on hidden buttons; an INVISIBLE view receives no touches,
        // so only the visible variant can fire.
        iv_beauty.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_changecamera.setOnClickListener(this);
        debug_video_beauty_image.setOnClickListener(this);


        // The accept row is looked up from the whole view, not from mControlLayout.
        callAcceptView = (ConstraintLayout) findViewById(R.id.ll_accepted_layout);
        mAppeptLoudspeaker = (ImageView) findViewById(R.id.call_video_accept_loudspeaker);
        mAppeptqQuickreply = (ImageView) findViewById(R.id.iv_quickreply);
        mAppeptMuted = (ImageView) findViewById(R.id.call_video_accept_muted);
        mAppeptAnswer = (TextView) findViewById(R.id.iv_answer);
        mAppeptReject = (TextView) findViewById(R.id.iv_reject);
        mAppeptReject2 = (TextView) findViewById(R.id.iv_reject2);
        //观察者
        mAppeptLoudspeaker.setOnClickListener(this);
        mAppeptqQuickreply.setOnClickListener(this);
        mAppeptMuted.setOnClickListener(this);
        mAppeptAnswer.setOnClickListener(this);
        mAppeptReject.setOnClickListener(this);
        mAppeptReject2.setOnClickListener(this);

        // During a speed call the answer/reject buttons are hidden
        if (MiChatApplication.isOnSpeed) {
            // isOnSpeed is read only here, during construction, so this view keeps the hidden
            // state even if the flag changes later. The new label is set on mAppeptReject2 before
            // it is hidden, so it is already in place if the button is shown again.
            mAppeptReject2.setText("换人");
            mAppeptReject.setVisibility(GONE);
            mAppeptReject2.setVisibility(GONE);
            mAppeptAnswer.setVisibility(GONE);
        }


    }

    public void setPrice(String price) {
    }

    /**
     * Shows the control row and hides the accept row; GONE lets the visible panel take the freed
     * space.
     */
    public void showCallingView() {
        mControlLayout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);
    }

    /**
     * Leaves the panels in the same state as showCallingView.
     */
    public void showCalledView() {
        mControlLayout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);

    }

    /**
     * Reverses the two methods above: the accept row becomes visible and the control row is
     * removed from layout.
     */
    public void showAcceptingView() {
        mControlLayout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click whose id is not listed falls to default and has no effect.
        switch (v.getId()) {
            case R.id.iv_reject:
                // Reject, Reject2 and Accept come only from the accept row, and these buttons are
                // hidden if isOnSpeed was true at construction.
                onControlListener.onControl(OperationType.Reject);
                break;
            case R.id.iv_reject2:
                onControlListener.onControl(OperationType.Reject2);
                break;
            case R.id.iv_answer:
                onControlListener.onControl(OperationType.Accept);
                break;
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                // The icon is chosen after onControl returns, so it reflects whatever speaker
                // state the listener left in callControl. For example, if the listener turns the
                // speaker on, isSpeaker() returns true and ya_loudspeaker_icon_s is set.
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }

                break;
            // Only the accept row has a quick reply button.
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                // Same order as the loudspeaker: the listener acts first, then isMicEnalbe()
                // selects ya_muted_icon_s when true and ya_muted_icon_n when false.
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            // Both beauty buttons send the same Beauty operation, and IS_MI makes only one of them
            // visible.
            case R.id.debug_video_beauty_image:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_changecamera:
                onControlListener.onControl(OperationType.ChangeCamera);
                if (callControl.isBackCamera()) {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                } else {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                }
                break;
            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;
            case R.id.call_video_accept_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                // The accept-row loudspeaker sets its own icon and the control-row one together,
                // so both panels show the same state when the view switches rows.
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                    mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                    mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.call_video_accept_muted:
                onControlListener.onControl(OperationType.Muted);
                // As with the loudspeaker, the mute icons in both panels are set together from
                // isMicEnalbe().
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                    mAppeptMuted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                    mAppeptMuted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the call state that onClick reads to choose icons; this class only reads it and never
     * changes it.
     */
    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Replaces any earlier listener; every later click goes to the latest one.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

}
