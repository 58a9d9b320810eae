package com.mm.framework;

import static com.brilelio.meichat.TestSupport.idle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.common.activity.FaceAuthActivity;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.home.entity.TrendMsgInfo;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.conversation.right.MyTrendMsgFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The maker's framework and the base screen as first-commit screens use them: the paging list
 * (EasyRecyclerView + RecyclerArrayAdapter) of the trend messages, the home screen's bottom tabs,
 * and MichatBaseActivity's title bar and ButterKnife bind on the real-person verification screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    /** Another client of the backend: a post as the given user, or as a new device (null). */
    private static JsonObject post(String path, String userid, String pwd, String form) throws Exception {
        Request.Builder b = new Request.Builder().url(HttpApi.YUEPAOHOST + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        if (userid != null) {
            b.header("X-API-USERID", userid).header("X-API-PASSWORD", pwd);
        }
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        return new JsonParser().parse(client.newCall(b.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void trendMessagesLoadMorePagesUntilAnEmptyPageStopsIt() throws Exception {
        // 11 users like trend 1 of user 10001: the six other seed users and five new accounts.
        for (String id : new String[]{"10000", "10002", "10003", "10004", "10005", "10006"}) {
            post("/trends/evaluation_trend.php", id, "pwd" + id, "trendid=1&evaluation=Y");
        }
        for (int k = 0; k < 5; k++) {
            JsonObject account = post("/friend/get_user_list.php", null, null, "").getAsJsonObject("data");
            post("/trends/evaluation_trend.php", account.get("userid").getAsString(), account.get("pwd").getAsString(),
                    "trendid=1&evaluation=Y");
        }
        signIn("10001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTrendMsgFragment()).commitNow();
        EasyRecyclerView list = host.findViewById(R.id.easyrectclerview);
        RecyclerView rv = list.getRecyclerView();
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<TrendMsgInfo> adapter = (RecyclerArrayAdapter<TrendMsgInfo>) list.getAdapter();

        // First page (page 0): ten rows and the "more" footer under them.
        until(() -> adapter.getItemCount() > 0);
        assertEquals(11, adapter.getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.ll_none).getVisibility());
        TextView firstName = rv.getChildAt(0).findViewById(R.id.tv_username);
        assertEquals(adapter.getItem(0).nickname, firstName.getText().toString());

        // Scrolling to the footer loads page 1: the list is refilled with all eleven, once each.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        until(() -> adapter.getItemCount() == 12);
        Set<String> likers = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            likers.add(adapter.getItem(i).userid);
        }
        assertEquals(11, likers.size());

        // The footer shows again and loads page 2, which is empty: paging stops, the footer goes.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        until(() -> adapter.getItemCount() == 11);
        assertEquals(11, adapter.getItemCount());
        rv.scrollToPosition(10);
        idle();
        assertEquals(11, adapter.getItemCount());

        // A tap on a row opens that liker's profile.
        rv.scrollToPosition(0);
        idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(adapter.getItem(0).userid, profile.getStringExtra("userid"));
    }

    @Test
    public void homeBottomTabsFollowTapsSwipesAndTheTabExtra() throws Exception {
        signIn("10001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity2.class).putExtra(HomeActivity2.EXTRA_TAB, 0);
        ActivityController<HomeActivity2> controller = Robolectric.buildActivity(HomeActivity2.class, start).setup();
        HomeActivity2 home = controller.get();
        ViewPager pager = home.findViewById(R.id.viewPger);
        until(() -> pager.getAdapter() != null);
        int[] tabs = {R.id.btv_main, R.id.btv_trind, R.id.btv_sv, R.id.btv_rank, R.id.btv_chat, R.id.btv_person};
        assertSelected(home, tabs, 0, pager);

        home.findViewById(R.id.btv_chat).performClick();
        idle();
        assertSelected(home, tabs, 4, pager);

        pager.setCurrentItem(1);
        idle();
        assertSelected(home, tabs, 1, pager);

        // HomeIntentManager.navToHomeActivity(ctx, TAB_PERSON) reaches the running screen.
        controller.newIntent(new Intent(start).putExtra(HomeActivity2.EXTRA_TAB, HomeActivity2.TAB_PERSON));
        idle();
        assertSelected(home, tabs, HomeActivity2.TAB_PERSON, pager);
    }

    private static void assertSelected(Activity home, int[] tabs, int selected, ViewPager pager) {
        assertEquals(selected, pager.getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals("tab " + i, i == selected, home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void faceAuthShowsItsTitleBarAndBoundViews() throws Exception {
        signIn("10000");
        // MyselfUserInfoActivity starts it with a plain intent.
        FaceAuthActivity screen = Robolectric.buildActivity(FaceAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceAuthActivity.class)).setup().get();
        TextView title = screen.findViewById(R.id.titlebar_center_text);
        assertEquals(screen.getString(R.string.identity_verification), title.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.title_bg), screen.getWindow().getStatusBarColor());

        // The bound panels follow the status from the backend: 10000 is verified.
        View success = screen.findViewById(R.id.face_auth_success_view);
        View start = screen.findViewById(R.id.start_face_view);
        until(() -> success.getVisibility() == View.VISIBLE); // both panels start hidden
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, start.getVisibility());

        // The bound click of "verify again" brings the start panel back.
        screen.findViewById(R.id.restart_face_iv).performClick();
        assertEquals(View.GONE, success.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());

        View back = screen.findViewById(R.id.titlebar_left_image);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
