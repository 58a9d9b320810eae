package com.brilelio.meichat.newcall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.login.entity.UserSession;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.trtc.TRTCCloud;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendStandIn;

/**
 * The host side of the call tests: a fresh start signed in as a user, the far side played over the
 * IM stand-in, and waits on the main looper (the screens' clocks) or for the backend's replies.
 */
public class CallHost {
    public final MiChatApplication app = (MiChatApplication) RuntimeEnvironment.getApplication();
    private static boolean framesPaused;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Each test has a new application; only its IM listener and a clean EventBus stay. */
    public CallHost(String userid, String sex) throws Exception {
        BackendStandIn.start();
        BackendStandIn.get().reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the IM and call SDK stand-ins live as long as the process: earlier tests' listeners and
        // calls go
        Field f = TIMManager.class.getDeclaredField("messageListeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(TIMManager.getInstance());
        while (listeners.size() > 1) {
            listeners.remove(0);
        }
        TIMManager.getInstance().sent.clear();
        Field calls = ILVCallManager.class.getDeclaredField("calls");
        calls.setAccessible(true);
        ((java.util.Map<?, ?>) calls.get(ILVCallManager.getInstance())).clear();
        TRTCCloud.destroySharedInstance();
        // ring tones last 10 minutes here, so that no call test sees one loop
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        framesPaused = false;
        VoiceActivity.isvoice = false;
        VideoActivity.isvideo = false;
        MiChatApplication.call_status = 0;
        MiChatApplication.isOnSpeed = false;
        MiChatApplication.isOnSpeedAudio = false;
        MiChatApplication.pair_free_time = "8";
        signIn(userid, sex);
        // invites are refused in the first 15 s after the start
        idleFor(16);
    }

    public void signIn(String id, String sex) {
        UserSession.setUserid(id);
        UserSession.savePassword("pwd" + id);
        UserSession.setUserSex(sex);
        UserSession.setUsersig("sig" + id);
        UserSession.saveSession();
        UserSession.initSession();
        ILIVELoginService.getInstance().LogToILVE();
        idle();
    }

    /** Closes what the test opened, as finishing screens (their teardown runs on pause). */
    public void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.get().finish();
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next activity the app (or the given activity) started. */
    public Intent started(Activity from) {
        Intent i = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        return i;
    }

    /**
     * For screens with endless animations: frames come only as the clock goes on, one a ms, so
     * that running what is due ends.
     */
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        framesPaused = true;
    }

    /** Runs what is due (and the next frame when frames are paused). */
    public static void idle() {
        if (framesPaused) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets HTTP replies and timer threads reach the main thread until done holds (at most 30 s). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The last custom message sent with the given status ("" any), as its data with "_ext" and
     * "_to" added; null when there is none.
     */
    public static JSONObject sent(String status) {
        try {
            for (int i = TIMManager.getInstance().sent.size() - 1; i >= 0; i--) {
                TIMMessage m = TIMManager.getInstance().sent.get(i);
                if (m.getElement(0) instanceof TIMCustomElem) {
                    TIMCustomElem e = (TIMCustomElem) m.getElement(0);
                    JSONObject o = new JSONObject(new String(e.getData())).put("_ext", new String(e.getExt()))
                            .put("_to", m.getConversation().getPeer());
                    if (status.isEmpty() || status.equals(o.optString("status"))) {
                        return o;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A call message as the peer sends it. */
    public static JSONObject call(String status, String from, String to, int room) throws Exception {
        return new JSONObject().put("status", status).put("sends_id", from).put("meet_id", to).put("room_id", room)
                .put("AVRoomID", String.valueOf(room)).put("UserAction", 128 + Integer.parseInt(status));
    }

    /** from sends the app a custom message. */
    public static void deliver(String from, String ext, JSONObject data) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes());
        elem.setData(data.toString().getBytes());
        msg.addElement(elem);
        TIMManager.getInstance().deliverMessages(from, msg);
        idle();
    }

    public static TRTCCloud trtc() {
        return TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
    }
}
