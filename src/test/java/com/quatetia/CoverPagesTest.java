/*
 * Robolectric tests that build each screen with Robolectric, drive it through the fields the
 * activities and fragments expose, and then wait with idle or until before checking texts, toasts,
 * started intents, or BackendStandIn's data. Helpers sit before each group of tests. click and
 * search run posted work after acting, picker and mainPager build screens, slots and rows read the
 * visible texts, and tagLog reads the DBFlow table where added tags are logged. The profile tests
 * hand tags from the picker to the pager and read them back. tearDown clears the address property
 * that the no-fix test sets.
 */
package com.quatetia;

import static com.brilelio.meichat.TestSupport.fragment;
import static com.brilelio.meichat.TestSupport.idle;
import static com.brilelio.meichat.TestSupport.reply;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.text;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.ui.activity.ShareUtil;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

/**
 * The cover pages (com.quatetia): the tag picker, the main pager's feed, info and profile tabs,
 * and the follow lists, against the backend stand-in as 10004 (阿杰, who follows 10001 and is
 * followed back).
 */
@RunWith(RobolectricTestRunner.class)
public class CoverPagesTest {

    /**
     * TestSupport rule instance; its static helpers signIn, idle, until, fragment, text and reply
     * are used throughout.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    @Before
    public void setUp() {
        // Signs in as 10004 before each test builds its screen.
        signIn("10004");
    }

    @After
    public void tearDown() {
        // Removes the empty address set by the no-fix test so it does not carry into later tests.
        System.clearProperty(TencentLocationManager.ADDRESS_PROPERTY);
    }

    /** A click on a ButterKnife-bound view, then the re-enabling post. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The texts under id in each shown row of list. */
    static List<String> rows(RecyclerView list, int id) {
        // Walks only the laid-out children, so rows that are off screen are missing. Rows without
        // the id, such as a footer, are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(text(t));
            }
        }
        return out;
    }

    /**
     * Sets the keyword and fires the search IME action as the keyboard's search key would. It then
     * runs posted work so results and toasts are in place before the caller checks them.
     */
    static void search(EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    // ---- the tag picker ---------------------------------------------------------------------

    static HomeActivity picker() {
        // Builds a new HomeActivity on each call. The restore checks rely on each new instance
        // reading back the tags saved by earlier ones.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Flattens tabWrap's rows of TextViews, row by row, into a single list; the tests expect ten
     * slots.
     */
    static List<TextView> slots(HomeActivity a) {
        List<TextView> out = new ArrayList<>();
        for (int r = 0; r < a.tabWrap.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) a.tabWrap.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                out.add((TextView) row.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Opens the custom-tag panel, asserts it is visible, types the tag and presses add. Every tag
     * added in these tests goes through these same steps.
     */
    static void addTag(HomeActivity a, String tag) {
        click(a.findViewById(R.id.customDefine));
        assertEquals(View.VISIBLE, a.customDefineWrap.getVisibility());
        a.tabInput.setText(tag);
        click(a.findViewById(R.id.addTab));
    }

    static List<DebugRecordBean> tagLog() {
        // Orders by id descending with at most 100 entries, so get(0) is the most recently logged
        // tag.
        return new Select().from(DebugRecordBean.class).offset(0).limit(100).orderBy(DebugRecordBean_Table.id, false).queryList();
    }

    /**
     * Choosing slot 0 and then adding a tag puts the new tag in slot 1, the first unchosen slot.
     * The pager intent then carries both tags in slot order.
     */
    @Test
    public void tagPickerAddsACustomTagAndOpensTheMainPagerWithTheSelectedTags() {
        HomeActivity a = picker();
        List<TextView> slots = slots(a);
        assertEquals(10, slots.size());
        String first = text(slots.get(0));
        slots.get(0).performClick();
        addTag(a, "爱摄影");
        assertEquals(View.GONE, a.customDefineWrap.getVisibility());
        assertEquals("", a.tabInput.getText().toString());
        // The first slot not chosen takes it.
        assertEquals("爱摄影", text(slots.get(1)));
        assertEquals("小主刚刚添加了 #爱摄影 标签，变得更有趣了呢。", tagLog().get(0).content);

        // add starts DebugMainActivity with the chosen tags as a String array extra.
        click(a.findViewById(R.id.add));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(DebugMainActivity.class.getName(), main.getComponent().getClassName());
        assertArrayEquals(new String[]{first, "爱摄影"}, main.getStringArrayExtra(DebugMainActivity.TABS));

        // The next visit restores the saved tag, chosen.
        HomeActivity again = picker();
        // Slot 0 now holds the added tag, already chosen, so it alone goes into the TABS extra.
        assertEquals("爱摄影", text(slots(again).get(0)));
        click(again.findViewById(R.id.add));
        assertArrayEquals(new String[]{"爱摄影"}, shadowOf(again).getNextStartedActivity().getStringArrayExtra(DebugMainActivity.TABS));
    }

    @Test
    public void tagPickerRefusesNoChoiceAndDuplicatesAndKeepsTheNewestTenTags() {
        // With nothing chosen, add only shows a toast and starts no activity.
        HomeActivity a = picker();
        click(a.findViewById(R.id.add));
        assertEquals("请选择至少一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Slot 3's own text counts as a duplicate and is refused with a toast. An empty tag is
        // refused without logging, so the log stays empty.
        addTag(a, text(slots(a).get(3)));
        assertEquals("该标签已存在，请勿重复添加", ShadowToast.getTextOfLatestToast());
        addTag(a, "");
        assertTrue(tagLog().isEmpty());

        // Eleven adds log eleven entries, but a new picker shows only ten slots, newest first.
        // 标签11 lands in slot 0 down to 标签2 in slot 9, and 标签1 is left out.
        for (int i = 1; i <= 11; i++) {
            addTag(a, "标签" + i);
        }
        assertEquals(11, tagLog().size());
        List<TextView> restored = slots(picker());
        assertEquals("标签11", text(restored.get(0)));
        assertEquals("标签2", text(restored.get(9)));

        // Back only sends the picker to the background.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The full down/up pair of the back key is dispatched, as a real press would send.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    // ---- the main pager ---------------------------------------------------------------------

    static DebugMainActivity mainPager(String... tabs) throws InterruptedException {
        // Tabs go in through the same TABS string-array extra that the picker sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugMainActivity.class).putExtra(DebugMainActivity.TABS, tabs);
        DebugMainActivity a = Robolectric.buildActivity(DebugMainActivity.class, intent).setup().get();
        // Waits for the feed's first page of users before returning, so every caller starts with a
        // filled userRecycler.
        DebugMainPageFragment feed = fragment(a, DebugMainPageFragment.class);
        until(() -> feed.userRecycler.getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void feedListsRecommendedUsersAndATagSearchFiltersThem() throws Exception {
        // The two tags become the strip entries, each prefixed with #.
        DebugMainActivity a = mainPager("幽默", "疯神榜");
        DebugMainPageFragment feed = fragment(a, DebugMainPageFragment.class);
        List<String> names = new ArrayList<>();
        for (UserlistInfo u : ((DebugUserRecyclerAdapter) feed.userRecycler.getAdapter()).getData()) {
            names.add(u.nickname);
        }
        // All ten recommended users arrive in BackendStandIn's order.
        assertEquals(List.of("小雨", "晴天", "糖糖", "小鹿", "可可", "月月", "安安", "米粒", "朵朵", "悠悠"), names);
        assertEquals("喜欢旅行和拍照", text(feed.userRecycler.getChildAt(0).findViewById(R.id.signature)));
        assertEquals(List.of("#幽默", "#疯神榜"), rows(feed.tabRecycler, R.id.tabName));

        // A matching search shows the cover over a filtered list, and tapping the cover hides the
        // results again.
        search(feed.searchKeyword, "#疯神榜");
        assertEquals(View.VISIBLE, feed.cover.getVisibility());
        assertEquals(List.of("小雨", "晴天"), rows(feed.searchRecycler, R.id.nickname));
        click(feed.cover);
        assertEquals(View.GONE, feed.searchRecycler.getVisibility());

        // A tag of the strip searches for itself; a found user opens the chat.
        feed.tabRecycler.getChildAt(0).performClick();
        idle();
        // Tapping the first strip tag fills the search box with that tag and runs the search.
        // Tapping the first result opens MiChatActivity with user 10003 in the personal-info
        // parcel.
        assertEquals("#幽默", feed.searchKeyword.getText().toString());
        assertEquals(List.of("糖糖", "月月", "悠悠"), rows(feed.searchRecycler, R.id.nickname));
        feed.searchRecycler.getChildAt(0).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("10003", ((OtherUserInfoReqParam) chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);
    }

    @Test
    public void feedSearchWantsAHashTagAndSaysWhenNothingMatches() throws Exception {
        DebugMainPageFragment feed = fragment(mainPager("幽默"), DebugMainPageFragment.class);
        // Three refusals, each shown as a toast: empty input, input without a leading #, and a #
        // tag with no matches. The last also leaves the results hidden.
        search(feed.searchKeyword, "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        search(feed.searchKeyword, "幽默");
        assertEquals("请按照#标签格式输入", ShadowToast.getTextOfLatestToast());
        search(feed.searchKeyword, "#没有的标签");
        assertEquals("没有搜索结果哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feed.searchRecycler.getVisibility());
    }

    @Test
    public void followFromTheFeedReachesTheStandIn() throws Exception {
        DebugMainPageFragment feed = fragment(mainPager("幽默"), DebugMainPageFragment.class);
        // Child 1 of the feed is user 10002, and its follow button posts to BackendStandIn. The
        // toast comes only after the reply, hence the second wait.
        feed.userRecycler.getChildAt(1).findViewById(R.id.follow).performClick();
        until(() -> BackendStandIn.get().isFollowing("10004", "10002"));
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the info tab -----------------------------------------------------------------------

    @Test
    public void infoTabListsAndSearchesConversationsAndSavesTheAllowChatSwitch() throws Exception {
        // Seeds one conversation with user 10001 in ConversionDB before the pager is built,
        // stamped with the current time in seconds.
        MessageBean last = new MessageBean();
        last.setUser_id("10001");
        last.setMsg_id("m1");
        last.setSummary("周末有空吗");
        last.setMsg_timestamp(System.currentTimeMillis() / 1000);
        ConversionDB.saveLastMessage(last, "小雨", null);
        DebugMainActivity a = mainPager("幽默");
        DebugInfoFragment info = fragment(a, DebugInfoFragment.class);
        RecyclerView conversations = info.getView().findViewById(R.id.conversation_recycler);
        // The conversation list fills asynchronously; exactly one row is expected.
        until(() -> conversations.getChildCount() == 1);
        assertEquals("周末有空吗", text(conversations.getChildAt(0).findViewById(R.id.tv_msg)));
        // The search matches the conversation's nickname by substring, and the result row opens
        // the chat with 10001.
        search(info.searchKeyword, "雨");
        assertEquals(List.of("小雨"), rows(info.searchRecycler, R.id.tv_username));
        info.searchRecycler.getChildAt(0).performClick();
        assertEquals("10001", ((OtherUserInfoReqParam) shadowOf(a).getNextStartedActivity()
                .getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO)).userid);
        // Tapping the cover closes the first results before the second search, which matches no
        // conversation.
        click(info.cover);
        search(info.searchKeyword, "晴");
        assertEquals("没有搜索结果哦", ShadowToast.getTextOfLatestToast());

        assertEquals("允许聊天", text(info.allowChat));
        // The toggle flips its label and stores false under is_mi/allowChat, read here with a
        // default of true. A newly built pager shows the stored value.
        click(info.allowChat);
        assertEquals("不允许聊天", text(info.allowChat));
        assertEquals(false, ShareUtil.get(a, "is_mi", "allowChat", true));
        assertEquals("不允许聊天", text(fragment(mainPager("幽默"), DebugInfoFragment.class).allowChat));

        // The follow entry opens DebugFollowActivity on tab 0 through the curLoc extra.
        click(info.getView().findViewById(R.id.follow));
        Intent follow = shadowOf(a).getNextStartedActivity();
        assertEquals(DebugFollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(0, follow.getIntExtra("curLoc", -1));
    }

    // ---- the profile tab --------------------------------------------------------------------

    static DebugMyFragment profile(DebugMainActivity a) {
        // Tapping my switches to the profile tab and hides the pager's statusBar view.
        click(a.findViewById(R.id.my));
        assertEquals(View.GONE, a.statusBar.getVisibility());
        return fragment(a, DebugMyFragment.class);
    }

    @Test
    public void profileTabShowsTheLocationAndCountsAndReadsBackTheTagLog() throws Exception {
        DebugMainActivity a = mainPager("幽默");
        DebugMyFragment my = profile(a);
        // The locate label cuts the address short with an ellipsis, while the dialog opened from
        // it shows the full address.
        until(() -> text(my.locate).equals("广东省深圳市南山区..."));
        // Each count shows the number, a line break, then the label. 10004 follows one user and is
        // followed by one.
        until(() -> text(my.myFollowTv).equals("1\n我关注的"));
        assertEquals("1\n关注我的", text(my.followMeTv));
        assertEquals("阿杰", my.nickname.getText().toString());
        click(my.locate);
        Dialog where = ShadowDialog.getLatestDialog();
        assertEquals("广东省深圳市南山区科技园", text(where.findViewById(R.id.myLocation)));

        // The footer opens the tag picker; a tag added there shows on the next visit.
        assertEquals(1, my.recyclerView.getAdapter().getItemCount());
        // With the log still empty the adapter reports one item, and look_more starts
        // HomeActivity. A tag added on a picker built from that intent then appears as a log line
        // in the next profile.
        my.recyclerView.findViewById(R.id.look_more).performClick();
        Intent tags = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tags.getComponent().getClassName());
        addTag(Robolectric.buildActivity(HomeActivity.class, tags).setup().get(), "爱摄影");
        DebugMyFragment next = profile(mainPager("幽默"));
        assertEquals(List.of("小主刚刚添加了 #爱摄影 标签，变得更有趣了呢。"), rows(next.recyclerView, R.id.content));

        // Its counts open the follow lists on their tab.
        click(next.getView().findViewById(R.id.followMe));
        // The followMe count opens the follow lists on tab 2, the follower list.
        assertEquals(2, shadowOf(next.getActivity()).getNextStartedActivity().getIntExtra("curLoc", -1));
    }

    @Test
    public void profileTabWithoutALocationFixSaysItIsStillLocating() throws Exception {
        // With an empty address the location never resolves. locate keeps its placeholder, and a
        // tap shows a toast instead of opening the dialog.
        System.setProperty(TencentLocationManager.ADDRESS_PROPERTY, "");
        DebugMyFragment my = profile(mainPager("幽默"));
        // Waiting on the follow count ensures the profile has loaded before the location label is
        // read.
        until(() -> text(my.myFollowTv).startsWith("1"));
        assertEquals("定位中...", text(my.locate));
        click(my.locate);
        assertEquals("正在定位中...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileNameChangeIsSavedOnlyAfterItIsConfirmed() throws Exception {
        DebugMyFragment my = profile(mainPager("幽默"));
        until(() -> my.nickname.getText().toString().equals("阿杰"));
        // The name field starts disabled, and the edit button enables it. A tap on the wrap area
        // then asks for confirmation.
        assertFalse(my.nickname.isEnabled());
        click(my.getView().findViewById(R.id.nicknameEdit));
        assertTrue(my.nickname.isEnabled());
        my.nickname.setText("阿杰哥");
        click(my.getView().findViewById(R.id.wrap));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button puts the old name back. Only the positive button below changes the
        // nickname stored on the backend.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("阿杰", my.nickname.getText().toString());

        my.nickname.setText("阿杰哥");
        click(my.getView().findViewById(R.id.wrap));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "阿杰哥".equals(BackendStandIn.get().user("10004").get("nickname").getAsString()));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSet() throws Exception {
        DebugMainActivity a = mainPager("幽默");
        DebugMyFragment my = profile(a);
        // Tapping the avatar shows SelectHeadPicDialog as a child fragment, and its gallery button
        // starts a pick activity.
        click(my.avatar);
        DialogFragment choose = (DialogFragment) my.getChildFragmentManager().findFragmentByTag("SelectHeadPicDialog");
        choose.getDialog().findViewById(R.id.select_head_gallery).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // A 64x64 PNG written to the cache dir is returned as the pick result's data Uri, as a
        // gallery would return it.
        File photo = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Uploaded files live under BackendStandIn's base URL plus /file/upload/10004/. Waiting
        // for headpho to start with that path shows the upload and the profile update both reached
        // the backend.
        String uploads = BackendStandIn.start() + "/file/upload/10004/";
        until(() -> BackendStandIn.get().user("10004").get("headpho").getAsString().startsWith(uploads));
        until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the follow lists -------------------------------------------------------------------

    @Test
    public void followListsShowFollowedUsersFriendsAndFollowersAndSearchByName() throws Exception {
        // Before the screen is built, 10004 follows 10002 through FriendshipService. That gives
        // counts of 2 follows, 1 friend and 1 follower.
        TestSupport.<String>reply(cb -> new FriendshipService().followUser("10002", cb));
        until(() -> BackendStandIn.get().isFollowing("10004", "10002"));
        // curLoc 2 opens the follower tab first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugFollowActivity.class).putExtra("curLoc", 2);
        DebugFollowActivity a = Robolectric.buildActivity(DebugFollowActivity.class, intent).setup().get();
        until(() -> text(a.myFollowSum).equals("2"));
        assertEquals("1", text(a.meFriendSum));
        assertEquals("1", text(a.followMeSum));
        assertEquals(2, a.viewPager.getCurrentItem());
        // Each list loads on its own. Tabs 1 and 2 are awaited together, and tab 0 only after
        // paging to it.
        until(() -> list(a, 2).size() == 1 && list(a, 1).size() == 1);
        assertEquals(List.of("小雨"), list(a, 2));
        a.viewPager.setCurrentItem(0);
        until(() -> list(a, 0).size() == 2);
        assertEquals(List.of("小雨", "晴天"), list(a, 0));
        // On the follow tab a name search finds the matching followed user. On the follower tab
        // the same search finds nothing and shows a toast.
        search(a.searchKeyword, "晴");
        assertEquals(List.of("晴天"), rows(a.searchRecycler, R.id.nickname));
        click(a.cover);
        a.viewPager.setCurrentItem(2);
        idle();
        search(a.searchKeyword, "晴");
        assertEquals("没有搜索结果哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.searchRecycler.getVisibility());
    }

    /** The names in follow list i (0 follow, 1 蜜友, 2 follower). */
    static List<String> list(DebugFollowActivity a, int i) {
        // Picks the fragment whose type argument matches the tab's key and reads its loaded list.
        // Fragments without arguments are skipped, and an empty result means that list has not
        // loaded or been created.
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Index i chooses the key follow, all or follower, in that order.
            if (f.getArguments() != null && f.getArguments().getString("type").equals(new String[]{"follow", "all", "follower"}[i])) {
                for (com.brilelio.meichat.personal.entity.AllListInfo info : ((FriendListFragment) f).getAllListInfos()) {
                    out.add(info.nickname);
                }
            }
        }
        return out;
    }
}
