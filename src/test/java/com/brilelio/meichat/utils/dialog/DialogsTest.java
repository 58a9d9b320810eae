/*
 * Robolectric tests that open the app's dialog helpers on a bare AppCompatActivity host, press
 * their buttons, and check the callbacks through the shared calls list. Each test checks the order
 * of that list at its end. setUp signs in as user 10004 before each test. tearDown restores the
 * global MiChatApplication.HOST and PersonalFragment.VERIFY and then settles pending work. The
 * helpers shown, click and text all work on the latest dialog ShadowDialog saw, so a test must
 * open a dialog before using them. The moderator test sends the app to a local MockWebServer that
 * forwards requests to BackendStandIn and rewrites only one parameter reply.
 */
package com.brilelio.meichat.utils.dialog;

import static com.brilelio.meichat.TestSupport.idle;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.golden_house.entry.HouseProduct;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.fragment.MainFragment;
import com.brilelio.meichat.home.ui.fragment.PersonalFragment;
import com.brilelio.meichat.login.event.LoginEvent;
import com.brilelio.meichat.login.ui.dialog.ChooseSexDialog;
import com.brilelio.meichat.login.ui.fragment.LoadingDialog;
import com.brilelio.meichat.personal.ui.widget.DebugDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.BackendStandIn;

/**
 * M1's dialogs: DialogUtil's helpers as their callers use them, the moderator's DebugDialog from
 * a long press in the home tab, the sign-up sex choice and the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * TestSupport rule instance; its static helpers signIn, settle, idle and until are called
     * between the steps of every test.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * Plain activity that hosts the DialogUtil dialogs, built again for each test in setUp.
     */
    private AppCompatActivity host;
    /**
     * Callback log shared by the listeners and the EventBus subscriber. Tests compare its
     * toString, for example "[close, ok]", so the order of entries matters.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Signs in as user 10004 before any screen is built. The moderator test later gives this
        // same user verify 4.
        signIn("10004", "1");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Points the global host back at the usual backend. Without this, later tests would still
        // call the local server the moderator test shut down.
        MiChatApplication.HOST = HttpApi.YUEPAOHOST;
        // Clears the static VERIFY so a value set while a profile loaded in one test does not
        // carry into the next.
        PersonalFragment.VERIFY = "";
        settle();
    }

    /**
     * Takes the most recent dialog ShadowDialog recorded and fails unless it exists and is still
     * showing. A dialog already dismissed in an earlier step therefore fails here.
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /**
     * Clicks the view with this id inside the dialog. An id that is absent from the layout throws
     * a NullPointerException, so a missing button fails the test.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /**
     * Reads the text of the TextView with this id in the dialog as a plain String.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Collects the dialog's clickable links to check the three titles in reading order. It then
     * checks that the second link starts a page with the policy URI and title extras, and finally
     * drives cancel and ok on two separate dialogs.
     */
    @Test
    public void termsDialogOpensEachDocumentAndReportsTheChoice() {
        HideDialog.HideClose close = new HideDialog.HideClose() {
            public void close() {
                calls.add("close");
            }

            public void ok() {
                calls.add("ok");
            }
        };
        DialogUtil.ShowHideDialog(host, close);
        Dialog d = shown();
        TextView body = d.findViewById(R.id.tv_content);
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no positional order, so the links are sorted by start offset. After that,
        // links[1] is the second linked title.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        List<String> shownLinks = new ArrayList<>();
        for (ClickableSpan link : links) {
            shownLinks.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals("[《用户协议》, 《隐私政策》, 《第三方SDK使用清单》]", shownLinks.toString());
        // Calls the span's onClick directly, which is the code a tap on that text would run.
        links[1].onClick(body);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(HttpApi.USER_POLICY, web.getStringExtra("URI"));
        assertEquals("Privacy Policy", web.getStringExtra("title"));

        // Cancel dismisses the dialog and records close. A second dialog is then needed for ok
        // because the first one is gone, which gives [close, ok].
        click(d, R.id.tv_cancel);
        assertFalse(d.isShowing());
        DialogUtil.ShowHideDialog(host, close);
        click(shown(), R.id.tv_ok);
        assertEquals("[close, ok]", calls.toString());
    }

    @Test
    public void noticeDialogsCallBackOnlyFromTheirConfirmButtons() {
        // The close icon and ok of this notice each record permiss. That accounts for the two
        // leading entries of the expected list.
        DialogUtil.ShowPromissDialog(host, () -> calls.add("permiss"));
        click(shown(), R.id.close);
        DialogUtil.ShowPromissDialog(host, () -> calls.add("permiss"));
        click(shown(), R.id.tv_ok);
        // GH tips: type 1 has one pair of buttons, any other type the second layout's pair.
        GHTipsDialog.TipsClickLisenter tips = () -> calls.add("tips");
        DialogUtil.showGHTipsDialog(host, 1, tips);
        click(shown(), R.id.tv_cancel);
        DialogUtil.showGHTipsDialog(host, 2, tips);
        Dialog second = shown();
        // Type 2 uses the second layout, which has no tv_determine, so its confirm button is
        // tv_determine2.
        assertNull(second.findViewById(R.id.tv_determine));
        click(second, R.id.tv_determine2);
        assertFalse(second.isShowing());
        // The link line calls back and leaves the dialog up; only 知道了 closes it.
        MsTipsDialog ms = DialogUtil.showMsTipsDialog(host, () -> calls.add("ms"));
        click(ms, R.id.tv);
        assertTrue(ms.isShowing());
        click(ms, R.id.tv_ok);
        assertFalse(ms.isShowing());
        // The message and both button labels are passed in. A back press leaves this dialog up,
        // and its negative button records cancels.
        DialogUtil.ShowDefine(host, "删除这条动态？", "删除", "保留", new DialogUtil.CallBack() {
            public void define() {
                calls.add("define");
            }

            public void cancels() {
                calls.add("cancels");
            }
        });
        Dialog define = shown();
        assertEquals("删除这条动态？", text(define, R.id.alertdialog_msg));
        define.onBackPressed();
        assertTrue("only a button closes it", define.isShowing());
        // The negative button records cancels rather than define, which gives the last entry of
        // the expected list.
        click(define, R.id.alertdialog_negative);
        assertEquals("[permiss, permiss, tips, ms, cancels]", calls.toString());
    }

    @Test
    public void goldenHouseDialogsShowTheirTermsAndHandBackTheChoice() {
        // The buy dialog needs only the product's name and price. Its text combines price 300 with
        // the balance 120 passed as the last argument, and submit hands back target 7 with the
        // product.
        HouseProduct product = new HouseProduct();
        product.name = "金屋";
        product.price = "300";
        DialogUtil.showGHBuyDialog(host, 7, (target, p) -> calls.add("buy " + target + " " + p.name), product, 120);
        assertEquals("需要300金币，当前零钱：120", text(shown(), R.id.custom_dialog_content));
        click(shown(), R.id.custom_dialog_submit);
        // The gift name and price build the content text, and submit returns the prop id g9.
        DialogUtil.showGHGiftDialog(host, "g9", "玫瑰", "10", propId -> calls.add("gift " + propId));
        assertEquals("赠送玫瑰需要10金币", text(shown(), R.id.custom_dialog_content));
        click(shown(), R.id.custom_dialog_submit);
        // The first number is the voice rate, 8, and the second is the video rate, 20, as the two
        // labels show. Tapping voice records voice.
        DialogUtil.showSvVideoDialog(host, "8", "20", new SvVideoDialog.SvVideoClickLisenter() {
            public void video() {
                calls.add("video");
            }

            public void voice() {
                calls.add("voice");
            }
        });
        assertEquals("视频聊天（20金币/分钟）", text(shown(), R.id.sv_video));
        assertEquals("语音聊天（8金币/分钟）", text(shown(), R.id.sv_voice));
        click(shown(), R.id.sv_voice);
        // An empty input is refused with a toast and no callback. The value 25 is then accepted
        // and reported as "price 25".
        DialogUtil.showSetPriceDialog(host, 10, 0, price -> calls.add("price " + price));
        Dialog price = shown();
        ((EditText) price.findViewById(R.id.set_price_input)).setText("");
        click(price, R.id.set_price_commit);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.set_price_input)).setText("25");
        click(price, R.id.set_price_commit);
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "春节视频");
        // The list has two identical rows, and clicking position 1 reports index 1. The list has
        // no id of its own, so it is reached as the first child of the dialog's content frame.
        SpringSVDialog spring = DialogUtil.ShowSpringSvDialog(host, Arrays.asList(row, row), i -> calls.add("spring " + i));
        ((ListView) ((ViewGroup) spring.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        // Cancel on the expired-house dialog finishes the host instead of calling renew, which is
        // why renew is absent from the expected list. idle runs posted work before the finishing
        // check.
        DialogUtil.showGHPastTimeDialog(host, 5, () -> calls.add("renew"));
        click(shown(), R.id.custom_dialog_cancel);
        idle();
        assertTrue("leaving an expired house closes the screen", host.isFinishing());
        assertEquals("[buy 7 金屋, gift g9, voice, price 25, spring 1]", calls.toString());
    }

    @Test
    public void pushPromptShowsWhileNotificationsAreOffAtMostOnceAWhile() {
        // The prompt shows only when the caller's flag is true and notifications are off. Its
        // positive button opens the app notification settings, and a call made right after shows
        // nothing new.
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        DialogUtil.showPushOpenDialog(host, true);
        assertNull("notifications on: no prompt", ShadowDialog.getLatestDialog());
        // Turns notifications off through the shadow; of the three calls below, only the one with
        // the flag true then brings up the prompt.
        shadowOf(nm).setNotificationsEnabled(false);
        DialogUtil.showPushOpenDialog(host, false);
        assertNull("the caller says not now", ShadowDialog.getLatestDialog());
        DialogUtil.showPushOpenDialog(host, true);
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) shown();
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        DialogUtil.showPushOpenDialog(host, true);
        // assertSame shows that no new dialog was created since the earlier prompt.
        assertSame("not again so soon", prompt, ShadowDialog.getLatestDialog());
    }

    /** Home's follow tab as a server that lists it as a plain grid (not a feed) shows it. */
    @Test
    public void moderatorLongPressesAFollowedUserAndSetsTheirScore() throws Exception {
        // Sets verify 4 on user 10004 in BackendStandIn's data before any screen loads that user.
        BackendStandIn.get().user("10004").addProperty("verify", "4");
        MockWebServer server = new MockWebServer();
        // Forwards every request to BackendStandIn. Only get_sys_param replies are changed, with
        // the quoted "dynamics" replaced by an empty string; every other reply passes through
        // unchanged.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                MockResponse a = BackendStandIn.get().dispatch(r);
                return r.getPath().contains("get_sys_param") ? a.setBody(a.getBody().readUtf8().replace("\"dynamics\"", "\"\"")) : a;
            }
        });
        // Port 0 lets the system choose a free port, which getPort then reads back to build the
        // HOST URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            MiChatApplication.HOST = "http://127.0.0.1:" + server.getPort();
            // The me tab loads the own profile, and with it the moderator mark.
            HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class,
                    new Intent().putExtra(HomeActivity2.EXTRA_TAB, HomeActivity2.TAB_PERSON)).setup().get();
            settle();
            // Keeps the last MainFragment among the activity's fragments. If there were none, main
            // would stay null and the next line would throw.
            MainFragment main = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                main = f instanceof MainFragment ? (MainFragment) f : main;
            }
            ViewPager pager = main.getView().findViewById(R.id.view_pager);
            // Moves the pager to position 2, the follow tab, and fetches that page's fragment from
            // the adapter.
            pager.setCurrentItem(2);
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
            // Waits until the page has a view and its recycler has laid out at least one row.
            until("follow list", () -> page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.main_recycler)).getChildCount() > 0);
            RecyclerView list = page.getView().findViewById(R.id.main_recycler);
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            // Finds the row object for user 10001. Its adapter index is then used as the child
            // index, which holds only while that row is laid out and children follow adapter
            // order.
            UserlistInfo xiaoyu = null;
            for (Object o : rows) {
                xiaoyu = "10001".equals(((UserlistInfo) o).userid) ? (UserlistInfo) o : xiaoyu;
            }
            list.getChildAt(rows.indexOf(xiaoyu)).performLongClick();
            DebugDialog debug = (DebugDialog) shown();
            // The dialog content ends with the row user's nickname after a run of dashes.
            assertTrue(text(debug, R.id.debug_content).endsWith("————小雨"));
            Spinner score = debug.findViewById(R.id.debug_spinner);
            // The spinner starts at entry 0, and submitting that entry only shows a toast and
            // leaves the dialog up.
            assertEquals("88 is not offered: the first entry", 0, score.getSelectedItemPosition());
            click(debug, R.id.debug_face_submit);
            assertEquals("我在你心里究竟值多少分", ShadowToast.getTextOfLatestToast());
            // Entry 6 gives 75, the value checked afterward on both the backend and the row.
            score.setSelection(6);
            click(debug, R.id.debug_face_submit);
            until("score set", () -> !debug.isShowing());
            assertEquals("75", BackendStandIn.get().user("10001").get("face_value").getAsString());
            // xiaoyu is the adapter's own object, so this shows the row was updated in place.
            assertEquals("the row keeps the new score", "75", xiaoyu.face_value);
            assertEquals("颜值已设置", ShadowToast.getTextOfLatestToast());

            // A second long press opens a new dialog. Deleting the name resets the backend
            // nickname to the default form plus the id, here 用户10001.
            list.getChildAt(rows.indexOf(xiaoyu)).performLongClick();
            click(shown(), R.id.debug_delete_name);
            until("name deleted", () -> "用户10001".equals(BackendStandIn.get().user("10001").get("nickname").getAsString()));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails; tearDown then
            // resets HOST.
            server.shutdown();
        }
    }

    /**
     * EventBus subscriber, registered only while the sex-choice test clicks. It records the sex
     * and login type, for example "1 qq".
     */
    @Subscribe
    public void on(LoginEvent.ChoosesexEvent e) {
        calls.add(e.sex + " " + e.thirdlogintype);
    }

    @Test
    public void sexChoicePostsTheTappedSex() {
        // The qq argument comes back as the event's thirdlogintype.
        new ChooseSexDialog(true, "qq").show(host.getSupportFragmentManager(), "sex");
        settle();
        Dialog d = shown();
        // Registered only after the dialog is showing, and unregistered in finally so a failure
        // cannot leave this test instance on the default bus.
        EventBus.getDefault().register(this);
        try {
            // Girl and then man are tapped, but only commit posts an event. That single event
            // carries the last tapped sex, 1.
            click(d, R.id.quick_login_girl);
            settle();
            click(d, R.id.quick_login_man);
            settle();
            click(d, R.id.rb_commit);
            settle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[1 qq]", calls.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void loadingDialogStaysUpUntilDismissed() {
        // Both the back key and a tap on the fragment's view are sent. The dialog must stay up
        // until dismiss is called explicitly.
        LoadingDialog loading = new LoadingDialog();
        loading.show(host.getSupportFragmentManager());
        settle();
        Dialog d = shown();
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((View) loading.getView()).performClick();
        settle();
        assertTrue(d.isShowing());
        loading.dismiss();
        settle();
        assertFalse(d.isShowing());
    }
}
