/*
 * Drives another user's profile screen end to end: following, the more-menu (memo name, block,
 * report, share), greeting and panel gifts, chat and call entry, the slide fragment variant, the
 * local profile cache, a failed load, and the tabs for official accounts and photo albums. Most
 * helpers read the shared profile field: page(), text(), click(), more() and child() all go
 * through the fragment in R.id.frame_layout of that activity, so open(), or a test's own build of
 * the activity, must run first. Each action is checked twice, on screen and in what BackendStandIn
 * recorded: follows, blocks, memo names, reports, the gift log and profile visits.
 */
package com.brilelio.meichat.douyin;

import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static com.brilelio.meichat.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.chat.view.ChatGiftAnimation;
import com.brilelio.meichat.common.activity.FastPayWebActivity2;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.golden_house.AddHouseActivity;
import com.brilelio.meichat.golden_house.entry.HouseList;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.adapter.PersonalInfoViewHolder;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.OtherUserHonorsActivity;
import com.brilelio.meichat.home.ui.fragment.OtherTrendsFragment;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.VoiceActivity;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.BackendStandIn;

/**
 * Another user's profile (OtherUserInfoActivity with OtherUserInfoFragment4) opened as the app opens
 * it, against the backend stand-in, signed in as the seeded user 10004.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * A JUnit rule, so TestSupport wraps each test method of this class.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final BackendStandIn store = BackendStandIn.get();
    /**
     * Set by open() or directly by a test. Every view helper below reads through it, so it must
     * point at a set-up OtherUserInfoActivity before they are used.
     */
    private Activity profile;

    @Before
    public void setUp() {
        signIn("10004", "1");
    }

    /** The profile of userid, opened the way every list row opens it. */
    private Activity open(String userid) throws InterruptedException {
        // The navigation call starts the activity from the application context, so the intent is
        // taken from the application's shadow and then built as a real activity.
        HomeIntentManager.navToOtherUserInfoActivity(app, userid);
        profile = Robolectric.buildActivity(OtherUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The name view is filled only once the profile data has arrived, so waiting on it means
        // the load has finished.
        until(() -> text(R.id.otheruerifo_name).length() > 0);
        return profile;
    }

    /**
     * The profile's content is the fragment in R.id.frame_layout. Ids are looked up in that
     * fragment's view, so a view that exists only in the activity's own layout is not found here.
     */
    private View page() {
        return ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout).getView();
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        page().findViewById(id).performClick();
        // Lets work posted by the click run before the caller makes its checks.
        settle();
    }

    /**
     * Counts v and all its descendants that are instances of type, depth first; a view that is not
     * a ViewGroup adds only itself. For example, a decor view holding one ChatGiftAnimation
     * somewhere inside gives 1.
     */
    static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), type);
        }
        return n;
    }

    /** Taps an item of the more-menu sheet. */
    private void more(String item) throws InterruptedException {
        // The more button opens a sheet dialog. The item is found by its visible text in that
        // dialog, so a label the sheet does not show at that moment makes withText find nothing.
        click(R.id.iv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), item).performClick();
        settle();
    }

    /**
     * The profile's dialogs are child fragments of the profile fragment and are found by tag; the
     * report dialog is the exception and lives in the activity's manager.
     */
    private Fragment child(String tag) {
        return ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout).getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aHomeRowOpensTheProfileWithNameTabsAndTrends() throws Exception {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        // the home tab's pages come with the server's settings: the list is there once they are
        until(() -> ((RecyclerView) home.findViewById(R.id.main_recycler)).getAdapter().getItemCount() > 0);
        PersonalInfoViewHolder rows = (PersonalInfoViewHolder) ((RecyclerView) home.findViewById(R.id.main_recycler)).getAdapter();
        // Calls the adapter's row listener directly for position 0, the same path a tap on the
        // first row takes.
        rows.getOnItemClickListener().onItemClick(rows, null, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        until(() -> text(R.id.otheruerifo_name).length() > 0);

        assertEquals("小雨", text(R.id.otheruerifo_name));
        assertEquals("ID：10001,女,22岁", text(R.id.otheruerifo_id));
        // The button already reads unfollow, which shows that the signed-in user already follows
        // this profile in the seeded data.
        assertEquals("取消关注", text(R.id.otheruerifo_follow));
        ScaleTabLayout tabs = page().findViewById(R.id.otheruerifo_tab);
        // Two tabs are expected: profile info and trends, the trends label carrying the count of
        // this user's posts.
        assertEquals(2, tabs.getmViewList().size());
        assertEquals("资料", tabs.getmViewList().get(0).getText().toString());
        assertEquals("动态(1)", tabs.getmViewList().get(1).getText().toString());
        until(() -> page().findViewById(R.id.other_data_text) != null);
        assertTrue(text(R.id.other_data_text).contains("签名：喜欢旅行和拍照"));

        tabs.getmViewList().get(1).performClick();
        until(() -> withText(page(), "~今天的晚霞很美") != null);
        assertNotNull(withText(page(), "~今天的晚霞很美"));
        // withText returns null when no view has that text, so this confirms that someone else's
        // post has no delete entry.
        assertNull("another user's trend offers no delete", withText(page(), "删除"));

        click(R.id.iv_back);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndReachTheStandIn() throws Exception {
        open("10002");
        // Each tap flips the button label only after the backend records the change, which is why
        // each label check follows a wait on the store.
        assertEquals("+ 关注", text(R.id.otheruerifo_follow));
        click(R.id.otheruerifo_follow);
        until(() -> store.isFollowing("10004", "10002"));
        assertEquals("已关注", text(R.id.otheruerifo_follow));
        click(R.id.otheruerifo_follow);
        until(() -> !store.isFollowing("10004", "10002"));
        assertEquals("+ 关注", text(R.id.otheruerifo_follow));
    }

    @Test
    public void theMoreMenuSetsAMemoNameBlocksAndReports() throws Exception {
        open("10002");
        more("设置备注");
        // The memo dialog is looked up after more() has settled, so its fragment view exists.
        View memo = child("SetMemoNameDialog").getView();
        ((EditText) memo.findViewById(R.id.et_memoname)).setText("邻居");
        memo.findViewById(R.id.rb_commit).performClick();
        // A memo name replaces the nickname in the title, and the same value is stored for this
        // pair of users.
        until(() -> "邻居".equals(text(R.id.otheruerifo_name)));
        assertEquals("邻居", store.memoName("10004", "10002"));
        assertEquals("邻居", text(R.id.otheruerifo_name));

        more("拉黑");
        until(() -> store.isBlocked("10004", "10002"));
        assertTrue(store.isBlocked("10004", "10002"));
        // Once the user is blocked, the same sheet offers unblocking instead of blocking.
        more("取消拉黑");
        until(() -> !store.isBlocked("10004", "10002"));
        assertFalse(store.isBlocked("10004", "10002"));

        more("举报");
        // Unlike the other sheets, the report dialog is added to the activity's fragment manager,
        // so it is looked up there.
        View report = ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentByTag("AccusationDialog").getView();
        RadioGroup reasons = report.findViewById(R.id.accusation_reasons);
        // Checks the second reason; the store records that reason's text as the memo, as asserted
        // below.
        reasons.check(reasons.getChildAt(1).getId());
        report.findViewById(R.id.accusation_submit).performClick();
        until(() -> !store.reports.isEmpty());
        assertEquals("10002", store.reports.get(0).get("userid").getAsString());
        assertEquals("骚扰谩骂", store.reports.get(0).get("memo").getAsString());

        more("分享");
        child("ShareBottomDialog").getView().findViewById(R.id.share_qzone).performClick();
        // Waits for any toast that starts with share, then asserts the exact success text so a
        // failure message is reported instead of a timeout.
        until(() -> ShadowToast.getTextOfLatestToast().startsWith("分享"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGreetingGiftPostsToTheStandInOncePerUser() throws Exception {
        open("10002");
        click(R.id.like_icon_view);
        // The greeting tap opens a confirmation dialog, and the gift is posted only on submit,
        // tagged with the detail source.
        child("MomoDialog").getView().findViewById(R.id.momo_submit).performClick();
        until(() -> !store.giftLog.isEmpty());
        assertEquals("10002", store.giftLog.get(0).get("to").getAsString());
        assertEquals("detail", store.giftLog.get(0).get("source").getAsString());
        Thread.sleep(1000);
        // A second greeting to the same user is refused with a toast, and the gift log keeps its
        // single entry.
        click(R.id.like_icon_view);
        assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.giftLog.size());
    }

    @Test
    public void theGiftPanelSendsAGiftAndTooLittleGoldOpensThePayPage() throws Exception {
        open("10002");
        click(R.id.otheruerifo_gift_view);
        // The gift panel is a popup window, not a dialog, so it is read from the application
        // shadow.
        until(() -> shadowOf(app).getLatestPopupWindow() != null);
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView gifts = panel.findViewById(R.id.gv_send_gifts);
        // Grid position 2 is expected to be the gift with id 3; the send also lowers the sender's
        // gold to the asserted 480.
        gifts.performItemClick(null, 2, 0);
        panel.findViewById(R.id.btn_send_gifts).performClick();
        until(() -> !store.giftLog.isEmpty());
        assertEquals("3", store.giftLog.get(0).get("giftid").getAsString());
        assertEquals(480, store.user("10004").get("gold").getAsInt());

        // Position 3 is a gift the remaining gold cannot pay for, so sending opens the pay web
        // page instead, and no second gift is logged.
        gifts.performItemClick(null, 3, 0);
        panel.findViewById(R.id.btn_send_gifts).performClick();
        until(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent pay = shadowOf(profile).getNextStartedActivity();
        assertEquals(FastPayWebActivity2.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("URI").endsWith("/h5/pay.php"));
        assertEquals(1, store.giftLog.size());
    }

    @Test
    public void chatAndVoiceCallStartFromTheBottomBar() throws Exception {
        open("10002");
        click(R.id.otheruerifo_message_view);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the other user's parameters as a parcelable extra, carrying the
        // viewed user id.
        assertEquals("10002", ((OtherUserInfoReqParam) chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);

        // Logs the sender into the live SDK before the call button is used, so the voice call is
        // expected to get as far as starting the call screen.
        ILiveSDKManager.iLiveLogin("10004", "standin-sig-10004", null);
        click(R.id.otheruerifo_voice_view);
        child("SelectCallDialog").getView().findViewById(R.id.select_call_voice).performClick();
        until(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), call.getComponent().getClassName());
        // The call screen receives its arguments as a JSON string, and the meet id in it is the
        // viewed user.
        assertTrue(call.getStringExtra("value").contains("\"meet_id\":\"10002\""));
    }

    @Test
    public void theSlideVariantShowsTheProfileSendsAQuickGiftAndOpensHonors() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The slide variant is a standalone fragment, so it is hosted in a plain FragmentActivity;
        // commitNow creates its view at once.
        Fragment slide = OtherUserInfoFragmentSlide.getInstance("10001", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, slide).commitNow();
        View page = slide.getView();
        until(() -> withText(page, "~今天的晚霞很美") != null);
        assertEquals("小雨", ((TextView) page.findViewById(R.id.otheruerifo_name)).getText().toString());
        assertEquals("取消关注", ((TextView) page.findViewById(R.id.otheruerifo_follow)).getText().toString());
        assertNotNull(withText(page, "~今天的晚霞很美"));

        // The honors entry passes the viewed user id to OtherUserHonorsActivity.
        page.findViewById(R.id.otheruerifo_concubinage_text).performClick();
        Intent honors = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherUserHonorsActivity.class.getName(), honors.getComponent().getClassName());
        assertEquals("10001", honors.getStringExtra("userid"));

        // Lets the honors start finish before the next click.
        settle();
        page.findViewById(R.id.otheruerifo_gift_text).performClick();
        ViewGroup quick = page.findViewById(R.id.otheruerifo_gift_layout);
        // The quick gift row holds 4 choices; tapping the second one sends the gift with id 2 to
        // the viewed user.
        assertEquals(4, quick.getChildCount());
        quick.getChildAt(1).performClick();
        until(() -> !store.giftLog.isEmpty());
        assertEquals("2", store.giftLog.get(0).get("giftid").getAsString());
        assertEquals("10001", store.giftLog.get(0).get("to").getAsString());

        settle();
        // Back on the slide variant finishes its host activity.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theProfileCacheFetchesOnAMissAndAnswersTheNextLookupsLocally() throws Exception {
        // The cache starts empty for this user; the lookup below is expected to fetch on the miss
        // and store the result.
        assertNull(OtherUserInfoDB.queryOtherUserInfo("10003"));
        until(() -> OtherUserInfoDB.getOtherUserInfo("10003") != null);
        int fetches = store.visits.size();
        // Exactly one profile visit is recorded after the miss.
        assertEquals(1, fetches);
        assertEquals("糖糖", OtherUserInfoDB.getOtherInfoNickname("10003"));
        assertFalse(OtherUserInfoDB.isFollowFriend("10003"));
        // Changes the cached follow flag locally; the follow check reads the new value with no new
        // fetch.
        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow("10003", "Y");
        assertTrue(OtherUserInfoDB.isFollowFriend("10003"));
        assertEquals("N", OtherUserInfoDB.getOtherUserInfoEx("10003").istop);
        settle();
        // After settling, the visit count is unchanged, so none of these lookups went back to the
        // backend.
        assertEquals(fetches, store.visits.size());
    }

    @Test
    public void aProfileThatFailsToLoadShowsTheServersWords() throws Exception {
        HomeIntentManager.navToOtherUserInfoActivity(app, "99999");
        profile = Robolectric.buildActivity(OtherUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown id shows the server's error text as a toast, and the name stays empty because
        // nothing was loaded.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.otheruerifo_name));
    }

    /** A callback that keeps nothing. */
    static class Outcome<T> implements ReqCallback<T> {
        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onFail(int error, String message) {
        }
    }

    /**
     * Sets up the earlier block and memo name through the services directly, then opens the
     * profile to see how it starts.
     */
    @Test
    public void aUserBlockedEarlierIsOfferedUnblockingAndAClearedMemoNameGivesTheNicknameBack() throws Exception {
        new FriendshipService().denialUser("10002", new Outcome<>());
        until(() -> store.isBlocked("10004", "10002"));
        new FriendshipService().setUserMemoName("10002", "邻居", new Outcome<>());
        until(() -> store.memoName("10004", "10002") != null);
        open("10002");
        assertEquals("邻居", text(R.id.otheruerifo_name));
        more("取消拉黑");
        until(() -> !store.isBlocked("10004", "10002"));
        assertFalse(store.isBlocked("10004", "10002"));

        more("设置备注");
        View memo = child("SetMemoNameDialog").getView();
        EditText name = memo.findViewById(R.id.et_memoname);
        name.setText("x");
        memo.findViewById(R.id.iv_clean).performClick();
        // The clear button empties the memo field.
        assertEquals("", name.getText().toString());
        settle();
        // Committing an empty memo gives the user's own nickname back as the profile title.
        memo.findViewById(R.id.rb_commit).performClick();
        until(() -> "晴天".equals(text(R.id.otheruerifo_name)));
        assertEquals("晴天", text(R.id.otheruerifo_name));
    }

    @Test
    public void giftAnimationsMayFollowEachOther() throws Exception {
        open("10002");
        Bitmap gift = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The same gift animation event is posted twice in a row; only one ChatGiftAnimation view
        // is expected in the window.
        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation("玫瑰", "1", gift, 0));
        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation("玫瑰", "1", gift, 0));
        assertEquals(1, count(profile.getWindow().getDecorView(), ChatGiftAnimation.class));
    }

    @Test
    public void anOfficialAccountShowsItsOnlyTabTrends() throws Exception {
        // Loads the system parameters through reply before the official account's profile is
        // opened.
        TestSupport.<SysParamBean>reply(cb -> new SettingService().getSysParam(cb));
        open("10000");
        ScaleTabLayout tabs = page().findViewById(R.id.otheruerifo_tab);
        // The tab row is expected to shrink to a single tab, and the inner fragment shown to be
        // the trends page.
        until(() -> tabs.getmViewList().size() == 1);
        Fragment shown = ((FragmentActivity) profile).getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getChildFragmentManager().findFragmentById(R.id.otheruerifo_fragment);
        assertTrue(String.valueOf(shown), shown instanceof OtherTrendsFragment);
    }

    @Test
    public void aUserWithPhotosGetsAnAlbumTabAfterTrends() throws Exception {
        // Switches the session to 10001 so the photo upload is stored on that account, then
        // switches back to view it as 10004.
        UserSession.setUserid("10001");
        UserSession.savePassword("pwd10001");
        QiniuUploadParams photo = new QiniuUploadParams();
        photo.setImgUrl("http://127.0.0.1/file/p1.jpg");
        UserService.getInstance().UploadPhoto(Collections.singletonList(photo), new Outcome<>());
        until(() -> store.user("10001").getAsJsonArray("photos").size() == 1);
        UserSession.setUserid("10004");
        UserSession.savePassword("pwd10004");
        open("10001");
        ScaleTabLayout tabs = page().findViewById(R.id.otheruerifo_tab);
        // With a photo stored, a third tab is expected, labelled with the album count.
        until(() -> tabs.getmViewList().size() == 3);
        assertEquals("相册(1)", tabs.getmViewList().get(2).getText().toString());
        tabs.getmViewList().get(2).performClick();
        // Waits both for the album list to exist and for its single item to be bound.
        until(() -> page().findViewById(R.id.other_list_recycler) != null
                && ((RecyclerView) page().findViewById(R.id.other_list_recycler)).getAdapter().getItemCount() == 1);
        RecyclerView album = page().findViewById(R.id.other_list_recycler);
        assertTrue(album.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, album.getAdapter().getItemCount());
    }

    @Test
    public void theHaremAndGoldenHouseEntriesDependOnTheUsersSex() throws Exception {
        open("10002");
        // For this user, the left entry opens a confirmation dialog whose confirm starts the web
        // page with the user id in its query.
        click(R.id.left_view);
        child("HaremConferringDialog").getView().findViewById(R.id.harem_confirm).performClick();
        Intent harem = shadowOf(profile).getNextStartedActivity();
        assertTrue(harem.getStringExtra("URI").endsWith("/h5/harem_conferring.php?userid=10002"));
        // The right entry opens AddHouseActivity with a recommend bean carrying the viewed user's
        // id.
        click(R.id.right_view);
        Intent house = shadowOf(profile).getNextStartedActivity();
        assertEquals(AddHouseActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("10002", ((HouseList.DataBean.RecommendBean) house.getSerializableExtra("recommend")).getUser_id());

        // For user 10006 the right entry opens chat instead, with the default message origin.
        open("10006");
        click(R.id.right_view);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("default_msg", chat.getStringExtra(MiChatActivity.EXTRA_FROM));
    }
}
