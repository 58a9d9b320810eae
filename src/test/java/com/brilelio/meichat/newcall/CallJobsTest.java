/*
 * Drives the voice and video call screens end to end. Each test gets a fresh CallHost signed in as
 * 10004 and places or receives a call. It plays the peer by delivering JSON call messages over IM
 * and raising TRTC room events, then reads the last matching sent message through sent(status).
 * Each status also travels as UserAction 128 plus the status, so an answer ("2") carries 130 and
 * an end ("6") carries 134. Time moves only when idleFor advances the main looper, so call lengths
 * and timeouts come out exact.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The TRTC calls (voice and video) through the real screens, signalled over the IM stand-in; the
 * test plays the far side (10001) with IM messages and TRTC room events. The app's user is 10004.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * Rebuilt before each test; its close() finishes every screen opened through it, so call
     * teardown runs before the next test starts.
     */
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        // The constructor resets backend, EventBus, IM and TRTC state and idles 16 s, so incoming
        // invites are no longer refused when the test begins.
        host = new CallHost("10004", "1");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The chat screen with 10001; its call button places the call and opens the call screen. */
    private Intent callFromChat(int button) {
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = "10001";
        MiChatActivity chat = host.open(MiChatActivity.class,
                new Intent(host.app, MiChatActivity.class).putExtra(MiChatActivity.EXTRA_PERSONAL_INFO, peer));
        click(chat, button);
        // The start only arrives after asynchronous replies reach the main thread, so it is polled
        // rather than read after a single idle.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return host.started(chat);
    }

    /** The app places a call as ChatUilt does for a call with at most maxSeconds. */
    private Intent place(String type, long maxSeconds) {
        // Uses the same entry point as the chat screen, then waits for the invite (status "1");
        // the start is read from the application because no screen launched it.
        ChatUilt.setCall(host.app, "10001", type, maxSeconds);
        waitFor(() -> sent("1") != null);
        return host.started(null);
    }

    private static JSONObject answerTo(Intent open) throws Exception {
        // Turns the caller's own invite payload into the peer's acceptance: same room and ids, but
        // status "2" and UserAction 130 (128 + 2).
        return new JSONObject(open.getStringExtra("value")).put("status", "2").put("UserAction", 130);
    }

    @Test
    public void voiceCallFromChatRingsEntersTheRoomOnAnswerAndEndsWithItsLength() throws Exception {
        Intent open = callFromChat(R.id.btn_call_audio);
        assertEquals(VoiceActivity.class.getName(), open.getComponent().getClassName());
        JSONObject invite = sent("1");
        assertEquals("10001", invite.getString("_to"));
        assertEquals("1", invite.getString("_ext"));
        // the invite is not kept in the chat
        TIMMessage sentInvite = TIMManager.getInstance().sent.get(TIMManager.getInstance().sent.size() - 1);
        assertFalse(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getMessages().contains(sentInvite));

        VoiceActivity voice = host.open(VoiceActivity.class, open);
        assertEquals("等待对方接受邀请......", text(voice, R.id.voice_time));
        deliver("10001", "1", answerTo(open));
        // The answer message alone puts the app into the TRTC room named by the invite's room_id;
        // no room events are needed for that.
        assertTrue(trtc().isInRoom());
        assertEquals(invite.getInt("room_id"), trtc().getRoomId());
        // Five seconds of clock show 00:04, and the hang-up reports 4000 ms. The counted length
        // trails the clock by one second, as in the video and system-end tests, where 3 s gives
        // 2000.
        idleFor(5);
        assertEquals("00:04", text(voice, R.id.voice_time));

        click(voice, R.id.voice_hangup_one);
        // The end message carries the length in milliseconds and UserAction 134 (128 + 6).
        JSONObject end = sent("6");
        assertEquals(4000, end.getLong("time"));
        assertEquals(134, end.getInt("UserAction"));
        assertTrue(voice.isFinishing());
        assertFalse(VoiceActivity.isvoice);
    }

    @Test
    public void videoCallFromChatShowsThePeerAndEndsWithItsLength() throws Exception {
        Intent open = callFromChat(R.id.btn_call_video);
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", sent("1").getString("_ext"));

        VideoActivity video = host.open(VideoActivity.class, open);
        deliver("10001", "2", answerTo(open));
        assertTrue(trtc().isInRoom());
        // Raises the peer's arrival and video in TRTC; after one idle the screen must have bound a
        // remote view for 10001.
        trtc().remoteUserEnter("10001");
        trtc().remoteUserVideoAvailable("10001", true);
        idle();
        assertTrue(trtc().getRemoteView("10001") != null);
        idleFor(3);

        click(video, R.id.video_btn6);
        assertEquals(2000, sent("6").getLong("time"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void anIncomingVoiceCallRingsIsAnsweredAndEndsWhenThePeerHangsUp() throws Exception {
        // call() builds the peer's invite: status "1", UserAction 129, and room 4321 as both
        // room_id and the AVRoomID string.
        deliver("10001", "1", call("1", "10001", "10004", 4321));
        // No screen exists yet, so the start of the incoming call is read from the application.
        Intent open = host.started(null);
        assertEquals(VoiceActivity.class.getName(), open.getComponent().getClassName());
        VoiceActivity voice = host.open(VoiceActivity.class, open);
        assertEquals("正在邀请你语音聊天...", text(voice, R.id.voice_time));
        Vibrator vibrator = (Vibrator) voice.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        click(voice, R.id.voice_answer);
        // A second idle lets work posted by the answer run before the vibrator and the sent answer
        // are checked.
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        JSONObject answer = sent("2");
        assertEquals("10001", answer.getString("_to"));
        assertEquals(4321, trtc().getRoomId());

        // a second invite while in a call opens nothing
        deliver("10002", "1", call("1", "10002", "10004", 99));
        // The application's start queue was drained by the earlier started() call, so any new
        // entry here would come from the second invite.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // The peer's end (status "6") must close the screen and leave the TRTC room.
        deliver("10001", "1", call("6", "10001", "10004", 4321));
        assertTrue(voice.isFinishing());
        assertFalse(trtc().isInRoom());
    }

    @Test
    public void anIncomingVideoCallIsRefusedWithAQuickReply() throws Exception {
        deliver("10001", "2", call("1", "10001", "10004", 555));
        VideoActivity video = host.open(VideoActivity.class, host.started(null));
        // video_btn2 opens the quick-reply dialog; tapping its first line both sends that text and
        // refuses the call.
        click(video, R.id.video_btn2);
        ReplyToDialog dialog = (ReplyToDialog) ShadowDialog.getLatestDialog();
        String reply = ((android.widget.TextView) dialog.findViewById(R.id.replyto_txt1)).getText().toString();
        dialog.findViewById(R.id.replyto_txt1).performClick();
        idle();
        idle();
        // The text reply must be the first message sent in this test, and the refusal follows with
        // status "5" and the video ext "2".
        TIMMessage text = TIMManager.getInstance().sent.get(0);
        assertEquals(reply, ((TIMTextElem) text.getElement(0)).getText());
        assertEquals("2", sent("5").getString("_ext"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void aCallPlacedWhileSignedOutOfImShowsTheErrorAndOpensNothing() {
        // Clears the IM login user, so the attempt to place a call fails before any screen opens.
        TIMManager.getInstance().setLoginUser("");
        ChatUilt.setCall(host.app, "10001", "1", 300);
        idle();
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // The expected toast joins the IM error code and its message with no separator.
        assertEquals("6014not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCallerGivesUpAfterSixtySecondsWithoutAnswer() {
        VoiceActivity voice = host.open(VoiceActivity.class, place("1", 300));
        // No give-up at 59 s, but by 61 s a status "4" to 10001 has gone out and the screen has
        // closed, so the limit lies between the two.
        idleFor(59);
        assertNull(sent("4"));
        idleFor(2);
        assertEquals("10001", sent("4").optString("_to"));
        assertTrue(voice.isFinishing());
    }

    @Test
    public void refusalCancelAndSystemEndCloseTheScreens() throws Exception {
        // the callee refuses: the caller closes without sending more
        Intent open = place("1", 300);
        VoiceActivity caller = host.open(VoiceActivity.class, open);
        // Snapshots the sent count to prove that the refusal draws no reply from the caller.
        int before = TIMManager.getInstance().sent.size();
        // Reuses the invite payload and changes only its status, to "5".
        deliver("10001", "1", new JSONObject(open.getStringExtra("value")).put("status", "5"));
        assertTrue(caller.isFinishing());
        assertEquals(before, TIMManager.getInstance().sent.size());

        // the caller cancels before it is answered
        deliver("10001", "2", call("1", "10001", "10004", 77));
        VideoActivity callee = host.open(VideoActivity.class, host.started(null));
        deliver("10001", "2", call("3", "10001", "10004", 77));
        assertTrue(callee.isFinishing());

        // the balance runs out: the server's notice ends the call, which answers with End
        open = place("2", 300);
        VideoActivity video = host.open(VideoActivity.class, open);
        deliver("10001", "2", answerTo(open));
        idleFor(3);
        // A server notice arrives as a custom message with ext "CallNotification" and UserAction
        // 134. The screen closes and sends its own end: 2000 ms after the 3 s of talk.
        deliver("10001", "CallNotification", new JSONObject().put("Sender", "10001").put("UserAction", 134)
                .put("AVRoomID", "88").put("CallType", "2"));
        assertTrue(video.isFinishing());
        assertEquals(2000, sent("6").getLong("time"));
    }

    @Test
    public void theCallerSendsHeartbeatsAndEndsTheCallAtItsLongest() throws Exception {
        // A 12 s maximum: within 11 s exactly two heartbeats (UserAction 136) go out. The call is
        // still open at 11 s and ends by itself by 13 s with a length of 12000 ms.
        Intent open = place("1", 12);
        VoiceActivity voice = host.open(VoiceActivity.class, open);
        deliver("10001", "1", answerTo(open));
        idleFor(11);
        int hearts = 0;
        for (TIMMessage m : TIMManager.getInstance().sent) {
            JSONObject o = new JSONObject(new String(((com.tencent.TIMCustomElem) m.getElement(0)).getData()));
            if (o.optInt("UserAction") == 136) {
                hearts++;
            }
        }
        assertEquals(2, hearts);
        // heartbeats are not kept in the conversation
        for (TIMMessage m : TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getMessages()) {
            assertFalse(new JSONObject(new String(((com.tencent.TIMCustomElem) m.getElement(0)).getData())).optInt("UserAction") == 136);
        }
        assertFalse(voice.isFinishing());
        idleFor(2);
        assertEquals(12000, sent("6").getLong("time"));
        assertTrue(voice.isFinishing());
    }
}
