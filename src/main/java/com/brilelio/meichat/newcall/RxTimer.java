package com.brilelio.meichat.newcall;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer: calls the action on the main thread every period, with the tick number counted
 * from 0, until cancel. It runs on the main looper's clock.
 */
public class RxTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public interface RxAction {
        void action(long number);
    }

    public void interval(final long milliseconds, final RxAction rxAction) {
        cancel();
        tick = new Runnable() {
            private long number;

            @Override
            public void run() {
                // posted before the action, so an action that cancels the timer stops it
                handler.postDelayed(this, milliseconds);
                if (rxAction != null) {
                    rxAction.action(number++);
                }
            }
        };
        handler.postDelayed(tick, milliseconds);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
        tick = null;
    }
}
