/*
 * Tests the greeting flow of MoMoActivity. open walks from HomeActivity2 to the card screen, and
 * the test reads MoMoActivity's static mUserlistInfos to learn which user is the top card. A
 * greeting sends one gift to BackendStandIn and marks that user, and the card then leaves the
 * stack. Reopening the screen must keep the mark, refuse a second greeting with a toast, and send
 * nothing more.
 */
package com.brilelio.meichat.home.ui.activity;

import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendStandIn;

/** MoMoActivity, opened by the chat tab's 魅力匹配 over the recommended users, greets the top card. */
@RunWith(RobolectricTestRunner.class)
public class MoMoTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    /** Home screen, 消息 tab, 魅力匹配: the card stack over the stand-in's recommended users. */
    private static MoMoActivity open() {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        // settle after each click lets the work posted by the tab switch and the match button run
        // before the next lookup.
        home.findViewById(R.id.btv_chat).performClick();
        settle();
        home.findViewById(R.id.matching_view).performClick();
        settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The match button must start MoMoActivity. The same intent then builds it, so any extras
        // reach the screen as in the app.
        assertEquals(MoMoActivity.class.getName(), next.getComponent().getClassName());
        MoMoActivity momo = Robolectric.buildActivity(MoMoActivity.class, next).setup().get();
        settle();
        return momo;
    }

    private static String topName(MoMoActivity momo) {
        RecyclerView cards = momo.findViewById(R.id.concubinage_recycler);
        // The card stack draws its top card as the last child, so the nickname comes from the
        // highest child index.
        return ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.item_concubinage_name)).getText().toString();
    }

    @Test
    public void momoGreetsTheListedUsers() throws Exception {
        signIn("10004", "1");
        MoMoActivity momo = open();
        // mUserlistInfos is static, so after open it holds this launch's list. n > 1 guarantees a
        // card remains after the top one leaves.
        int n = MoMoActivity.mUserlistInfos.size(), last = n - 1;
        assertTrue(n > 1);
        String top = MoMoActivity.mUserlistInfos.get(last).getUserid();
        // The last list entry is the top card, which ties list index last to the card on screen.
        assertEquals(MoMoActivity.mUserlistInfos.get(last).getNickname(), topName(momo));

        // The greet button opens MomoDialog, and its submit button sends the greeting gift.
        momo.findViewById(R.id.right_iv).performClick();
        settle();
        DialogFragment ask = (DialogFragment) momo.getSupportFragmentManager().findFragmentByTag("MomoDialog");
        ask.getDialog().findViewById(R.id.momo_submit).performClick();
        // The greeting finishes when the top entry's is_say_hello_gift becomes 1, which is polled
        // because the request is asynchronous.
        until(() -> MoMoActivity.mUserlistInfos.get(last).getIs_say_hello_gift() == 1);
        assertEquals(1, BackendStandIn.get().giftLog.size());
        assertEquals(top, BackendStandIn.get().giftLog.get(0).get("to").getAsString());

        // Advancing the main looper clock by five seconds runs the delayed removal of the greeted
        // card, after which the list is one shorter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until(() -> MoMoActivity.mUserlistInfos.size() == last);

        // Opened again today: the greeted user is listed as greeted and is not asked for again.
        momo.finish();
        Thread.sleep(1100);
        momo = open();
        // After reopening, the entry at index last comes back from the store already marked as
        // greeted.
        assertEquals(1, MoMoActivity.mUserlistInfos.get(last).getIs_say_hello_gift());
        momo.findViewById(R.id.right_iv).performClick();
        settle();
        // A second greeting is refused with a toast, no MomoDialog is added, and the gift log
        // still holds one entry.
        assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, momo.getSupportFragmentManager().findFragmentByTag("MomoDialog"));
        assertEquals(1, BackendStandIn.get().giftLog.size());
    }
}
