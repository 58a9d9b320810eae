/*
 * Plays a queue of gift notices one at a time as a banner that slides in from the right, stays
 * still, then slides out to the left. addList appends a batch and calls start. start takes the
 * head of the queue, fills the text and image views, and posts initAnimator. The animator set's
 * end listener calls start again, and start reports OnEnd once the queue is empty. animatorPending
 * and the running check in start stop a second animation from starting while one is queued or
 * playing, so items added mid-animation wait for the current one to end. Taps forward the shown
 * notice's dump_user_id.
 */
package com.brilelio.meichat.home.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.home.entity.HomeGiftListBean;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeView extends RelativeLayout implements View.OnClickListener {
    /**
     * Counts the non-empty batches passed to addList.
     */
    public int page = 0;
    /**
     * When false, start leaves the current visibility alone instead of forcing VISIBLE.
     */
    public boolean isVisibility = true;
    /**
     * Times are in milliseconds; both start delays count from the start of the same animator set.
     */
    private static final int delayTime = 1400;
    private static final int startTime = 2000;
    private static final int pauseTime = 6400;
    private static final int endTime = 800;
    private Context mContext;
    private TextView mFloatMessage;
    private ImageView mFloatImage;
    private TextView mFloatNumber;
    private TextView mFloatGiftName;
    private AnimatorSet animatorSet;
    /**
     * True from posting initAnimator until it runs, so start calls in that gap do nothing.
     */
    private boolean animatorPending;
    private List<HomeGiftListBean.DataBean> messageEvents;
    private HomeGiftListBean.DataBean currentMessage;
    private OnNoticeListener onNoticeListener;

    /**
     * OnClick gets the shown notice's dump_user_id; OnEnd fires when start finds the queue empty.
     */
    public interface OnNoticeListener {
        void OnClick(String userId);

        void OnEnd();
    }

    public HomeNoticeView(Context context) {
        super(context);
        init(context);
    }

    public HomeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Inflated without attaching, then added with wrap-content size so the banner takes its
        // content's size.
        View inflate = LayoutInflater.from(context).inflate(R.layout.gift_float_layout, this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(inflate, layoutParams);
        mFloatMessage = findViewById(R.id.gift_float_message);
        mFloatImage = findViewById(R.id.gift_float_image);
        mFloatNumber = findViewById(R.id.gift_float_number);
        mFloatGiftName = findViewById(R.id.gift_float_gift_name);
        messageEvents = new ArrayList<>();
        setOnClickListener(this);
    }

    public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
    }

    /**
     * 添加消息集合
     *
     * @param messageEvents
     */
    public void addList(List<HomeGiftListBean.DataBean> messageEvents) {
        // A null or empty batch is ignored and does not advance page.
        if (messageEvents != null && messageEvents.size() > 0) {
            page++;
            this.messageEvents.addAll(messageEvents);
            // Does nothing if a notice is already animating or pending; the new items are picked
            // up when the current animation ends.
            start();
        }
    }

    private void start() {
        if (!animatorPending && (animatorSet == null || !animatorSet.isRunning())) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (isVisibility)
                setVisibility(VISIBLE);
            // Moves the view one screen width to the right of its laid-out position, so each
            // notice starts off-screen before its entry animation.
            setTranslationX(DimenUtil.getScreenWidth(MiChatApplication.getContext()));
            if (messageEvents != null && messageEvents.size() > 0) {
                //如果有数量的话 取第一条 数量减一条
                currentMessage = messageEvents.get(0);
                // show_number is how many more times the head is shown: with 3 it drops to 2, then
                // 1, then the third show removes it. A value of 1 or less removes it at once.
                if (currentMessage.getShow_number() > 1) {
                    currentMessage.setShow_number(currentMessage.getShow_number() - 1);
                } else {
                    //数量是1的话 出队列
                    currentMessage = messageEvents.remove(0);
                }
                mFloatNumber.setVisibility(View.VISIBLE);
                mFloatImage.setVisibility(View.VISIBLE);
                mFloatGiftName.setVisibility(VISIBLE);
                mFloatGiftName.setText(currentMessage.getGift_name());
                String numStr = "x" + currentMessage.getGift_num();
                mFloatNumber.setText(numStr);
                GlideLoadUtil.getInstance().glideLoadNoDefault(mContext, currentMessage.getGift_img(), mFloatImage);
                // Both nicknames are wrapped in yellow font tags around the literal 赠送.
                mFloatMessage.setText(Html.fromHtml("<font  color=\"yellow\">" + currentMessage.getSend_nickname() + "</font>" + "赠送" + "<font  color=\"yellow\">" + currentMessage.getReceive_nickname() + "</font>"));
                // initAnimator is posted so getWidth is read in a later turn of the UI queue
                // rather than right after the texts change; the flag blocks start until then.
                animatorPending = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        animatorPending = false;
                        initAnimator();
                    }
                });
            } else {
                // An empty queue ends the run at once, with no animation.
                if (onNoticeListener != null) {
                    onNoticeListener.OnEnd();
                }
            }
        }
    }

    /**
     * 显示动画 这个viewGroup要完全移动到外面需要的偏移量
     */
    private void initAnimator() {
        //-中点位置的坐标
        int pauseP = (DimenUtil.getScreenWidth(MiChatApplication.getContext()) - getWidth()) / 2 + getWidth();
        //-屏幕的坐标
        int stopP = DimenUtil.getScreenWidth(MiChatApplication.getContext()) + getWidth();

        //动画从屏幕外移动到屏幕中点
        Animator animator1 = ObjectAnimator.ofFloat(this, "translationX", -pauseP);
        // Example: a 1080 px screen and a 400 px view give pauseP = 340 + 400 = 740 and stopP =
        // 1480, so translationX goes from 1080 to -740, then to -1480.
        animator1.setDuration(startTime);
        animator1.setStartDelay(delayTime);
        animator1.setInterpolator(new OvershootInterpolator());

        //动画从屏幕中点移动到屏幕外
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "translationX", -stopP);
        animator2.setDuration(endTime);
        animator2.setStartDelay(pauseTime);
        animator2.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        // with runs both animators together: entry moves during 1400–3400 ms and exit during
        // 6400–7200 ms, leaving 3000 ms at rest.
        animatorSet.play(animator1).with(animator2);
        //动画监听器
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            //如果集合内有数据 就在继续展示一遍
            if (messageEvents != null && messageEvents.size() > 0) {
                // Shows the next queued notice; the same item shows again while its show_number is
                // above 1.
                start();
            } else {
                if (onNoticeListener != null) {
                    onNoticeListener.OnEnd();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public void onClick(View view) {
        // Taps do nothing before any notice has been shown, without a listener, or with a null or
        // empty dump_user_id.
        if (onNoticeListener != null && currentMessage != null) {
            String dump_user_id = currentMessage.getDump_user_id();
            if (dump_user_id != null && dump_user_id.length() > 0) {
                onNoticeListener.OnClick(dump_user_id);
            }
        }
    }
}
