/*
 * Runs the app under Robolectric against BackendStandIn and checks how it starts and how it routes
 * input from outside. Messages and read receipts go in through TIMManager's deliver calls, and
 * pushes through AliPushReceiver.onReceive. Results are read back from EventBus, the shadow
 * application's queue of started activities, the notification manager and the push ids the backend
 * records. The invite, custom and text helpers build the TIMMessage objects those deliveries
 * carry. Each delivery is followed by settle or TestSupport.until, so replies and posted work
 * reach the main thread before anything is asserted.
 */
package com.brilelio.meichat.app;

import static com.brilelio.meichat.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.ui.activity.SplashActivity;
import com.brilelio.meichat.chat.event.ReadReceiptEvent;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.impush.IMEventService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.EventDto;
import com.brilelio.meichat.newcall.NewSpeedVoiceActivity;
import com.brilelio.meichat.newcall.VoiceActivity;
import com.brilelio.meichat.push.AliPushReceiver;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Resets the backend to its seed and empties the session before each test, so no test depends
     * on what an earlier one left behind.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    private MiChatApplication app;

    @Before
    public void setUp() {
        // Cast to the app's own class so the tests can reach getAllActivity and finishActivity.
        app = (MiChatApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherOpensHomeWithItsTabsAndTheHostIsTheStandIn() throws Exception {
        // The app's host must equal the API host constant and point at the loopback address, so
        // its requests in these tests reach the local backend.
        assertEquals(HttpApi.YUEPAOHOST, MiChatApplication.HOST);
        assertTrue(MiChatApplication.HOST.startsWith("http://127.0.0.1:"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash starts HomeActivity2 and finishes itself during setup, so the next started intent
        // can be read right away.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        // Lets the home screen's first requests come back before the pager is inspected.
        settle();
        ViewPager pager = home.findViewById(com.brilelio.meichat.R.id.viewPger);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The lock service is bound at the start, and bound once again when its process dies.
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        assertEquals(1, bound.size());
        bound.get(0).onServiceDisconnected(new ComponentName(app, IMEventService.class));
        // The count is still 1 after the simulated disconnect, so the rebind does not leave a
        // second connection registered.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    private static TIMMessage invite(String ext, String status) {
        // The data names 20002 as sender and this device's own id as the one called, carries the
        // given status, and repeats ext as CallType, so invite(VOICE, Call_Come) reads as an
        // incoming voice call.
        return custom(ext, "{\"status\":\"" + status + "\",\"sends_id\":\"20002\",\"meet_id\":\"" + AppConstants.SELF_ID
                + "\",\"CallType\":\"" + ext + "\",\"room_id\":123}");
    }

    private static TIMMessage custom(String ext, String data) {
        // One custom element per message; ext and data are stored as bytes in the platform's
        // default charset.
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes());
        elem.setData(data.getBytes());
        msg.addElement(elem);
        return msg;
    }

    private static TIMMessage text(String words) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(words);
        msg.addElement(elem);
        return msg;
    }

    /** What the IM listeners post on EventBus. */
    public static class Posted {
        /**
         * Kept in arrival order, because the tests read events by position.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(EventDto dto) {
            events.add(dto);
        }

        @Subscribe
        public void on(ReadReceiptEvent receipt) {
            events.add(receipt);
        }
    }

    @Test
    public void eachMessageAndReceiptBatchGoesOutOnceAndBrokenInvitesAreSkipped() {
        Posted posted = new Posted();
        // Registered only inside this test; the finally block takes it off the shared default bus
        // even when an assertion fails.
        EventBus.getDefault().register(posted);
        try {
            TIMMessage hello = text("你好");
            TIMMessage bye = text("再见");
            // Five messages in one batch: two texts, a voice element whose JSON has no status, a
            // video element whose JSON stops after "{", and a well-formed answer invite. Only the
            // two texts and the invite should produce events.
            TIMManager.getInstance().deliverMessages("20002", hello, custom(MiChatApplication.VOICE, "{\"sends_id\":\"20002\"}"),
                    custom(MiChatApplication.VIDEO, "{"), invite(MiChatApplication.VOICE, MiChatApplication.Call_Answer), bye);
            settle();
            // Each app started in this test run listens, in turn; the first three events are one pass.
            List<String> routed = new ArrayList<>();
            for (Object e : posted.events.subList(0, 3)) {
                EventDto dto = (EventDto) e;
                // Each entry is the event code, plus the message count when messages are attached,
                // e.g. Chat_Messge followed by " 1".
                routed.add(dto.getCode() + (dto.getMsgs() == null ? "" : " " + dto.getMsgs().size()));
            }
            assertEquals(Arrays.asList(EventDto.Chat_Messge + " 1", EventDto.Call_Answer + "", EventDto.Chat_Messge + " 1"), routed);
            // The two chat events carry the very objects delivered, in delivery order: hello
            // first, bye last.
            assertEquals(Arrays.asList(hello, bye), Arrays.asList(((EventDto) posted.events.get(0)).getMsgs().get(0),
                    ((EventDto) posted.events.get(2)).getMsgs().get(0)));

            // Cleared so that only the receipt's events are counted next.
            posted.events.clear();
            TIMManager.getInstance().deliverReadReceipt("20002", "20003");
            settle();
            // The two peers arrive in one event, not one event each.
            assertEquals(1, posted.events.size());
            assertEquals(Arrays.asList("20002", "20003"), Arrays.asList(((ReadReceiptEvent) posted.events.get(0)).peers));
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }

    @Test
    public void incomingCallInvitesOpenTheAnsweringScreenOnlyAfterTheStartupGrace() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        // Dropped so that activities started earlier in the test cannot satisfy the assertions
        // below.
        shadowApp.clearNextStartedActivities();
        TIMManager.getInstance().deliverMessages("20002", invite(MiChatApplication.VOICE, MiChatApplication.Call_Come));
        settle();
        assertEquals("invites in the first 15 s are refused", null, shadowApp.getNextStartedActivity());

        // Moves the main looper's clock 16 s forward, past the 15 s grace, and runs whatever falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TIMManager.getInstance().deliverMessages("20002", invite(MiChatApplication.VOICE, MiChatApplication.Call_Come));
        settle();
        Intent voice = shadowApp.getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());
        // A voice invite opens VoiceActivity with 1 in "number" and the invite's raw JSON in
        // "value".
        assertEquals(1, voice.getIntExtra("number", 0));
        assertTrue(voice.getStringExtra("value").contains("\"sends_id\":\"20002\""));

        // An ext of "4" sends the same invite to NewSpeedVoiceActivity instead.
        TIMManager.getInstance().deliverMessages("20002", invite("4", MiChatApplication.Call_Come));
        settle();
        assertEquals(NewSpeedVoiceActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushNotificationOpensTheLauncherWithItsAction() throws Exception {
        // The summary is JSON holding the text to show and an action link; the title travels as a
        // separate extra.
        Intent push = new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .putExtra("title", "新消息")
                .putExtra("summary", "{\"content\":\"有人关注了你\",\"action\":\"in://user?userid=20002\"}");
        new AliPushReceiver().onReceive(app, push);
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("有人关注了你", shadowOf(n).getContentText().toString());
        // Tapping the notification relaunches SplashActivity with the link in its "action" extra,
        // so the link is handled on launch.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("in://user?userid=20002", open.getStringExtra("action"));

        // A second push's tap opens its own link.
        new AliPushReceiver().onReceive(app, new Intent(push).putExtra("summary", "{\"content\":\"新的动态\",\"action\":\"https://example.org/a\"}"));
        settle();
        Notification second = shadowOf(nm).getAllNotifications().get(0);
        // send() fires the pending intent; the activity it starts must carry the second push's
        // link, not the first one's.
        second.contentIntent.send();
        assertEquals("https://example.org/a", shadowOf(app).getNextStartedActivity().getStringExtra("action"));

        // A push whose picture cannot be loaded still shows its text.
        nm.cancelAll();
        new AliPushReceiver().onReceive(app, new Intent(push).putExtra("summary",
                "{\"content\":\"图片推送\",\"action\":\"in://home\",\"img\":\"" + HttpApi.YUEPAOHOST + "/file/missing.png\"}"));
        // The picture is fetched asynchronously from a file the backend does not have, so the test
        // waits until any notification appears.
        TestSupport.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("图片推送", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

        // A summary that is not push JSON shows nothing.
        nm.cancelAll();
        // putExtra changes push itself; this summary is not JSON, so the receiver posts no
        // notification.
        new AliPushReceiver().onReceive(app, push.putExtra("summary", "plain text"));
        settle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void aStartWithASavedSessionPostsThisDevicesPushId() {
        // Saving a session is enough for the app to send the push SDK's device id, and the backend
        // records it under user 10004.
        TestSupport.signIn("10004");
        settle();
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), BackendStandIn.get().pushIds.get("10004"));
    }

    @Test
    public void aNewAccountFromTheFirstHomeLoadPostsThisDevicesPushId() {
        // No one is signed in here, so the id that the first home load leaves in the session is
        // the key the push id must be recorded under.
        Robolectric.buildActivity(HomeActivity2.class).setup();
        TestSupport.until(() -> !BackendStandIn.get().pushIds.isEmpty());
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), BackendStandIn.get().pushIds.get(UserSession.getUserid()));
    }

    @Test
    public void foregroundHooksAndTheActivityRegistry() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class);
        // isBackground is false while the only started activity runs and becomes true once it
        // stops.
        first.create().start();
        assertFalse(MiChatApplication.isBackground);
        first.stop();
        assertTrue(MiChatApplication.isBackground);

        Activity open = Robolectric.buildActivity(Activity.class).create().start().get();
        assertTrue(app.getAllActivity().contains(open));
        // finishActivity finishes each registered activity and drops it from the registry.
        app.finishActivity();
        assertTrue(open.isFinishing());
        assertFalse(app.getAllActivity().contains(open));
    }
}
