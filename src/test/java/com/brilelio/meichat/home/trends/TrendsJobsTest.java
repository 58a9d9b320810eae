/*
 * Builds HomeActivity2 under Robolectric and clicks through its tabs, rows and dialogs as a
 * signed-in user would, then checks both the screens and what BackendStandIn recorded. openTab
 * builds a fresh activity and picks a bottom tab, and openZifu goes on to the chat tab's second
 * page and one of its radio tabs. Because replies arrive asynchronously, row, waitText, scrollTo
 * and startedIs all poll through until() rather than reading the views once. Data is seeded
 * straight into BackendStandIn with visit() and likeAs() before the screens open. likeAs leaves
 * another user signed in, so the tests sign 10004 in again afterwards.
 */
package com.brilelio.meichat.home.trends;

import static com.brilelio.meichat.TestSupport.fragment;
import static com.brilelio.meichat.TestSupport.reply;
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
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.activity.FastPayWebActivity2;
import com.brilelio.meichat.common.widget.ninegrid.preview.UnlockEvent;
import com.brilelio.meichat.douyin.OtherUserInfoActivity;
import com.brilelio.meichat.home.adapter.MyTrendsHolder;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.MyTrendMsgActivity;
import com.brilelio.meichat.home.ui.activity.TrendsPhoPreViewActivity;
import com.brilelio.meichat.home.ui.conversation.right.MyAccessFragment;
import com.brilelio.meichat.home.ui.fragment.TrendsListFollowFragment;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.SpTimeUtil;
import com.google.gson.JsonObject;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

/**
 * The trends feed, the follow list, trend messages and visitors, each reached from the home screen's
 * tabs as a user does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsJobsTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * Set by openTab. Tests that read started intents from home must have opened a tab first.
     */
    private HomeActivity2 home;

    @Before
    public void setUp() {
        // The first-start speed-match guide belongs to the home tab, not to these jobs.
        SpTimeUtil.getInstance().saveFirst("key_is_show_first_speed");
        // Signing in after the guide flag is saved means the home screen built later never shows
        // the guide.
        signIn("10004");
    }

    /**
     * The lambda cannot return the view it found, so the view is looked up again once until()
     * reports it present. The text doubles as the label for until().
     */
    static View waitText(View root, String text) {
        until(text, () -> withText(root, text) != null);
        return withText(root, text);
    }

    /** The item view of the row that holds text and a view of the given id. */
    static View row(RecyclerView list, String text, int id) {
        // A one-element array lets the lambda hand out the matching item. Only children that are
        // currently laid out are searched, which is why off-screen rows need scrollTo first.
        View[] found = new View[1];
        until(text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (withText(item, text) != null && item.findViewById(id) != null) {
                    found[0] = item;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Each call builds a new activity and overwrites home. The tab is clicked only after the
     * ViewPager has its adapter, since tab clicks switch the pager's pages.
     */
    private View openTab(int tabId) {
        home = Robolectric.buildActivity(HomeActivity2.class, new Intent()).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPger);
        until("home pages", () -> pager.getAdapter() != null);
        home.findViewById(tabId).performClick();
        return home.getWindow().getDecorView();
    }

    /** The chat tab's second page, on its tab with the given radio id. */
    private View openZifu(int radioId) {
        View root = openTab(R.id.btv_chat);
        // The page is reached through the tab labelled 互动, and the radio group exists only once
        // that page has been built.
        waitText(root, "互动").performClick();
        until("pages", () -> root.findViewById(R.id.radio_group) != null);
        root.findViewById(radioId).performClick();
        until("page", () -> ((RadioGroup) root.findViewById(R.id.radio_group)).getCheckedRadioButtonId() == radioId);
        return root;
    }

    private RecyclerView feed() {
        // Looks up the feed fragment inside home, so openTab must have run. The wait ends once at
        // least one row is laid out.
        RecyclerView list = fragment(home, TrendsListFollowFragment.class).getView()
                .findViewById(R.id.fragment_trends_recycler);
        until("feed", () -> list.getChildCount() > 0);
        return list;
    }

    private static void scrollTo(RecyclerView list, String text) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        until(text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    return true;
                }
            }
            // Each poll that misses the text scrolls down 300 pixels and tries again on the next
            // poll.
            list.scrollBy(0, 300);
            return false;
        });
        assertNotNull(adapter);
    }

    private static void startedIs(Activity from, Class<?> type) {
        until(type.getSimpleName(), () -> {
            // peekNextStartedActivity leaves the intent queued, so a test can still take it
            // afterwards with getNextStartedActivity.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    private static void clickInLatestDialog(String text) {
        // Searches only the most recently shown dialog. A missing text fails with that text as the
        // assertion message.
        View found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, found);
        found.performClick();
    }

    private static void likeAs(String userid, String trendid) {
        signIn(userid);
        // The like is sent while the other user is signed in, and that user stays signed in after
        // this returns.
        TestSupport.<String>reply(cb -> UserService.getInstance().evaluationTrend(trendid, "Y", cb));
    }

    private static void visit(String from, String to) {
        JsonObject v = new JsonObject();
        v.addProperty("from", from);
        v.addProperty("to", to);
        // Every seeded visit carries this same dateline.
        v.addProperty("dateline", 1714900000L);
        BackendStandIn.get().visits.add(v);
    }

    /** Records unlocks and the faults of the app's subscribers (which EventBus only logs). */
    public static class Catcher {
        final List<String> unlocked = new ArrayList<>();
        final List<Throwable> faults = new ArrayList<>();

        @Subscribe
        public void on(UnlockEvent event) {
            // Records the id carried by each UnlockEvent posted while the Catcher is registered.
            unlocked.add(event.getId());
        }

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            // EventBus posts a SubscriberExceptionEvent when a subscriber throws. Collecting those
            // lets a test fail on errors that EventBus would otherwise only log.
            faults.add(event.throwable);
        }
    }

    // ---- H5 the trends feed -------------------------------------------------------------------

    @Test
    public void feedShowsFollowedTrendsAndALikeIsKept() {
        openTab(R.id.btv_trind);
        View card = row(feed(), "小雨", R.id.iv_more);
        assertEquals("点赞", ((TextView) card.findViewById(R.id.tv_evaluationok)).getText().toString());
        card.findViewById(R.id.sb_evaluationok).performClick();
        // The count reads 1 straight after the click, before the backend has recorded the like, so
        // the next step waits on hasLiked.
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_evaluationok)).getText().toString());

        // A refresh asks the stand-in again: the like is kept there.
        until("like sent", () -> BackendStandIn.get().hasLiked("10004", "1"));
        fragment(home, TrendsListFollowFragment.class).onRefresh();
        // After the refresh, the like comes from the reply: the like button of the re-fetched row
        // is disabled.
        until("shown liked", () -> !row(feed(), "小雨", R.id.iv_more).findViewById(R.id.sb_evaluationok).isEnabled());
        View again = row(feed(), "小雨", R.id.iv_more);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_evaluationok)).getText().toString());
    }

    @Test
    public void followingARecommendedUserThenUnlockingHerPhotoOpensItAndPostsUnlockEvent() {
        openTab(R.id.btv_trind);
        RecyclerView list = feed();
        // 糖糖 appears further down as a recommendation tile with a follow button, so the list is
        // scrolled until that tile is laid out.
        scrollTo(list, "糖糖");
        View tile = row(list, "糖糖", R.id.follow_tv);
        tile.findViewById(R.id.follow_tv).performClick();
        until("follow", () -> BackendStandIn.get().isFollowing("10004", "10003"));
        // The tile is re-read on each poll until it shows 已关注, which it does only after the follow
        // request has been sent.
        until("shown followed", () -> withText(row(list, "糖糖", R.id.follow_tv), "已关注") != null);

        // Refreshing after the follow brings 糖糖's trends into the feed. The list is scrolled back
        // to the top so that her card, found by its nine-grid, is laid out.
        fragment(home, TrendsListFollowFragment.class).onRefresh();
        list.scrollToPosition(0);
        View card = row(feed(), "糖糖", R.id.nine);
        assertEquals("解锁需要30金币", ((TextView) card.findViewById(R.id.rb_lockhint)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_mask).getVisibility());
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            ((ViewGroup) card.findViewById(R.id.nine)).getChildAt(0).performClick();
            startedIs(home, TrendsPhoPreViewActivity.class);
            assertEquals("[4]", catcher.unlocked.toString());
            assertEquals("[]", catcher.faults.toString());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        // The balance read back after the unlock is 470, matching the 30-coin hint shown on the
        // card.
        assertEquals(470, BackendStandIn.get().user("10004").get("gold").getAsInt());
        // The mask on the re-read card goes away once the unlock is reflected in the feed.
        until("mask gone", () -> row(feed(), "糖糖", R.id.nine).findViewById(R.id.rl_mask).getVisibility() == View.GONE);

        // This takes the intent that startedIs only peeked at. Position 0 is the tapped image, and
        // the preview built from that intent reads 1/1.
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(0, preview.getIntExtra("position", -1));
        Activity shown = Robolectric.buildActivity(TrendsPhoPreViewActivity.class, preview).setup().get();
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.pho_preview_index)).getText().toString());
    }

    @Test
    public void moreMenuUnfollowsThePosterSharesAndReportsTheTrend() {
        openTab(R.id.btv_trind);
        View card = row(feed(), "小雨", R.id.iv_more);
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // The Catcher is registered before the menu is used so that faults thrown while the feed
        // handles the follow change are recorded.
        card.findViewById(R.id.iv_more).performClick();
        clickInLatestDialog("取消关注");
        until("unfollow", () -> !BackendStandIn.get().isFollowing("10004", "10001"));
        // Once the reply is in, the menu offers to follow again.
        until("menu offers 关注", () -> {
            // Each poll reopens the menu and dismisses it if it still offers the old item, so
            // dialogs do not pile up. The poll stops with the dialog offering 关注 left open for the
            // next click.
            row(feed(), "小雨", R.id.iv_more).findViewById(R.id.iv_more).performClick();
            if (withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关注") != null) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        EventBus.getDefault().unregister(catcher);
        assertEquals("the feed takes the follow event", "[]", catcher.faults.toString());
        clickInLatestDialog("关注");
        until("follow again", () -> BackendStandIn.get().isFollowing("10004", "10001"));

        // The card found before the unfollow is still used, both for sharing through QQ空间 and for
        // the report.
        card.findViewById(R.id.tv_share).performClick();
        clickInLatestDialog("QQ空间");
        until("shared", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.iv_more).performClick();
        clickInLatestDialog("举报");
        until("report dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.accusation_reasons) != null);
        RadioGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.accusation_reasons);
        // Picks the first reason and submits. The one report stored must name trend 1 with type 2.
        reasons.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accusation_submit).performClick();
        until("report", () -> BackendStandIn.get().reports.size() == 1);
        JsonObject report = BackendStandIn.get().reports.get(0);
        assertEquals("1", report.get("dataid").getAsString());
        assertEquals("2", report.get("type").getAsString());
    }

    // ---- H10 a user's own trends ----------------------------------------------------------------

    @Test
    public void ownTrendsListLikesAndDeletesOwnTrend() {
        UserTrendsReqParam param = new UserTrendsReqParam();
        param.type = "new";
        param.pagenum = 1;
        // The user's trends are fetched through the service directly. They are copied into a
        // mutable list because the adapter removes a deleted trend from that same list.
        UserTrendsReqParam got = reply(cb -> new HomeService().getTrendsList(param, cb));
        List<TrendsModel> trends = new ArrayList<>(got.dataList);

        // Shown as the profile's trends page shows it (OtherTrendsFragment).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MyTrendsHolder(trends, host, host.getSupportFragmentManager()));
        host.setContentView(list);
        until("rows", () -> list.getChildCount() > 0);
        View own = null;
        // The loop has no upper bound and stops at the first laid-out row whose title starts with
        // the user's own trend text.
        for (int i = 0; own == null; i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            own = title.startsWith("那时你说：健身打卡第100天") ? list.getChildAt(i) : null;
        }
        own.findViewById(R.id.sb_evaluationok).performClick();
        assertEquals("1", ((TextView) own.findViewById(R.id.tv_evaluationok)).getText().toString());

        withText(own, "删除").performClick();
        // Deleting asks for confirmation, which is given with the app's ok string. The list then
        // shrinks to 3 and no longer holds trend 3.
        clickInLatestDialog(host.getString(R.string.ok));
        until("deleted", () -> trends.size() == 3);
        for (TrendsModel t : trends) {
            assertFalse("3".equals(t.trendid));
        }
    }

    // ---- H7 the follow list ---------------------------------------------------------------------

    @Test
    public void followListShowsFollowedUsersThenVisitorsAndRecommendations() {
        // Seeding a visit from 10002 gives the follow page a recent-visitors row.
        visit("10002", "10004");
        View root = openZifu(R.id.radio_button3);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The followed user's row is found by the signature text it shows, and its nickname must
        // be 小雨.
        View followed = row(list, "喜欢旅行和拍照", R.id.layout_itme);
        assertEquals("小雨", ((TextView) followed.findViewById(R.id.nickname)).getText().toString());
        waitText(list, "最近来访");
        scrollTo(list, "糖糖");
        View tile = row(list, "糖糖", R.id.follow_tv);
        tile.findViewById(R.id.follow_tv).performClick();
        until("follow", () -> BackendStandIn.get().isFollowing("10004", "10003"));

        list.scrollToPosition(0);
        // Tapping the followed row starts MiChatActivity, whose parcelable extra names user 10001.
        row(list, "喜欢旅行和拍照", R.id.layout_itme).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", ((OtherUserInfoReqParam) chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);
    }

    @Test
    public void followListWithNoFollowsSaysSoAndStillRecommends() {
        // User 10005 follows nobody and has no visits, so the page shows the empty text but still
        // offers recommendations.
        signIn("10005");
        View root = openZifu(R.id.radio_button3);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        waitText(list, "暂时没有关注的人");
        scrollTo(list, "推荐给你");
        // The visitors header is still present, but its parent row has zero height when there are
        // no visitors.
        assertEquals("no visitors: the row takes no room", 0, ((View) withText(list, "最近来访").getParent()).getHeight());
    }

    // ---- C2 trend messages ----------------------------------------------------------------------

    @Test
    public void trendMessagesListOnceAndOpenTheProfile() {
        // 10001 likes trend 3 so that 10004 gets a trend message, and 10004 is signed in again
        // before the screens open.
        likeAs("10001", "3");
        signIn("10004");
        View root = openZifu(R.id.radio_button1);
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.easyrectclerview)).getRecyclerView();
        View msg = row(list, "小雨", R.id.tv_username);
        // Page 0 then page 1 (empty): the one message shows once and paging ends.
        until("paging end", () -> list.getAdapter().getItemCount() == 1);
        // Tapping the message row opens the liker's profile with their id as the userid extra.
        msg.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userid"));
    }

    @Test
    public void trendMessageScreenListsMessagesOrSaysThereAreNone() {
        // A like from 10002 on trend 3 gives 10004 a message from 晴天. A fresh screen built for
        // 10005, who has no messages, shows 暂无动态消息 instead.
        likeAs("10002", "3");
        signIn("10004");
        Activity screen = Robolectric.buildActivity(MyTrendMsgActivity.class, new Intent()).setup().get();
        View root = screen.getWindow().getDecorView();
        waitText(root, "动态消息");
        waitText(root, "晴天");

        signIn("10005");
        screen = Robolectric.buildActivity(MyTrendMsgActivity.class, new Intent()).setup().get();
        waitText(screen.getWindow().getDecorView(), "暂无动态消息");
    }

    // ---- C3 visitors ----------------------------------------------------------------------------

    @Test
    public void visitorsShowTheirCountAndWithoutVipOnlyTheNewest() {
        // Four visitors are seeded for 10004, and all of them share one dateline.
        for (String from : new String[]{"10001", "10002", "10003", "10005"}) {
            visit(from, "10004");
        }
        View root = openZifu(R.id.radio_button2);
        waitText(root, "最近有4位访客");
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.easyrecyclerview)).getRecyclerView();
        until("rows", () -> withText(list, "糖糖") != null);
        // Without VIP only the newest visitors show: 糖糖 appears, while 小雨, the first one added,
        // does not.
        assertNull("the oldest visitor is behind the VIP gate", withText(list, "小雨"));
        waitText(root, "开通会员查看全部4位访客");
        // The open-VIP bar starts FastPayWebActivity2, and its URI extra ends with the VIP pay
        // page.
        root.findViewById(R.id.layout_openvip).performClick();
        Intent vip = shadowOf(home).getNextStartedActivity();
        assertEquals(FastPayWebActivity2.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("URI").endsWith("/h5/vip_pay.php"));

        // With VIP (a test stands for the purchase) every visitor shows and the gate goes.
        BackendStandIn.get().user("10004").addProperty("vip", "Y");
        // The vip flag is set on the stored user and the visitors fragment is refreshed, so the
        // next reply lists everyone.
        fragment(home, MyAccessFragment.class).onRefresh();
        waitText(list, "小雨");
        assertEquals(View.GONE, root.findViewById(R.id.layout_openvip).getVisibility());
    }

    @Test
    public void noVisitorsShowsTheEmptyView() {
        // Nobody visits 10004 here, so the empty view shows while both the visitor-count hint and
        // the VIP bar stay hidden.
        View root = openZifu(R.id.radio_button2);
        EasyRecyclerView list = root.findViewById(R.id.easyrecyclerview);
        until("empty", () -> list.getEmptyView().isShown());
        assertEquals(View.GONE, root.findViewById(R.id.layout_hint).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_openvip).getVisibility());
    }
}
