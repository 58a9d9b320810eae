/*
 * Draws a gift bitmap centred in the view, animated over 2.5 s by one ValueAnimator whose 0 to 1
 * progress drives the scale and alpha in onDraw. setGiftResource stops any running animation,
 * detaches the view from its parent and resets progress, so the host must add the view back before
 * calling start. When the animator ends, the bitmap is cleared, the view removes itself if start
 * was told to, and m_viewCallBack receives EVENT_END.
 */
package com.brilelio.meichat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-screen overlay that shows a gift picture: it grows in the middle of the screen, stays,
 * and fades out. The host adds it to its content for each gift; a new gift takes it off its old
 * parent first.
 */
public class ChatGiftAnimation extends View {
    public static final int EVENT_END = 1;
    private static final long DURATION = 2500;

    public FastCallBack m_viewCallBack;

    private Bitmap bitmap;
    private float progress = 0f;
    private ValueAnimator animator;
    /**
     * Read by the end listener and by onDetachedFromWindow; start sets it before the new animator
     * is built.
     */
    private boolean removeOnEnd;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();

    public ChatGiftAnimation(Context context) {
        super(context);
        setClickable(false);
    }

    public void setGiftResource(Bitmap bitmap) {
        // Cancelling also runs the old run's end listener, so the old bitmap is cleared and
        // EVENT_END can be sent before the new bitmap is stored below.
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.bitmap = bitmap;
        progress = 0f;
        invalidate();
    }

    /**
     * Starts (or restarts) the animation.
     *
     * @param removeOnEnd take the view off its parent when it ends
     */
    public void start(boolean removeOnEnd) {
        this.removeOnEnd = removeOnEnd;
        if (animator != null) {
            // Listeners are dropped before cancel, because cancel runs onAnimationEnd, which would
            // clear the bitmap and report EVENT_END for the run being replaced.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bitmap = null;
                invalidate();
                if (ChatGiftAnimation.this.removeOnEnd && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ChatGiftAnimation.this);
                }
                if (m_viewCallBack != null) {
                    m_viewCallBack.callback(EVENT_END, ChatGiftAnimation.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layout, after the end listener has cleared the bitmap,
        // or once the bitmap is recycled.
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        // grows during the first 30%, fades during the last 30%
        float scale = Math.min(1f, 0.3f + progress / 0.3f * 0.7f);
        // Alpha stays 1 until progress 0.7, then falls linearly, e.g. at 0.85 it is (1 - 0.85) /
        // 0.3 = 0.5, painted as 127.
        float alpha = progress < 0.7f ? 1f : Math.max(0f, (1f - progress) / 0.3f);
        float size = Math.min(getWidth(), getHeight()) * 0.6f * scale;
        // Height over width decides which side gets size: a 200x400 bitmap has ratio 2, so in a
        // 1080x1920 view at full scale it draws 324x648; the width is clamped to at least 1 to
        // avoid dividing by zero.
        float ratio = bitmap.getHeight() / (float) Math.max(1, bitmap.getWidth());
        float w = ratio > 1 ? size / ratio : size;
        float h = ratio > 1 ? size : size * ratio;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        dst.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        paint.setAlpha((int) (255 * alpha));
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With removeOnEnd the run keeps going while detached, so its end listener still fires;
        // otherwise detaching cancels it, which also runs that listener.
        if (animator != null && animator.isRunning() && !removeOnEnd) {
            animator.cancel();
        }
    }
}
