package com.brilelio.meichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.login.entity.UserSession;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.BackendStandIn;

/**
 * What the test classes share. As a rule ({@code @Rule public final TestSupport fresh = new
 * TestSupport();}) it gives each test the start a new process has: the backend stand-in at its
 * seed, nobody signed in, and ButterKnife's shared double-tap guard armed (a tap that ends a test
 * leaves it waiting for a post that Robolectric drops between tests).
 */
public class TestSupport extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        BackendStandIn.start();
        BackendStandIn.get().reset();
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        UserSession.initSession();
    }

    /** Signs in as the seeded user id, with the seed's sex, as the app keeps a session. */
    public static void signIn(String id) {
        signIn(id, id.isEmpty() ? "" : BackendStandIn.get().user(id).get("sex").getAsString());
    }

    public static void signIn(String id, String sex) {
        UserSession.setUserid(id);
        UserSession.savePassword("pwd" + id);
        UserSession.setUserSex(sex);
        UserSession.saveSession();
        UserSession.initSession();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets posted work and the replies to the app's requests reach the main thread: runs the main
     * looper for 1 s, and on while a request is out or work is due (at most 30 s).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        for (int i = 0; i < 20 || busy() && System.currentTimeMillis() < end; i++) {
            idle();
            pause(50);
        }
    }

    private static boolean busy() {
        return MichatOkHttpUtils.getClient().dispatcher().runningCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Idles the main looper, where replies and other threads' work arrive, until done holds; a
     * condition that throws (a view not there yet) counts as not yet. Fails after 30 s.
     */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // not yet
            }
            pause(20);
        }
        idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    public static void until(BooleanSupplier done) {
        until("the condition", done);
    }

    /** Calls a service with a callback and waits for the reply: its data, or fails with its error. */
    @SuppressWarnings("unchecked")
    public static <T> T reply(Consumer<ReqCallback<T>> call) {
        Object[] got = new Object[2];
        call.accept(new ReqCallback<T>() {
            @Override
            public void onSuccess(T data) {
                got[0] = data;
                got[1] = "";
            }

            @Override
            public void onFail(int error, String message) {
                got[1] = error + " " + message;
            }
        });
        until("a reply", () -> got[1] != null);
        assertEquals("the call failed", "", got[1]);
        return (T) got[0];
    }

    /** The visible texts under v, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.append(((TextView) v).getText()).append('|');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown TextView under v whose text is text, or holds it when text starts with "~"; or null. */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && (text.startsWith("~")
                ? ((TextView) v).getText().toString().contains(text.substring(1)) : text.contentEquals(((TextView) v).getText()))) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    /** The first fragment of type under fm, child fragments included; or null. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A small PNG in the app's cache, as a picker hands it back. */
    public static Uri picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }
}
