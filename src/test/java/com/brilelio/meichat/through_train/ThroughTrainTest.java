/*
 * Exercises the through-train showcase and its entry points against the backend, under a
 * TestSupport rule and signed in as 10004. The showcase is built from car permission data fetched
 * through the real service, then polled with until() and settle() until the pager's grids hold
 * their cards. The helpers find a page's RecyclerView by its index in the view pager, and a card
 * on the first page by the name it shows, so the checks read what the screen actually bound. The
 * home tests tap the main fragment's top menu and follow the dialogs and started intents it
 * produces.
 */
package com.brilelio.meichat.through_train;

import static com.brilelio.meichat.TestSupport.fragment;
import static com.brilelio.meichat.TestSupport.idle;
import static com.brilelio.meichat.TestSupport.reply;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.conversation.FreeThroughTrainDialog;
import com.brilelio.meichat.home.ui.fragment.MainFragment;
import com.brilelio.meichat.home.ui.fragment.RankFragment;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.VoiceActivity;
import com.brilelio.meichat.through_train.bean.CarPermissionBean;
import com.brilelio.meichat.through_train.service.ThroughTrainService;
import com.brilelio.meichat.through_train.ui.ThroughTrainHomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.TIMManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * The through-train showcase (T1): its tabs and cards from the stand-in, the card actions, the
 * gift notice strip, and the home top menu's links to it (through the free-pass dialog) and to the
 * rank tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ThroughTrainTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    @Before
    public void setUp() {
        // Every test acts as 10004; the gift tests check that id as the sender.
        signIn("10004");
    }

    /** The menus and free-pass offer, as get_car.php answers them through the service. */
    private static CarPermissionBean.DataBean car() {
        // reply() turns the callback-based service call into a returned value, so the test holds
        // the same data the app would receive.
        CarPermissionBean got = reply(cb -> ThroughTrainService.getInstance().getCarPermission(cb));
        return got.getData();
    }

    private static ThroughTrainHomeActivity open() throws InterruptedException {
        // The showcase takes its menus as JSON in the "dataBean" extra, in the same shape the
        // service returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThroughTrainHomeActivity.class)
                .putExtra("dataBean", new Gson().toJson(car()));
        ThroughTrainHomeActivity a = Robolectric.buildActivity(ThroughTrainHomeActivity.class, intent).setup().get();
        // Waits until the first page has bound six cards, the count a full page holds in these
        // tests.
        until(() -> shown(a, 0) == 6);
        return a;
    }

    private static RecyclerView grid(AppCompatActivity a, int page) {
        ViewGroup pager = a.findViewById(R.id.view_pager);
        // A page the pager has not created yet gives null, which shown() reports as -1 so that
        // until() keeps polling.
        return page < pager.getChildCount() ? (RecyclerView) pager.getChildAt(page).findViewById(R.id.recycler_view) : null;
    }

    /** How many cards page i holds. */
    private static int shown(AppCompatActivity a, int page) {
        RecyclerView grid = grid(a, page);
        return grid == null ? -1 : grid.getAdapter().getItemCount();
    }

    private static View card(AppCompatActivity a, String name) {
        RecyclerView grid = grid(a, 0);
        // Searches only the attached children of page 0, so the card must be laid out on the first
        // page; a missing name fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (name.equals(((TextView) c.findViewById(R.id.name_tv)).getText().toString())) {
                return c;
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void showcaseListsEachCarsUsersFromTheStandIn() throws Exception {
        ThroughTrainHomeActivity a = open();
        RadioGroup tabs = a.findViewById(R.id.radio_group);
        View xiaoyu = card(a, "小雨");
        // The id line carries a label before the user id; 小雨 is shown online and 糖糖 is not.
        assertEquals("蜜蜜号：10001", ((TextView) xiaoyu.findViewById(R.id.user_id_tv)).getText().toString());
        assertEquals(View.VISIBLE, xiaoyu.findViewById(R.id.online_status_tv).getVisibility());
        assertEquals(View.GONE, card(a, "糖糖").findViewById(R.id.online_status_tv).getVisibility());

        // A card opens the chat with its user.
        xiaoyu.performClick();
        // A card's click starts the chat directly, so the intent is on the showcase's own start
        // queue.
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", ((OtherUserInfoReqParam) chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);

        // Refresh asks for the next page; a short page wraps back to the first.
        a.findViewById(R.id.refresh_view).performClick();
        // settle() lets the refresh request finish; the new first page must again hold six cards
        // and hide the empty view.
        settle();
        assertEquals(6, shown(a, 0));
        assertEquals(View.GONE, a.findViewById(R.id.none_data_view).getVisibility());

        // The second car holds fewer than six users: its page shows the empty view.
        tabs.getChildAt(1).performClick();
        // The second page may not exist at first, so its zero count and its visible empty view are
        // polled together.
        until(() -> shown(a, 1) == 0 && ((View) grid(a, 1).getParent()).findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCardsGreetingGiftPostsOnceAndItsCallButtonRings() throws Exception {
        // Calls ring over IM: the signed-in user is logged in there too.
        UserSession.setUsersig("standin-sig-10004");
        // Logs in to IM with the session's signature and waits for the login user, because the
        // call button later signals over IM.
        ILIVELoginService.getInstance().LogToILVE();
        until(() -> "10004".equals(TIMManager.getInstance().getLoginUser()));
        ThroughTrainHomeActivity a = open();
        card(a, "小雨").findViewById(R.id.home_like_icon).performClick();
        idle();
        // The heart opens the greeting dialog tagged MomoDialog; its submit posts one gift from
        // 10004 to 10001 with source "index".
        DialogFragment momo = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MomoDialog");
        momo.getDialog().findViewById(R.id.momo_submit).performClick();
        until(() -> !BackendStandIn.get().giftLog.isEmpty());
        JsonObject gift = BackendStandIn.get().giftLog.get(0);
        assertEquals("10004", gift.get("from").getAsString());
        assertEquals("10001", gift.get("to").getAsString());
        assertEquals("index", gift.get("source").getAsString());

        // Greeted already: a second tap only says so.
        Thread.sleep(1100);
        card(a, "小雨").findViewById(R.id.home_like_icon).performClick();
        assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendStandIn.get().giftLog.size());

        // 晴天's call button opens a call-type dialog; choosing voice starts VoiceActivity with a
        // payload naming 10002 as meet_id.
        card(a, "晴天").findViewById(R.id.to_video).performClick();
        idle();
        DialogFragment call = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectCallDialog");
        call.getDialog().findViewById(R.id.select_call_voice).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent voice = shadowOf(a).getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());
        assertTrue(voice.getStringExtra("value").contains("\"meet_id\":\"10002\""));
    }

    @Test
    public void giftNoticeStripShowsTheGiftsSentAndOpensTheReceiversChat() throws Exception {
        // A greeting gift from 10004 to 10002 is posted first, so the notice strip has an entry to
        // show.
        TestSupport.<SayHelloBean.DateBean>reply(cb -> GiftsService.getInstance().giftSayHello("10002", "index", cb));
        ThroughTrainHomeActivity a = open();
        TextView message = a.findViewById(R.id.gift_float_message);
        until(() -> message.getText().toString().contains("阿杰"));
        // The strip names giver and receiver in one line and the gift in another; tapping it opens
        // the chat with the receiver, 10002.
        assertEquals("阿杰赠送晴天", message.getText().toString());
        assertEquals("玫瑰", ((TextView) a.findViewById(R.id.gift_float_gift_name)).getText().toString());
        a.findViewById(R.id.home_notice_view).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("10002", ((OtherUserInfoReqParam) chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);
    }

    /** The home screen, signed in, after its lists have loaded. */
    private static ActivityController<HomeActivity2> home() {
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        // Lets the home lists load before any menu item is tapped.
        settle();
        return home;
    }

    /** Taps the home tab's top menu item at position (0 直通车, 1 排行榜, as the stand-in lists them). */
    private static void tapTopMenu(HomeActivity2 home, int position) {
        // The menu items are RecyclerView rows inside MainFragment, so they are clicked through
        // their view holders.
        RecyclerView menu = fragment(home, MainFragment.class).getView().findViewById(R.id.head_main_recycler);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void topMenusThroughTrainShowsTheFreePassThenTheShowcase() throws Exception {
        HomeActivity2 home = home().get();
        tapTopMenu(home, 0);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FreeThroughTrainDialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("免费体验直通车", ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
        // Title and validity come from the permission data; to_tv dismisses the dialog and starts
        // the showcase.
        assertEquals("3天", ((TextView) root.findViewById(R.id.validity_day_tv)).getText().toString());
        root.findViewById(R.id.to_tv).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FreeThroughTrainDialog"));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent is built into a real showcase to check that its tabs are named from
        // the car data.
        ThroughTrainHomeActivity a = Robolectric.buildActivity(ThroughTrainHomeActivity.class, next).setup().get();
        RadioGroup tabs = a.findViewById(R.id.radio_group);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("土豪", ((TextView) tabs.getChildAt(1)).getText().toString());
        until(() -> shown(a, 0) == 6);

        // An offer that does not parse closes the dialog at once.
        FreeThroughTrainDialog broken = FreeThroughTrainDialog.getInstance("not json");
        broken.show(home.getSupportFragmentManager(), "broken");
        idle();
        assertFalse(broken.isAdded());
    }

    @Test
    public void topMenusRankShowsTheRankTab() {
        ActivityController<HomeActivity2> home = home();
        tapTopMenu(home.get(), 1);
        // The menu starts HomeActivity2 again; feeding that intent back through newIntent lets the
        // same screen switch its pager.
        home.newIntent(shadowOf(home.get()).getNextStartedActivity());
        ViewPager pager = home.get().findViewById(R.id.viewPger);
        assertEquals(HomeActivity2.TAB_RANK, pager.getCurrentItem());
        // instantiateItem returns the page at TAB_RANK, which must be the rank fragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, HomeActivity2.TAB_RANK) instanceof RankFragment);
    }

    @Test
    public void aRefusedPermissionSaysWhyAndOpensNothing() {
        HomeActivity2 home = home().get();
        // With the saved password changed, the permission request is refused; the tap must then
        // only show a toast and open neither the dialog nor a screen.
        UserSession.savePassword("expired");
        tapTopMenu(home, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FreeThroughTrainDialog"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
