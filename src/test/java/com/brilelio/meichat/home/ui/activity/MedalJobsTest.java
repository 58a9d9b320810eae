/*
 * Drives the medal screens under Robolectric: each test builds a real activity, clicks laid-out
 * views, and then polls with until while asynchronous replies arrive. Assertions read either
 * rendered text or BackendStandIn's giftLog, a list of JSON entries whose to, count, source and
 * giftid fields the tests check. Entry order matters, so the first test expects the counted send
 * at index 0 and the one-tap light at index 1. setUp signs in before any activity is started, so
 * every screen loads for the same viewer.
 */
package com.brilelio.meichat.home.ui.activity;

import static com.brilelio.meichat.TestSupport.reply;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static com.brilelio.meichat.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.dialog.DialogUtil;
import com.brilelio.meichat.utils.dialog.LightHonorsNewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.home.HomeIntentManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStandIn;

/**
 * Honors and medals of a user against the backend stand-in, signed in as 10004: the honors list
 * (OtherUserHonorsActivity), the medal walls (MedalInfoActivity, MedalInfoManActivity) and their
 * detail dialogs, which light a medal by sending its gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalJobsTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * The application context builds the explicit intents for the wall activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store whose giftLog and user data the assertions read after the UI has sent its
     * requests.
     */
    private final BackendStandIn store = BackendStandIn.get();

    @Before
    public void setUp() {
        // This runs before each test, so all screens load as 10004. The own-wall test relies on
        // this to get the owner's view when it opens userId 10004.
        signIn("10004", "1");
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist and its
        // first requests have been issued by the time get() returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The grid cell of row at position, laid out. */
    private static View cell(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // position, so the next line would throw a NullPointerException without this wait.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The button word of the first medal of the first group, once laid out. */
    private static String firstButton(RecyclerView groups) {
        // Each step may be null while layout is still pending. The method returns null instead of
        // throwing so that until can poll it repeatedly.
        RecyclerView.ViewHolder group = groups.findViewHolderForAdapterPosition(0);
        RecyclerView medals = group == null ? null : group.itemView.findViewById(R.id.trends_recommend_recycler);
        RecyclerView.ViewHolder medal = medals == null ? null : medals.findViewHolderForAdapterPosition(0);
        return medal == null ? null : ((TextView) medal.itemView.findViewById(R.id.item_honors_btn)).getText().toString();
    }

    @Test
    public void theHonorsListShowsEachGroupAndAMedalLightsByItsGift() throws Exception {
        // A bare Activity serves only as the context from which navToOtherUserInfoHonors starts
        // its intent. The next line captures that intent and launches the real screen with it.
        Activity from = start(Activity.class, null);
        HomeIntentManager.navToOtherUserInfoHonors(from, "10001");
        OtherUserHonorsActivity honors = start(OtherUserHonorsActivity.class, shadowOf(from).getNextStartedActivity());
        RecyclerView groups = honors.findViewById(R.id.honors_recycler);
        // The honors list holds two groups once the reply arrives. Until then the adapter count is
        // lower.
        until(() -> groups.getAdapter().getItemCount() == 2);
        View first = cell(groups, 0);
        assertEquals("人气勋章", ((TextView) first.findViewById(R.id.item_honors_title)).getText().toString());
        RecyclerView medals = first.findViewById(R.id.trends_recommend_recycler);
        // An unlit medal shows "点亮" on its button, which the end of this test compares with "已点亮".
        assertEquals("点亮", ((TextView) cell(medals, 0).findViewById(R.id.item_honors_btn)).getText().toString());

        cell(medals, 0).performClick();
        // The medal detail here is a plain Dialog, not a fragment, so ShadowDialog.getLatestDialog
        // finds it.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertNotNull(withText(detail.getWindow().getDecorView(), "收到1朵玫瑰点亮"));
        // Tapping the first gift row inside the detail opens ChooseGiftCountDialog as a fragment
        // of the honors activity. It is looked up by tag once it has been added.
        cell(detail.findViewById(R.id.honors_detail_recycler), 0).performClick();
        until(() -> honors.getSupportFragmentManager().findFragmentByTag("ChooseGiftCountDialog") != null);
        View count = ((DialogFragment) honors.getSupportFragmentManager().findFragmentByTag("ChooseGiftCountDialog")).getView();
        assertEquals("玫瑰  1金币", ((TextView) count.findViewById(R.id.gift_count_name)).getText().toString());
        // Choosing 10 and then sending makes the first giftLog entry carry count 10.
        withText(count, "10").performClick();
        count.findViewById(R.id.gift_count_send).performClick();
        until(() -> !store.giftLog.isEmpty());
        assertEquals(10, store.giftLog.get(0).get("count").getAsInt());

        // The detail dialog is still open after the counted send, and its button now offers the
        // one-tap light.
        TextView light = detail.findViewById(R.id.honors_detail_btn);
        assertEquals("一键点亮", light.getText().toString());
        light.performClick();
        // The one-tap light adds a second entry, addressed to the viewed user 10001 and tagged
        // with source honors.
        until(() -> store.giftLog.size() == 2);
        assertEquals("10001", store.giftLog.get(1).get("to").getAsString());
        assertEquals("honors", store.giftLog.get(1).get("source").getAsString());
        // The list refresh after lighting is asynchronous, so firstButton is polled until the
        // first medal reads "已点亮".
        until(() -> "已点亮".equals(firstButton(groups)));
        assertEquals("已点亮", firstButton(groups));
        // Lighting also dismisses the detail dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMedalWallShowsAMedalsDetailAndLightsIt() throws Exception {
        // userId in the extra selects whose wall is loaded, here 10001 as seen by 10004.
        MedalInfoActivity wall = start(MedalInfoActivity.class,
                new Intent(app, MedalInfoActivity.class).putExtra("userId", "10001"));
        TextView title = wall.findViewById(R.id.title_layout).findViewById(R.id.title_tv);
        // The title stays empty until the wall reply arrives, which makes its length a signal that
        // the load has finished.
        until(() -> title.getText().length() > 0);
        assertEquals("小雨的勋章", title.getText().toString());
        assertEquals("已获得：0枚勋章", ((TextView) wall.findViewById(R.id.tv_cup_num)).getText().toString());
        RecyclerView list = wall.findViewById(R.id.recycler_view);
        // Position 0 is a group header whose text combines the group name with lit/total (0/2).
        // Position 1 is that group's first medal, so headers and medals share one adapter.
        assertEquals("人气勋章 0/2", ((TextView) cell(list, 0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("初识", ((TextView) cell(list, 1).findViewById(R.id.medal_name_tv)).getText().toString());

        // On this wall the detail opens as the MedalInfoBoySeeGirlDialog fragment, not a plain
        // Dialog.
        cell(list, 1).performClick();
        until(() -> wall.getSupportFragmentManager().findFragmentByTag("MedalInfoBoySeeGirlDialog") != null);
        View detail = ((DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("MedalInfoBoySeeGirlDialog")).getView();
        assertEquals("收到1朵玫瑰点亮", ((TextView) detail.findViewById(R.id.honors_detail_text)).getText().toString());
        detail.findViewById(R.id.honors_detail_btn).performClick();
        // The earned count changes from 0 to 1 only after the light request succeeds and the wall
        // reloads, so it is polled.
        until(() -> "已获得：1枚勋章".contentEquals(((TextView) wall.findViewById(R.id.tv_cup_num)).getText()));
        assertEquals("已获得：1枚勋章", ((TextView) wall.findViewById(R.id.tv_cup_num)).getText().toString());
        // The light sent gift id 1, the gift the detail text asked for.
        assertEquals("1", store.giftLog.get(0).get("giftid").getAsString());
    }

    @Test
    public void aMansMedalWallOpensTheMedalsPage() throws Exception {
        // MedalInfoManActivity shows a man's wall, here for 10006. Tapping a medal opens a page
        // instead of a detail dialog.
        MedalInfoManActivity wall = start(MedalInfoManActivity.class,
                new Intent(app, MedalInfoManActivity.class).putExtra("userId", "10006"));
        TextView title = wall.findViewById(R.id.title_layout).findViewById(R.id.title_tv);
        until(() -> title.getText().length() > 0);
        assertEquals("大鹏的勋章", title.getText().toString());
        RecyclerView list = wall.findViewById(R.id.recycler_view);
        cell(list, 1).performClick();
        Intent page = shadowOf(wall).getNextStartedActivity();
        // The page intent carries the medal page address in its URI extra, and its id parameter
        // names medal m1.
        assertTrue(page.getStringExtra("URI").endsWith("/h5/medal.php?id=m1"));
    }

    @Test
    public void onOnesOwnWallCountsShowAndTheButtonAsksFriendsInsteadOfSending() throws Exception {
        // Opening one's own wall (10004, the signed-in user) switches the button text and its
        // action.
        MedalInfoActivity wall = start(MedalInfoActivity.class,
                new Intent(app, MedalInfoActivity.class).putExtra("userId", "10004"));
        TextView title = wall.findViewById(R.id.title_layout).findViewById(R.id.title_tv);
        until(() -> title.getText().length() > 0);
        assertEquals("我的勋章", title.getText().toString());
        RecyclerView list = wall.findViewById(R.id.recycler_view);
        // Only the owner's view shows the lit count. An unlit medal reads "（未点亮）".
        assertEquals("（未点亮）", ((TextView) cell(list, 1).findViewById(R.id.medal_num_tv)).getText().toString());
        cell(list, 1).performClick();
        until(() -> wall.getSupportFragmentManager().findFragmentByTag("MedalInfoBoySeeGirlDialog") != null);
        TextView ask = ((DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("MedalInfoBoySeeGirlDialog"))
                .getView().findViewById(R.id.honors_detail_btn);
        assertEquals("请求好友点亮", ask.getText().toString());
        ask.performClick();
        assertEquals(HonorsRecommendActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.giftLog.isEmpty());
    }

    @Test
    public void theNewLightDialogShowsAMedalOfTheWall() throws Exception {
        // reply wraps the callback-style getMedals call and yields the MedalInfoBean, so the
        // dialog gets the same data the walls render.
        MedalInfoBean wall = reply(cb -> UserService.getInstance().getMedals("10001", cb));
        // A one-element array lets the anonymous listener set a flag, because it can only capture
        // effectively final locals.
        boolean[] lit = {false};
        DialogUtil.showLightHonorsNewDialog(start(Activity.class, null), "10001",
                wall.getData().getMedal().get(0).getList().get(1), new LightHonorsNewDialog.LightClick() {
                    @Override
                    public void click() {
                        lit[0] = true;
                    }

                    @Override
                    public void adapterItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, int position) {
                    }
                });
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("收到3个棒棒糖点亮", ((TextView) detail.findViewById(R.id.honors_detail_text)).getText().toString());
        TextView light = detail.findViewById(R.id.honors_detail_btn);
        assertEquals("一键点亮", light.getText().toString());
        light.performClick();
        // The flag is checked straight after the click with no polling, which shows that the
        // dialog calls click() synchronously.
        assertTrue(lit[0]);
        // The close icon dismisses the dialog without any further callback.
        detail.findViewById(R.id.iv_close).performClick();
        assertFalse(detail.isShowing());
    }
}
