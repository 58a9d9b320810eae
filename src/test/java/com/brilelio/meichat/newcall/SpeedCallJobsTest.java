/*
 * Runs speed-match calls through the real match screens, with both roles played in one app
 * process. For the woman's side, 10004 first joins the server's match queue as the man, then the
 * session switches to 10001, who opens her ready screen and invites him. For the man's side, the
 * session stays 10004 and receives her invite. The peer is played by delivering call messages
 * whose ext is the match kind ("4" voice, "3" video). Frames are paused on the match screens so
 * that idling ends despite their endless animations.
 */
package com.brilelio.meichat.newcall;

import static com.brilelio.meichat.newcall.CallHost.call;
import static com.brilelio.meichat.newcall.CallHost.click;
import static com.brilelio.meichat.newcall.CallHost.deliver;
import static com.brilelio.meichat.newcall.CallHost.idle;
import static com.brilelio.meichat.newcall.CallHost.idleFor;
import static com.brilelio.meichat.newcall.CallHost.sent;
import static com.brilelio.meichat.newcall.CallHost.text;
import static com.brilelio.meichat.newcall.CallHost.trtc;
import static com.brilelio.meichat.newcall.CallHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.activity.FastPayWebActivity2;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.GirlReadySpeedActivity;
import com.brilelio.meichat.speed_call.ReadySpeedAudioActivity;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

/**
 * Speed-match calls on both sides through the real screens: a woman (10001) matches from the
 * ready screen and invites the man the server offers (10004); a man answers her invite and pays
 * after the free time.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedCallJobsTest {

    private CallHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** 10004 waits in the speed match of the kind, then 10001 signs in. */
    private void manWaitsAndWomanSignsIn(String kind) throws Exception {
        host = new CallHost("10004", "1");
        boolean[] done = {false};
        // Queues 10004 in the match of this kind through the real service. Only success sets the
        // flag, so a failure makes the wait below time out after 30 s.
        UserService.getInstance().boyStart(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {
                done[0] = true;
            }

            @Override
            public void onFail(int error, String message) {
            }
        }, kind);
        waitFor(() -> done[0]);
        host.signIn("10001", "2");
    }

    /** The woman's ready screen opens her matching call screen, which invites 10004. */
    private <T extends Activity> T match(Class<? extends Activity> ready, Class<T> screen, String kind) {
        // Must come before the ready screen opens, or idle() would keep running its animation
        // frames.
        host.pauseFrames();
        Activity readyScreen = host.open(ready, new Intent(host.app, ready));
        click(readyScreen, R.id.ready_start);
        // ready_start launches the call screen from the ready screen itself, so the start is read
        // from that activity.
        Intent open = host.started(readyScreen);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T calling = host.open(screen, open);
        // The invite goes out only after asynchronous work, hence the polling; its ext must equal
        // the match kind.
        waitFor(() -> sent("1") != null);
        assertEquals("10004", sent("1").optString("_to"));
        assertEquals(kind, sent("1").optString("_ext"));
        return calling;
    }

    @Test
    public void aWomansVoiceMatchInvitesTheManTalksAndGoesBackToMatching() throws Exception {
        manWaitsAndWomanSignsIn("4");
        GirlNewSpeedVoiceActivity girl = match(ReadySpeedAudioActivity.class, GirlNewSpeedVoiceActivity.class, "4");
        assertEquals("等待接听", text(girl, R.id.tv_ready));
        int room = sent("1").getInt("room_id");

        // The man's answer has status "2" and an empty meet_id; it places her in the room her own
        // invite named.
        deliver("10004", "4", call("2", "10001", "", room));
        assertTrue(trtc().isInRoom());
        assertEquals(room, trtc().getRoomId());

        deliver("10004", "4", call("6", "10001", "", room));
        // One second of clock is enough for her screen to leave the room and return to matching
        // without closing.
        idleFor(1);
        assertEquals("匹配中", text(girl, R.id.tv_ready));
        assertFalse(girl.isFinishing());
        assertFalse(trtc().isInRoom());
        int sentBefore = TIMManager.getInstance().sent.size();
        // Eleven more seconds would be long enough to catch heartbeats if any timer had survived
        // the call.
        idleFor(11);
        assertEquals("no heartbeats after the call", sentBefore, TIMManager.getInstance().sent.size());
    }

    @Test
    public void aManAnswersAVoiceMatchAndIsSentToPayWhenHisGoldRunsOut() throws Exception {
        host = new CallHost("10004", "1");
        // Long enough that the free time cannot run out while the gift is chosen; it is cut short
        // later through freeAcceptTime.
        MiChatApplication.pair_free_time = "600"; // ended below, once the gift is sent
        deliver("10001", "4", call("1", "10001", "", 7001));
        Intent open = host.started(null);
        assertEquals(NewSpeedVoiceActivity.class.getName(), open.getComponent().getClassName());
        NewSpeedVoiceActivity man = host.open(NewSpeedVoiceActivity.class, open);
        // The per-minute price comes from a backend reply, so the label is polled until it shows.
        waitFor(() -> text(man, R.id.tv_money).contains("金币/分钟"));

        click(man, R.id.tv_answer);
        // Entering the room follows asynchronous replies; the answer (status "2") goes to the
        // inviter, 10001.
        waitFor(() -> trtc().isInRoom());
        assertEquals("10001", sent("2").optString("_to"));
        assertEquals(7001, trtc().getRoomId());

        // a gift from the call's gift row, in the chosen quantity
        RecyclerView gifts = man.findViewById(R.id.rc_gift);
        // Gift rows bind only after the gift list arrives, so position 0 is polled before it is
        // tapped.
        waitFor(() -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) man.getSupportFragmentManager().findFragmentByTag("ChooseGiftCountDialog");
        dialog.getDialog().findViewById(R.id.gift_count_send).performClick();
        waitFor(() -> !BackendStandIn.get().giftLog.isEmpty());
        assertEquals("10001", BackendStandIn.get().giftLog.get(0).get("to").getAsString());

        // the gold is spent when the free time ends, and the time left is asked for again
        BackendStandIn.get().user("10004").addProperty("gold", 0);
        man.freeAcceptTime = 0;
        waitFor(man::isFinishing);
        assertEquals("6", sent("").optString("status"));
        Intent pay = host.started(man);
        assertEquals(FastPayWebActivity2.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("URI").endsWith("/h5/pay.php"));
    }

    @Test
    public void aWomansVideoMatchShowsTheManAndGoesBackToMatchingWhenHeHangsUp() throws Exception {
        manWaitsAndWomanSignsIn("3");
        GirlNewSpeedVideoActivity girl = match(GirlReadySpeedActivity.class, GirlNewSpeedVideoActivity.class, "3");
        int room = sent("1").getInt("room_id");

        deliver("10004", "3", call("2", "10001", "", room));
        assertTrue(trtc().isInRoom());
        // Raises the man's arrival and video in TRTC; her screen must then have a remote view
        // bound for 10004.
        trtc().remoteUserEnter("10004");
        trtc().remoteUserVideoAvailable("10004", true);
        idle();
        assertTrue(trtc().getRemoteView("10004") != null);

        deliver("10004", "3", call("6", "10001", "", room));
        idleFor(1);
        assertEquals("匹配中", text(girl, R.id.tv));
        assertFalse(girl.isFinishing());
        assertFalse(trtc().isInRoom());
    }

    @Test
    public void aManInTheVideoMatchAnswersAtOnceAndTheWomanEndsTheCall() throws Exception {
        host = new CallHost("10004", "1");
        // Set before the invite arrives; with it, the man's screen is expected to show the
        // quick-answer button.
        MiChatApplication.isOnSpeed = true;
        deliver("10001", "3", call("1", "10001", "", 7002));
        Intent open = host.started(null);
        assertEquals(NewSpeedVideoActivity.class.getName(), open.getComponent().getClassName());
        NewSpeedVideoActivity man = host.open(NewSpeedVideoActivity.class, open);
        assertTrue(CallHost.shown(man, R.id.iv_answer_q));

        click(man, R.id.iv_answer_q);
        waitFor(() -> trtc().isInRoom());
        // Exactly one answer must go out, so a single quick answer does not send twice.
        assertEquals(1, countSent("2"));
        assertEquals("3", sent("2").optString("_ext"));

        deliver("10001", "3", call("6", "10001", "", 7002));
        assertTrue(man.isFinishing());
        assertFalse(VideoActivity.isvideo);
    }

    /**
     * Counts sent messages whose JSON data has the given status, reading the first element of each
     * as a custom element.
     */
    private static int countSent(String status) throws Exception {
        int n = 0;
        for (com.tencent.TIMMessage m : TIMManager.getInstance().sent) {
            if (status.equals(new JSONObject(new String(((com.tencent.TIMCustomElem) m.getElement(0)).getData())).optString("status"))) {
                n++;
            }
        }
        return n;
    }
}
