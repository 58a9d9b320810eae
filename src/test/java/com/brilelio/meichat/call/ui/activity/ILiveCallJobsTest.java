/*
 * Drives incoming and outgoing calls through ILVCallManager and checks which speed-call screen
 * opens, the call status flag, the lock screen and the heartbeat service the app starts once a
 * call is answered. Each test gets its own CallHost, built in setUp and closed in tearDown, and
 * uses it to read started intents and open screens. Steps run in the order a call would: the call
 * arrives or is placed, the main looper is run, the screen is opened from the started intent, then
 * answered and ended. The heart helper drains the app's started-service queue, so it reads only
 * services started since its last call.
 */
package com.brilelio.meichat.call.ui.activity;

import static com.brilelio.meichat.newcall.CallHost.click;
import static com.brilelio.meichat.newcall.CallHost.idle;
import static com.brilelio.meichat.newcall.CallHost.idleFor;
import static com.brilelio.meichat.newcall.CallHost.shown;
import static com.brilelio.meichat.newcall.CallHost.text;
import static com.brilelio.meichat.newcall.CallHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.CallIntentManager;
import com.brilelio.meichat.call.entity.CallHeart;
import com.brilelio.meichat.chat.service.CallHeartService;
import com.brilelio.meichat.newcall.CallHost;
import com.brilelio.meichat.speed_call.GirlSpeedAudioActivity;
import com.brilelio.meichat.speed_call.SpeedAudioActivity;
import com.brilelio.meichat.speed_call.SpeedVideoActivity;
import com.tencent.callsdk.ILVCallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The iLive call engine (ILiveSDKManager, CallIntentManager and the speed_call screens) against
 * the call SDK stand-in, whose host side plays the far side. The app's user is 10004.
 */
@RunWith(RobolectricTestRunner.class)
public class ILiveCallJobsTest {

    /**
     * Replaced before every test and closed after it, so no call state carries from one test to
     * the next.
     */
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        host = new CallHost("10004", "1");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Pops started services one at a time and returns the CallHeart extra of the first
     * CallHeartService intent. Any services queued before it are consumed and lost to later
     * checks.
     */
    private CallHeart heart() {
        for (Intent service; (service = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (CallHeartService.class.getName().equals(service.getComponent().getClassName())) {
                return (CallHeart) service.getSerializableExtra(CallHeartService.CALLHEART);
            }
        }
        // Reached when the queue empties without a heartbeat intent, which fails the test.
        throw new AssertionError("no heartbeat service");
    }

    @Test
    public void anIncomingSpeedVoiceCallOpensTheAcceptScreenAndABusyLineRefusesTheNext() {
        KeyguardManager keyguard = host.app.getSystemService(KeyguardManager.class);
        // The device starts locked so the test can see the lock lifted during the call and
        // restored after it.
        shadowOf(keyguard).setKeyguardLocked(true);
        int callId = ILVCallManager.getInstance().incomingCall("10001", 4, "{}");
        idle();
        // A keyguard lock reporting not enabled means the app disabled the lock screen when the
        // call came in.
        assertFalse("the lock screen is lifted for the call", shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        Intent open = host.started(null);
        assertEquals(SpeedAudioActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(callId, open.getIntExtra("CallId", 0));
        assertEquals(1, MiChatApplication.call_status);
        SpeedAudioActivity screen = host.open(SpeedAudioActivity.class, open);

        // A second call, of type 1, arrives while the first is still up. No activity may open for
        // it.
        int busy = ILVCallManager.getInstance().incomingCall("10002", 1, "{}");
        idle();
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // remoteEnd returns false here because the app has already ended the second call on its
        // side.
        assertFalse(ILVCallManager.getInstance().remoteEnd(busy));

        click(screen, R.id.call_answer);
        waitFor(() -> shown(screen, R.id.tv_last));
        CallHeart heart = heart();
        assertEquals(4, heart.CallType);
        assertEquals("10001", heart.friendid);
        idleFor(2);
        // After two seconds of looper time the call timer reads 00:01 or 00:02, depending on when
        // the count started.
        assertTrue(text(screen, R.id.call_state).matches("00:0[12]"));

        ILVCallManager.getInstance().remoteEnd(callId);
        idleFor(1);
        assertTrue(screen.isFinishing());
        assertEquals(0, MiChatApplication.call_status);
        assertTrue("the lock screen is back after the call", shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void anIncomingSpeedVideoCallIsAnsweredAndHungUpFromTheBottomBar() {
        // The test raises this flag before the call arrives and then expects the video screen.
        MiChatApplication.isOnSpeed = true;
        int callId = ILVCallManager.getInstance().incomingCall("10001", 3, "{}");
        idle();
        SpeedVideoActivity screen = host.open(SpeedVideoActivity.class, host.started(null));
        assertTrue(shown(screen, R.id.ll_accepted_layout));
        assertFalse(shown(screen, R.id.ll_control_layout));

        click(screen, R.id.iv_answer_q);
        waitFor(() -> shown(screen, R.id.ll_control_layout));
        assertEquals(3, heart().CallType);

        click(screen, R.id.iv_hangup);
        idle();
        assertTrue(screen.isFinishing());
        // The hang-up button has already ended the call, so ending it from the far side returns
        // false.
        assertFalse(ILVCallManager.getInstance().remoteEnd(callId));
    }

    @Test
    public void anOutgoingSpeedVoiceCallKeepsItsTypeAndEndsAtItsLongest() {
        // Places a type-4 audio call to 10001 with 30 as the longest it may last; type 4 is
        // expected to open GirlSpeedAudioActivity.
        CallIntentManager.makeCallAudio(host.app, "10001", "{}", 30, 4);
        Intent open = host.started(null);
        assertEquals(GirlSpeedAudioActivity.class.getName(), open.getComponent().getClassName());
        GirlSpeedAudioActivity screen = host.open(GirlSpeedAudioActivity.class, open);
        // The far side answers the id that the screen holds, which must be a live outgoing call
        // for this to return true.
        assertTrue(ILVCallManager.getInstance().remoteAnswer(screen.callId));
        idle();
        assertEquals(4, heart().CallType);
        // 31 seconds is one past the 30-second limit passed to makeCallAudio, so the screen must
        // have closed by itself.
        idleFor(31);
        assertTrue(screen.isFinishing());
    }
}
