/*
 * Every activity is built through open(), which records its controller so tearDown can pause, stop
 * and destroy it, and which then resets the static speed-service flag and the API host that some
 * tests change. list() turns MainFragment's ViewPager to a page and returns that page's list, and
 * started() reads the class name of the next started activity, or null. Several tests switch the
 * signed-in user partway through and use reply() service calls to see one user's action from the
 * other side. Paging counts and network failure are watched by wrapping the OkHttp client with an
 * interceptor or by pointing the host at a local MockWebServer.
 */
package com.brilelio.meichat.home;

import static com.brilelio.meichat.TestSupport.fragment;
import static com.brilelio.meichat.TestSupport.pause;
import static com.brilelio.meichat.TestSupport.reply;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.home.adapter.SwipeAdapter;
import com.brilelio.meichat.home.entity.MatchUserInfo;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.service.HallService;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.SearchResultActivity;
import com.brilelio.meichat.home.ui.activity.SearchScreenActivity;
import com.brilelio.meichat.home.ui.fragment.MainFragment;
import com.brilelio.meichat.home.ui.fragment.OnlineFragment;
import com.brilelio.meichat.home.ui.widget.ReflectDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.speed_call.BoyReadySpeedActivity;
import com.brilelio.meichat.speed_call.GirlReadySpeedActivity;
import com.brilelio.meichat.speed_call.ReadySpeedAudioActivity;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.BackendStandIn;

/**
 * The home tab's jobs from the home screen against the backend stand-in: user discovery with
 * paging, the speed-match entries, search, the online list, the notices and guides, the card
 * stack and the match-hall switches; then the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * A JUnit rule, so TestSupport wraps each test method of this class.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * Controllers of every activity open() built, kept so tearDown can shut each one down after
     * the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // These statics are changed by individual tests; resetting them stops a raised speed flag
        // or a redirected host from reaching the next test.
        FloatingSpeedDisplayService.isStarted = false;
        MiChatApplication.HOST = com.brilelio.meichat.common.api.HttpApi.YUEPAOHOST;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        // Settling after setup lets the activity's first loads finish before the test reads its
        // views.
        settle();
        return c.get();
    }

    private HomeActivity2 home() {
        return open(HomeActivity2.class, new Intent());
    }

    /** The list of the home tab's page at index. */
    static RecyclerView list(HomeActivity2 home, int index) {
        MainFragment main = fragment(home, MainFragment.class);
        ViewPager pager = main.getView().findViewById(R.id.view_pager);
        // Turning the pager and settling creates that page's fragment and view before they are
        // read.
        pager.setCurrentItem(index);
        settle();
        // instantiateItem returns the fragment already attached for index, so the view read is the
        // one on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView().findViewById(R.id.main_recycler);
    }

    /**
     * Returns null when nothing was started, which lets a test assert that a tap opened nothing.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeTabListsUsersAndLoadsTheSecondPageOnScroll() {
        signIn("10004", "1");
        HomeActivity2 home = home();
        RecyclerView list = list(home, 0);
        assertTrue(texts(list), texts(list).contains("小雨"));
        // Scrolling to the last row triggers the second page; 11 rows then means the second page
        // added users beyond the first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        settle();
        assertTrue(texts(list).contains("七七"));
    }

    @Test
    public void speedMatchEntryOpensTheReadyScreenForTheUsersSex() {
        signIn("10004", "1");
        HomeActivity2 home = home();
        // For this male user the speed-match entry opens the boy's ready screen and sets the
        // app-wide on-speed flag.
        fragment(home, MainFragment.class).getView().findViewById(R.id.video_iv).performClick();
        settle();
        Intent boy = shadowOf(home).getNextStartedActivity();
        assertEquals(BoyReadySpeedActivity.class.getName(), boy.getComponent().getClassName());
        assertTrue(MiChatApplication.isOnSpeed);
        assertNotNull(open(BoyReadySpeedActivity.class, boy));
        // the feed's entry row on the follow tab
        RecyclerView follow = list(home, 2);
        // The first row of the follow tab holds the audio speed-match entry, which opens the audio
        // ready screen.
        follow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_audio).performClick();
        settle();
        assertEquals(ReadySpeedAudioActivity.class.getName(), started(home));

        // Signing in as a female user and building a fresh home screen switches the same entry to
        // the girl's ready screen.
        signIn("10001", "2");
        HomeActivity2 her = home();
        pause(600);
        fragment(her, MainFragment.class).getView().findViewById(R.id.video_iv).performClick();
        settle();
        assertEquals(GirlReadySpeedActivity.class.getName(), started(her));
    }

    @Test
    public void speedMatchIsRefusedWhileTheOtherKindRuns() {
        signIn("10004", "1");
        HomeActivity2 home = home();
        // Marks the voice speed service as running; the tap is then refused with a toast and no
        // activity is started.
        FloatingSpeedDisplayService.isStarted = true;
        fragment(home, MainFragment.class).getView().findViewById(R.id.video_iv).performClick();
        settle();
        assertEquals("正在语音速配中", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));
    }

    @Test
    public void searchByIdShowsTheMatchingUser() {
        signIn("10004", "1");
        HomeActivity2 home = home();
        fragment(home, MainFragment.class).getView().findViewById(R.id.main_search).performClick();
        Intent screen = shadowOf(home).getNextStartedActivity();
        SearchScreenActivity search = open(SearchScreenActivity.class, screen);
        // Searching with no conditions only shows the toast that asks for a condition.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请选择搜索条件", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) search.findViewById(R.id.edit_user_id)).setText("10003");
        search.findViewById(R.id.tv_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals("10003", result.getStringExtra("userid"));
        SearchResultActivity found = open(SearchResultActivity.class, result);
        RecyclerView rows = found.findViewById(R.id.recycler_view);
        // The adapter's count is one more than the users it shows, hence the minus one; a search
        // by id finds exactly one user.
        assertEquals(1, rows.getAdapter().getItemCount() - 1);
        assertTrue(texts(rows).contains("糖糖"));
    }

    @Test
    public void searchFiltersByAgeAndMaritalStatusPagesOnScrollAndAnEmptyResultSaysSo() {
        signIn("10004", "1");
        SearchScreenActivity search = open(SearchScreenActivity.class, new Intent());
        search.findViewById(R.id.item_select_age).performClick();
        settle();
        View picker = shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) picker.findViewById(R.id.popup_first_list)).performItemClick(null, 3, 0);
        ((ListView) picker.findViewById(R.id.popup_second_list)).performItemClick(null, 1, 0);
        assertEquals("21岁 - 22岁", ((TextView) search.findViewById(R.id.tv_select_age)).getText().toString());
        // The second marital option is sent as married=1.
        search.findViewById(R.id.radio_marital_status_item2).performClick();
        search.findViewById(R.id.tv_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals("21:22", result.getStringExtra("age"));
        assertEquals("1", result.getStringExtra("married"));
        RecyclerView found = open(SearchResultActivity.class, result).findViewById(R.id.recycler_view);
        assertEquals(4, found.getAdapter().getItemCount() - 1);
        assertTrue(texts(found).contains("糖糖"));

        // Filtering by marital status alone fills a first page of 10; dragging to the end loads 3
        // more, for 13.
        SearchResultActivity many = open(SearchResultActivity.class, new Intent().putExtra("married", "1"));
        RecyclerView rows = many.findViewById(R.id.recycler_view);
        assertEquals(10, rows.getAdapter().getItemCount() - 1);
        drag(rows);
        assertEquals(13, rows.getAdapter().getItemCount() - 1);

        SearchResultActivity none = open(SearchResultActivity.class, new Intent().putExtra("userid", "99999"));
        // An id with no match shows the empty-data view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.none_data_view).getVisibility());
    }

    /** A finger drags the list up to its end and lets go. */
    static void drag(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() - 10, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, v.getHeight() - 10 - i * 200, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, v.getHeight() - 4010, 0));
        settle();
    }

    @Test
    public void onlineListHostedByItsFactoryShowsTheUsers() {
        signIn("10004", "1");
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        // The list fragment is created from a near-list entry; it is hosted in a bare container
        // with a generated id so no app layout is needed.
        SysParamBean.NearlistBean near = new SysParamBean.NearlistBean();
        near.key = "new";
        near.adheight = "0";
        near.mainadurl = "";
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), OnlineFragment.newInstance(near)).commitNow();
        settle();
        assertTrue(texts(box), texts(box).contains("七七"));

        // Paging down asks for each further page once, and nothing more once a page comes back empty.
        OkHttpClient client = MichatOkHttpUtils.getClient();
        AtomicInteger pages = new AtomicInteger();
        MichatOkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("get_user_list.php")) {
                pages.incrementAndGet();
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            RecyclerView rows = ((EasyRecyclerView) box.findViewById(R.id.recyclerView)).getRecyclerView();
            drag(rows);
            drag(rows);
            // The first drag fetches page 2, which adds one user (11 rows); the second drag
            // fetches page 3, which comes back empty, so 2 requests are counted.
            assertEquals(11, rows.getAdapter().getItemCount() - 1);
            assertEquals(2, pages.get());
            rows.scrollToPosition(0);
            settle();
            // After the empty page, a further drag from the top sends no request, and the count
            // stays 2.
            drag(rows);
            assertEquals(2, pages.get());
        } finally {
            // Puts the original client back even if an assertion failed, so later tests do not go
            // through the interceptor.
            MichatOkHttpUtils.initClient(client);
        }
    }

    @Test
    public void noticesAndGuidesShowOnTheHomeScreen() {
        signIn("10004", "1");
        // Sends a gift from this user so the home screen has a gift notice to show.
        reply(cb -> GiftsService.getInstance().sendGift("10001", "1", "1", "chat", "", (ReqCallback) cb));
        HomeActivity2 home = home();
        View notice = home.findViewById(R.id.home_notice_view);
        assertTrue(texts(notice), texts(notice).contains("阿杰赠送小雨"));
        notice.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());

        // the first-start guide to speed match, once the home list has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("HomeFirstSpeedDialog"));

        // the chat tab's first-use guide closes on a tap
        ((ViewPager) home.findViewById(R.id.viewPger)).setCurrentItem(4);
        settle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.cst_view).performClick();
        settle();
        assertFalse(guide.isShowing());

        ReflectDialog reflect = new ReflectDialog(home);
        reflect.show();
        reflect.findViewById(R.id.dialog_reflect_close).performClick();
        assertFalse(reflect.isShowing());
    }

    @Test
    public void cardStackShowsEachUserAndHandsTheVoiceClipToItsListener() {
        signIn("10004", "1");
        UserlistReqParam param = new UserlistReqParam();
        param.tab = "recomm";
        param.page = 1;
        // Fetches the first recommended page to get real card data; the second card is then given
        // a voice clip URL.
        UserlistReqParam users = reply(cb -> new HomeService().getUserList(param, cb));
        List<UserlistInfo> cards = users.dataList;
        cards.get(1).memosound = "http://127.0.0.1/voice.mp3";
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        List<View> clicked = new ArrayList<>();
        SwipeAdapter adapter = new SwipeAdapter(host, cards, (view, anim, player) -> clicked.add(view));
        FrameLayout parent = new FrameLayout(host);
        View first = adapter.getView(0, null, parent);
        assertTrue(texts(first), texts(first).startsWith("小雨|女，22|"));
        // A card with no voice clip hides the voice layout.
        assertEquals(View.GONE, first.findViewById(R.id.tantan_home_voice_layout).getVisibility());
        View second = adapter.getView(1, null, parent);
        // The second card's voice layout passes the tap to the listener given to the adapter,
        // once.
        second.findViewById(R.id.tantan_home_voice_layout).performClick();
        assertEquals(1, clicked.size());
    }

    @Test
    public void matchHallSwitchesEnterAndLeaveTheHall() {
        signIn("10004", "1");
        HomeActivity2 home = home();
        ((CompoundButton) home.findViewById(R.id.sb_canaudio)).setChecked(true);
        settle();
        // The hall is then read as 10001, since the service call uses whoever is signed in; 10004
        // is expected first in the list.
        signIn("10001", "2");
        List<MatchUserInfo> in = reply(cb -> new HallService().getMatchUserList(true, true, cb));
        assertEquals("10004", in.get(0).userid);

        signIn("10004", "1");
        ((CompoundButton) home.findViewById(R.id.sb_canaudio)).setChecked(false);
        settle();
        signIn("10001", "2");
        List<MatchUserInfo> out = reply(cb -> new HallService().getMatchUserList(true, true, cb));
        assertTrue(out.isEmpty());
    }

    @Test
    public void aNewDeviceGetsItsAccountAndTheCustomerServiceDialog() {
        // Empty credentials mean no account; the home screen is expected to create one within the
        // 4 s the looper is advanced below.
        signIn("", "");
        HomeActivity2 home = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String id = UserSession.getUserid();
        assertNotNull(BackendStandIn.get().user(id));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("已创建"));
        // The positive button of the account-created dialog opens chat with account 10000.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10000", ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);
    }

    @Test
    public void anEmptyFollowListShowsRecommendedUsers() {
        // This user follows nobody, so the follow tab is expected to fall back to recommended
        // users.
        signIn("10005", "1");
        HomeActivity2 home = home();
        RecyclerView follow = list(home, 2);
        String shown = texts(follow);
        assertTrue(shown, shown.contains("小雨"));
    }

    @Test
    public void aFailedListSaysTheNetworkFailed() throws Exception {
        signIn("10004", "1");
        // Loads the system parameters from the usual backend before the host is redirected.
        SysParamBean sys = reply(cb -> new SettingService().getSysParam(cb));
        MockWebServer failing = new MockWebServer();
        // Answers every request with status 500 on a free loopback port.
        failing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        failing.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Points the app's host at the failing server; tearDown restores the usual host
            // afterwards.
            MiChatApplication.HOST = "http://127.0.0.1:" + failing.getPort();
            HomeActivity2 home = home();
            settle();
            assertEquals(home.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
            // The failure shows the network error toast and leaves the first list empty.
            assertEquals(0, list(home, 0).getAdapter().getItemCount());
        } finally {
            // Stops the server even when an assertion fails.
            failing.shutdown();
        }
    }

}
