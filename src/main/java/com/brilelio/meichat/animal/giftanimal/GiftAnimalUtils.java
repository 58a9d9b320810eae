/*
 * Keeps a lazily created singleton holding a first-in-first-out queue of pending gifts and a
 * main-looper Handler. addGiftData enqueues under a lock and, in the foreground, posts playNext.
 * playNext takes one gift, loads its image as a Bitmap with Glide and, on success, posts the
 * event. finishOne then waits PLAY_GAP, clears the playing flag and tries the next gift. playing
 * is read and written only in code run through the handler or Glide's callbacks, so at most one
 * gift loads or shows at a time.
 */
package com.brilelio.meichat.animal.giftanimal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.model.GiftMessageInfo;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

/**
 * Queue of gift animations (gifts with an animation type other than "0"). They play one after
 * another while the app is in the foreground; gifts that arrive in the background wait until
 * backgroundToFont. Playing posts SendGiftsEvent.GiftsAnimation for the screen on top.
 */
public class GiftAnimalUtils {
    /** Time one animation is given before the next one starts, in ms. */
    private static final long PLAY_GAP = 3000;

    private static GiftAnimalUtils instance;

    /**
     * Locked because addGiftData may be called from any thread, while polling happens on the main
     * thread.
     */
    private final LinkedList<Pending> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing = false;

    private static class Pending {
        final GiftMessageInfo info;
        final boolean isSelf;

        Pending(GiftMessageInfo info, boolean isSelf) {
            this.info = info;
            this.isSelf = isSelf;
        }
    }

    public static synchronized GiftAnimalUtils getInstance() {
        if (instance == null) {
            instance = new GiftAnimalUtils();
        }
        return instance;
    }

    public void addGiftData(GiftMessageInfo info, boolean isSelf) {
        if (info == null) {
            return;
        }
        synchronized (queue) {
            queue.add(new Pending(info, isSelf));
        }
        // In the background a gift is only queued; backgroundToFont starts the chain later.
        if (!MiChatApplication.isBackground) {
            handler.post(this::playNext);
        }
    }

    /**
     * The app came back to the foreground: play what arrived meanwhile.
     */
    public void backgroundToFont() {
        handler.post(this::playNext);
    }

    private void playNext() {
        // A gift arriving while another plays stays queued, and the running chain's finishOne
        // reaches it. If the app went to the background mid-chain, the queue waits here until
        // backgroundToFont posts playNext again.
        if (playing || MiChatApplication.isBackground) {
            return;
        }
        final Pending next;
        synchronized (queue) {
            next = queue.poll();
        }
        if (next == null) {
            return;
        }
        playing = true;
        GlideInstance.with(MiChatApplication.getContext()).asBitmap().load(next.info.getGifturl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String name = AppUtil.getTopActivity(MiChatApplication.getContext());
                        // The top activity's name lets the receiving screen decide whether it
                        // shows the animation; the last argument is 2 for a gift the user sent and
                        // 1 for one received.
                        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(name, next.info.getCount() + "", resource, next.isSelf ? 2 : 1));
                        finishOne();
                    }

                    @Override
                    public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                        // A failed image still goes through finishOne, so playing is cleared and
                        // the queue keeps moving instead of stalling.
                        finishOne();
                    }
                });
    }

    private void finishOne() {
        // The gap counts from when the previous image finished loading: if gift one's image is
        // ready at 0 ms, gift two starts loading at 3000 ms.
        handler.postDelayed(() -> {
            playing = false;
            playNext();
        }, PLAY_GAP);
    }
}
