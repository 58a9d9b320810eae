/*
 * Exercises the chat tab end to end: the IM receives messages through TIMManager.deliverMessages,
 * the app's screens are built with Robolectric, and the test reads back what reached the IM and
 * what the chat list shows. Every test first signs 10004 in and starts the IM service; each chat
 * test then opens a MiChatActivity for a peer. sentTo reads the user's own messages in the IM
 * conversation, and shown lays out the message list and collects its text. Priced chats, resend,
 * revoke, missed calls, push-to-talk, emoticons, gifts and media picks are all driven this way.
 * Gold balances are read from BackendStandIn to check charges.
 */
package com.brilelio.meichat.chat;

import static com.brilelio.meichat.TestSupport.idle;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.texts;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.MissCallActivity;
import com.brilelio.meichat.impush.IMEventService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.login.service.InitImService;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.new_message_db.DBManager;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.recognizer.MyRecognizer;
import com.brilelio.meichat.recognizer.RecogUtils;
import com.brilelio.meichat.utils.SpTimeUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

/**
 * The chat jobs from the chat tab: the conversation list, the chat screen, sending, charges,
 * resend and revoke, against the IM and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * A fresh TestSupport rule per test, so sessions and backend data start over.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    /** Signs userId in as the app keeps a session, logs the IM in and starts the IM service. */
    static void signIn(String userId) {
        // Message and conversation rows are wiped first so rows from an earlier test cannot show
        // up in this one's lists.
        DBManager.getDb().delete(DBManager.TABLE_MESSAGE, null, null);
        DBManager.getDb().delete(DBManager.TABLE_CONVERSION, null, null);
        // The IM signature is set before sign-in and before the IM service starts.
        UserSession.setUsersig("standin-sig-" + userId);
        TestSupport.signIn(userId);
        InitImService.start(RuntimeEnvironment.getApplication());
        // Robolectric only records started services, so the intent queued by InitImService.start
        // is taken and an IMEventService is created from it by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(IMEventService.class, service).create();
        settle();
    }

    /**
     * Wraps one text element in a message, the form deliverMessages and the chat list expect for
     * plain text.
     */
    static TIMMessage text(String s) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        msg.addElement(elem);
        return msg;
    }

    /**
     * The peer's id travels as the EXTRA_PERSONAL_INFO parcel. setup runs the activity through
     * create, start and resume so its views and listeners are ready.
     */
    static MiChatActivity openChat(String peer) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = peer;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiChatActivity.class)
                .putExtra(MiChatActivity.EXTRA_PERSONAL_INFO, param);
        return Robolectric.buildActivity(MiChatActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        signIn("10004");
    }

    @Test
    public void chatTabListsConversationsAndOpensTheChat() throws Exception {
        // The message is delivered before the home screen exists, so the conversation is already
        // stored when the chat tab loads.
        TIMManager.getInstance().deliverMessages("10002", text("周末有空吗"));
        settle();
        // a returning user: the home screen's first-use speed-match guide was seen already
        SpTimeUtil.getInstance().saveFirst("key_is_show_first_speed");
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        home.findViewById(R.id.btv_chat).performClick();
        settle();
        RecyclerView list = home.findViewById(R.id.rv_conversations);
        // A RecyclerView binds rows only after measure and layout. Without these,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row), texts(row).contains("周末有空吗"));
        row.performClick();
        // Tapping the row starts the chat screen from the home activity, so the intent is read
        // from its shadow.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        OtherUserInfoReqParam peer = chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO);
        assertEquals("10002", peer.userid);

    }

    /**
     * Keeps only messages whose isSelf is true in the C2C conversation with peer. Tests compare
     * its size before and after an action to count sends.
     */
    static List<TIMMessage> sentTo(String peer) {
        List<TIMMessage> out = new ArrayList<>();
        for (TIMMessage m : TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessages()) {
            if (m.isSelf()) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * Lays the list out at 1080 by 1500 so its rows are bound, then returns their text. It is
     * called again after each change to see the current rows.
     */
    static String shown(MiChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        return texts(list);
    }

    /**
     * Types into the input, taps send, then settles so the IM send and the list update finish
     * before the caller checks.
     */
    static void send(MiChatActivity chat, String text) throws InterruptedException {
        ((TextView) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        settle();
    }

    @Test
    public void sendingATextShowsItAndItReachesTheIm() throws Exception {
        MiChatActivity chat = openChat("10002");
        int before = sentTo("10002").size();
        // Three spaces count as blank, so the conversation's own-message count must not move.
        send(chat, "   ");
        assertEquals("blank text is not sent", before, sentTo("10002").size());
        send(chat, "你好呀");
        assertEquals(before + 1, sentTo("10002").size());
        TIMMessage sent = sentTo("10002").get(before);
        assertEquals("你好呀", ((TIMTextElem) sent.getElement(0)).getText());
        assertTrue(shown(chat), shown(chat).contains("你好呀"));
        // No row may contain 发送, which also rules out the 发送失败 label on a row that went through.
        assertFalse(shown(chat), shown(chat).contains("发送"));
    }

    /** The peer's message that prices this user's messages to her at 10 gold each. */
    static void priceChat(String peer) throws InterruptedException {
        TIMMessage priced = text("想聊天吗");
        TIMCustomElem pay = new TIMCustomElem();
        // The data prices messages to user 10004 at Num 10 gold each, and the hint text is what
        // the prompt shows.
        pay.setData("{\"title\":\"消息收费\",\"hint\":\"每条消息10金币\",\"Ext\":\"MsgPay\",\"userid\":\"10004\",\"Num\":10}".getBytes());
        // The MsgPay ext marks this custom element as the pricing notice rather than ordinary
        // content.
        pay.setExt("MsgPay".getBytes());
        priced.addElement(pay);
        TIMManager.getInstance().deliverMessages(peer, priced);
        settle();
    }

    @Test
    public void aPricedMessageAsksFirstAndUnpaidOpensThePayPage() throws Exception {
        priceChat("10002");
        MiChatActivity chat = openChat("10002");
        int before = sentTo("10002").size();

        send(chat, "在的");
        // Sending in a priced chat raises a prompt first; the message waits until its confirm
        // button is tapped.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("每条消息10金币"));
        prompt.findViewById(R.id.custom_dialog_submit).performClick();
        settle();
        assertEquals(before + 1, sentTo("10002").size());
        // 490 is the balance after this one 10-gold charge.
        assertEquals(490, BackendStandIn.get().user("10004").get("gold").getAsInt());

        // With 5 gold, less than the 10 a message costs, the next confirmed send must be refused.
        BackendStandIn.get().user("10004").addProperty("gold", 5);
        send(chat, "还在吗");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_submit).performClick();
        settle();
        assertEquals("refused unpaid", before + 1, sentTo("10002").size());
        assertTrue(shown(chat), shown(chat).contains("发送失败"));
        // The refusal also opens a page whose URI extra ends in /h5/pay.php.
        Intent payPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(payPage.getStringExtra("URI"), payPage.getStringExtra("URI").endsWith("/h5/pay.php"));

        // paid now: the failed message goes again, with its charge, and stays one row
        BackendStandIn.get().user("10004").addProperty("gold", 100);
        // Tapping the failed row's content resends it, and the priced chat prompts again.
        row(chat, "还在吗").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_submit).performClick();
        settle();
        assertEquals(before + 2, sentTo("10002").size());
        // 100 minus one 10-gold charge leaves 90.
        assertEquals(90, BackendStandIn.get().user("10004").get("gold").getAsInt());
        // Three rows: the peer's priced message, the first paid send, and the resent message,
        // which reuses its failed row instead of adding one.
        assertEquals(shown(chat), 3, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());
        assertFalse(shown(chat), shown(chat).contains("发送失败"));
    }

    /**
     * Lays the list out through shown, then returns the content view of the first child row whose
     * text contains text. Fails with the list's whole text when none matches.
     */
    static View row(MiChatActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        shown(chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i).findViewById(R.id.tv_msg_content);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void aFailedMessageIsResentOnceAndASentOneRevoked() throws Exception {
        // With an empty login user the IM refuses the send, so the message is kept only as a
        // failed row.
        TIMManager.getInstance().setLoginUser("");
        MiChatActivity chat = openChat("10003");
        send(chat, "晚安");
        assertTrue(shown(chat), shown(chat).contains("发送失败"));
        assertEquals(0, sentTo("10003").size());

        TIMManager.getInstance().setLoginUser("10004");
        // After the login user is restored, tapping the failed row sends it once.
        row(chat, "晚安").performClick();
        settle();
        assertEquals(1, sentTo("10003").size());
        assertFalse(shown(chat), shown(chat).contains("发送失败"));
        // The resent message stays one row, not a failed row plus a new one.
        assertEquals(shown(chat), 1, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());

        row(chat, "晚安").performLongClick();
        // Long-press opens an item dialog; its first item revokes the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertTrue(shown(chat), shown(chat).contains("你撤回了一条消息"));
        assertFalse(shown(chat), shown(chat).contains("晚安"));
        // The stored conversation summary changes to MessageDBUtils.REVOKE_SELF after the revoke.
        assertEquals(MessageDBUtils.REVOKE_SELF, ConversionDB.queryRecord("10003").msg_summary);

        TIMManager.getInstance().deliverMessages("10003", text("早安"));
        settle();
        // Clears the record of the earlier dialog, so a null below means the long-press on the
        // peer's row opened none.
        ShadowAlertDialog.reset();
        row(chat, "早安").performLongClick();
        assertEquals("another's message cannot be revoked", null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void incomingMessagesAreShownWithABuzzAndRevokedByTheirSender() throws Exception {
        MiChatActivity chat = openChat("10002");
        TIMMessage hi = text("在忙吗");
        TIMCustomElem from = new TIMCustomElem();
        // The FromUser element carries the sender's id and nickname with the text.
        from.setExt("FromUser".getBytes());
        from.setData("{\"userid\":\"10002\",\"nickname\":\"晴天\"}".getBytes());
        hi.addElement(from);
        TIMManager.getInstance().deliverMessages("10002", hi);
        settle();
        assertTrue(shown(chat), shown(chat).contains("在忙吗"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // An incoming message in the open chat makes the phone vibrate for 800 ms.
        assertEquals(800, shadowOf(vibrator).getMilliseconds());

        TIMManager.getInstance().deliverMessages("10002",
                new CustomMessage("10002", "", hi.getMsgUniqueId(), hi.timestamp(), hi.getSeq()).getMessage());
        settle();
        assertTrue(shown(chat), shown(chat).contains("对方撤回了一条消息"));
        assertFalse(shown(chat), shown(chat).contains("在忙吗"));
    }

    /**
     * Builds the VOICE custom message from caller to 10004 with status 3, which the tests below
     * handle as a call hung up before it was answered.
     */
    static TIMMessage hangUp(String caller) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(MiChatApplication.VOICE.getBytes());
        elem.setData(("{\"status\":\"3\",\"sends_id\":\"" + caller + "\",\"meet_id\":\"10004\",\"CallType\":\"1\",\"UserAction\":131,\"Sender\":\"" + caller + "\"}").getBytes());
        msg.addElement(elem);
        return msg;
    }

    @Test
    public void aCallHungUpBeforeAnsweringOpensTheMissedCallList() throws Exception {
        // The missed-call list is static on MiChatApplication, so it is emptied before the test
        // counts entries.
        MiChatApplication.missCallRecordBeanList.clear();
        TIMManager.getInstance().deliverMessages("10002", hangUp("10002"));
        settle();
        // The first hang-up opens MissCallActivity through the application's started-activity
        // queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MissCallActivity.class.getName(), next.getComponent().getClassName());
        MissCallActivity missed = Robolectric.buildActivity(MissCallActivity.class, next).setup().get();
        TIMManager.getInstance().deliverMessages("10002", hangUp("10002"));
        TIMManager.getInstance().deliverMessages("10003", hangUp("10003"));
        settle();
        ListView list = missed.findViewById(R.id.listview_miss_call);
        shadowOf(list).populateItems();
        // Three hang-ups from two callers make two entries, one for each caller.
        assertEquals(2, list.getCount());
        // The header counts all three calls, while the 10002 entry shows (2) for its two calls.
        assertTrue(texts(missed.getWindow().getDecorView()), texts(missed.getWindow().getDecorView()).contains("你有3个未接来电"));
        assertTrue(texts(list), texts(list).contains("(2)"));

        list.getChildAt(0).findViewById(R.id.dial).performClick();
        // Tapping dial on an entry closes the screen and empties the shared list.
        assertTrue(missed.isFinishing());
        assertTrue(MiChatApplication.missCallRecordBeanList.isEmpty());
    }

    @Test
    public void pushToTalkSendsTheRecordingAsAVoiceMessageWithItsText() throws Exception {
        // The recognizer reports this system property as the recording's text; the property is
        // cleared at the end of the test.
        System.setProperty(MyRecognizer.TEXT_PROPERTY, "晚上见");
        MiChatActivity chat = openChat("10002");
        // Switches the input to the talk button that talk presses.
        chat.findViewById(R.id.btn_voice).performClick();
        settle();
        int before = sentTo("10002").size();
        talk(chat);
        TIMMessage voice = sentTo("10002").get(before);
        // The first element is the sound, of at least a second; the second, a custom element,
        // carries the recognized text.
        assertTrue(((TIMSoundElem) voice.getElement(0)).getDuration() >= 1);
        assertTrue(new String(((TIMCustomElem) voice.getElement(1)).getData()).contains("晚上见"));
        // One row for the voice message, shown as [语音].
        assertEquals(shown(chat), 1, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());
        assertTrue(shown(chat), shown(chat).contains("[语音]"));
        assertFalse(shown(chat), shown(chat).contains("发送"));

        // a finger that slides off the button cancels: nothing is sent or shown
        talk(chat, -50);
        // The cancelled recording left both counts where they were: one sent, one row.
        assertEquals(before + 1, sentTo("10002").size());
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());

        // priced: the prompt's confirm sends the voice itself, charged, in its own row
        priceChat("10002");
        // In a priced chat the recording waits for the prompt's confirm and is then sent as the
        // sound itself.
        talk(chat);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_submit).performClick();
        settle();
        assertEquals(TIMElemType.Sound, sentTo("10002").get(before + 1).getElement(0).getType());
        // One 10-gold charge leaves 490.
        assertEquals(490, BackendStandIn.get().user("10004").get("gold").getAsInt());
        // Three rows: the first voice, the peer's priced message and the charged voice.
        assertEquals(shown(chat), 3, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());
        assertFalse(shown(chat), shown(chat).contains("发送"));
        System.clearProperty(MyRecognizer.TEXT_PROPERTY);
    }

    /** Holds the talk button for 1.2 s and waits for the recording to be sent or offered. */
    static void talk(MiChatActivity chat) throws InterruptedException {
        // Releasing at y = 1, the touch-down point, keeps the finger on the button, so the
        // recording is sent.
        talk(chat, 1);
    }

    /**
     * releaseY is where the finger lifts; -50 lies above the button and cancels the recording.
     */
    static void talk(MiChatActivity chat, float releaseY) throws InterruptedException {
        View talk = chat.findViewById(R.id.btn_talk);
        // ACTION_DOWN at (1, 1) on the talk button starts recording.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Twelve steps of 100 ms make 1.2 s: each step advances the paused main looper's clock and
        // also sleeps in real time for the threads that run off the main looper.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // ACTION_UP at releaseY ends the press.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, releaseY, 0));
        // The recognizer ends the session on the main thread and queues the recording; a worker
        // thread turns it into a sound file and hands it back to the main thread to be sent (or
        // dropped, when cancelled). Wait for the worker, however slow the machine, then for the send.
        idle();
        until("the recording handed on", RecogUtils.baiduRecordBeanList::isEmpty);
        settle();
    }

    @Test
    public void anEmoticonGoesInAsItsCode() throws Exception {
        MiChatActivity chat = openChat("10002");
        // The emoticon button must show the grid's parent panel.
        chat.findViewById(R.id.btn_emoticon).performClick();
        GridView grid = chat.findViewById(R.id.gv_emoticons);
        assertEquals(View.VISIBLE, ((View) grid.getParent()).getVisibility());
        // populateItems makes the grid create its child views so getChildAt has cells to click.
        shadowOf(grid).populateItems();
        // Clicks the cell at index 14, which puts its text code into the input; the code sent is
        // then checked to be [微笑].
        grid.performItemClick(grid.getChildAt(14), 14, 14);
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        List<TIMMessage> sent = sentTo("10002");
        assertEquals("[微笑]", ((TIMTextElem) sent.get(sent.size() - 1).getElement(0)).getText());
        assertTrue(shown(chat), shown(chat).contains("[微笑]"));
    }

    @Test
    public void aGiftBoughtInTheChatGoesOutAsAGiftMessage() throws Exception {
        MiChatActivity chat = openChat("10002");
        chat.findViewById(R.id.btn_plus).performClick();
        settle();
        chat.findViewById(R.id.btn_sendgifts).performClick();
        settle();
        // The gift panel is a popup window, so it is read from the application's latest popup.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView gifts = panel.findViewById(R.id.gv_send_gifts);
        shadowOf(gifts).populateItems();
        // Picks the first gift in the grid before tapping send.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        panel.findViewById(R.id.btn_send_gifts).performClick();
        settle();
        settle();
        // The purchase takes 1 gold, leaving 499.
        assertEquals(499, BackendStandIn.get().user("10004").get("gold").getAsInt());
        List<TIMMessage> sent = sentTo("10002");
        // The gift goes out as a custom message whose data has UserAction 800.
        assertTrue(new String(((TIMCustomElem) sent.get(sent.size() - 1).getElement(0)).getData()).contains("\"UserAction\":800"));
        assertTrue(shown(chat), shown(chat).contains("[礼物]"));
    }

    /** Opens the tool row's picture or video entry and answers the picker that it opens. */
    static void pick(MiChatActivity chat, int entry, int result, Uri chosen) {
        chat.findViewById(entry).performClick();
        // The entry may start the picker after a delay, so the test polls until a for-result start
        // is recorded.
        until(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A null chosen returns no data intent, as a cancelled picker would.
        shadowOf(chat).receiveResult(picker, result, chosen == null ? null : new Intent().setData(chosen));
        settle();
    }

    @Test
    public void aPictureAndAVideoPickedFromTheToolRowAreSentAndShown() throws Exception {
        MiChatActivity chat = openChat("10002");
        chat.findViewById(R.id.btn_plus).performClick();
        int before = sentTo("10002").size();
        pick(chat, R.id.btn_send_picture, Activity.RESULT_OK, TestSupport.picture("photo.png"));
        until(() -> sentTo("10002").size() == before + 1);
        // The image element must point at a file that exists.
        assertTrue(new File(((TIMImageElem) sentTo("10002").get(before).getElement(0)).getPath()).isFile());

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A one-byte file is enough here: the retriever's metadata and frame for its path are
        // registered by hand.
        Files.write(video.toPath(), new byte[]{5});
        // A duration of 12500 ms is reported for the clip, and the sent video shows 12 whole
        // seconds.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // The frame at time 1 is what the app can take as the video's snapshot.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        pick(chat, R.id.btn_send_video, Activity.RESULT_OK, Uri.fromFile(video));
        until(() -> sentTo("10002").size() == before + 2);
        TIMVideoElem sent = (TIMVideoElem) sentTo("10002").get(before + 1).getElement(0);
        assertEquals(video.getAbsolutePath(), sent.getVideoPath());
        assertEquals(12, sent.getVideoInfo().getDuaration());
        // The snapshot was written to a file of its own.
        assertTrue(new File(sent.getSnapshotPath()).isFile());
        // The list shows the picture as [图片] and the video with its seconds, [视频] 12".
        assertTrue(shown(chat), shown(chat).contains("[图片]") && shown(chat).contains("[视频] 12\""));
    }

    @Test
    public void aCancelledPickSendsNothing() throws Exception {
        MiChatActivity chat = openChat("10002");
        chat.findViewById(R.id.btn_plus).performClick();
        int before = sentTo("10002").size();
        pick(chat, R.id.btn_send_picture, Activity.RESULT_CANCELED, null);
        pick(chat, R.id.btn_send_video, Activity.RESULT_CANCELED, null);
        // Cancelling both pickers sends nothing and adds no rows.
        assertEquals(before, sentTo("10002").size());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_chat_messages)).getAdapter().getItemCount());
    }
}
