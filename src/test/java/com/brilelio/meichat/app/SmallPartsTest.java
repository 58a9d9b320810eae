/*
 * Each test builds one part, either in a plain host Activity or on its own screen, and drives it
 * with clicks or draw calls. It then reads the outcome back from views, adapter counts,
 * animations, canvas history or a share callback. setUp signs in with sex "1" before building the
 * host. tearDown settles, so work a test leaves posted runs before the next test's reset. The list
 * helper mounts any adapter in a RecyclerView as the host's content and settles, so rows are laid
 * out before getChildAt reads them.
 */
package com.brilelio.meichat.app;

import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.common.share.ShareContent;
import com.brilelio.meichat.common.share.impl.QZoneShare;
import com.brilelio.meichat.common.share.interfaces.ContentType;
import com.brilelio.meichat.common.share.interfaces.IShareCallBack;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.ui.widget.OriginalText;
import com.brilelio.meichat.login.ui.adapter.ChooseIdAdapter;
import com.brilelio.meichat.login.entity.IdBean;
import com.brilelio.meichat.myview.RorateView;
import com.brilelio.meichat.personal.adapter.HelpFeedAdapter;
import com.brilelio.meichat.personal.model.HelpFeedBean;
import com.brilelio.meichat.utils.DrawUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * M1's small parts where their callers would put them: the card demo TestActivity, the avatar
 * ring, the struck-through price text, the account and help lists, QZone sharing and DrawUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Passing the sex sets it to "1" directly instead of reading it from the backend seed.
        signIn("10004", "1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        settle();
    }

    @Test
    public void cardDemoBringsTheTappedHeadsCardToTheTopAndRemovesIt() {
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        settle();
        LinearLayout heads = demo.findViewById(R.id.user_head_ll);
        RecyclerView cards = demo.findViewById(R.id.concubinage_recycler);
        // Every head has one card, so both counts start at six and must drop together.
        assertEquals(6, heads.getChildCount());
        assertEquals(6, cards.getAdapter().getItemCount());
        // The heads run from the top card down: head 2 is the third card, girl4.
        heads.getChildAt(2).performClick();
        settle();
        List<UserlistInfo> list = TestActivity.mUserlistInfos;
        // The tapped head's card moves to the end of mUserlistInfos, the top of the stack; cards
        // are identified by their drawable id.
        assertEquals(R.mipmap.girl4, list.get(list.size() - 1).married);
        assertTrue(heads.getChildAt(2).getScaleX() > 1.3f);

        // left_iv removes the top card, so the chosen girl4 vanishes from the list and one head
        // goes with it.
        demo.findViewById(R.id.left_iv).performClick();
        settle();
        assertEquals(5, heads.getChildCount());
        assertEquals(5, cards.getAdapter().getItemCount());
        for (UserlistInfo card : list) {
            assertTrue(card.married != R.mipmap.girl4);
        }
        // The next head down is now the highlighted one, over the next card.
        assertEquals(R.mipmap.girl3, list.get(list.size() - 1).married);
        assertTrue(heads.getChildAt(2).getScaleX() > 1.3f);
        // Removing the last head's card brings head 0's card (girl6) up, and head 0 with it.
        heads.getChildAt(4).performClick();
        settle();
        assertEquals(R.mipmap.girl1, list.get(list.size() - 1).married);
        demo.findViewById(R.id.left_iv).performClick();
        settle();
        assertEquals(R.mipmap.girl6, list.get(list.size() - 1).married);
        assertTrue(heads.getChildAt(0).getScaleX() > 1.3f);
    }

    @Test
    public void avatarRingTurnsAndGrowsTheAvatarsOfTheStep() {
        RorateView ring = new RorateView(host, new ArrayList<>(Arrays.asList("a", "b")));
        // Worked steps: rorate(1) leaves the ring still and scales only avatar 1. rorate(3)
        // rotates the ring and scales avatars 2 and 3. So the ring must hold at least four avatar
        // views.
        ring.rorate(1);
        assertNull("step 1 does not turn the ring", ring.getAnimation());
        assertNull(ring.getViews().get(0).getAnimation());
        assertTrue(ring.getViews().get(1).getAnimation() instanceof ScaleAnimation);
        ring.rorate(3);
        assertTrue(ring.getAnimation() instanceof RotateAnimation);
        assertTrue(ring.getViews().get(2).getAnimation() instanceof ScaleAnimation);
        assertTrue(ring.getViews().get(3).getAnimation() instanceof ScaleAnimation);
    }

    @Test
    public void originalPriceIsStruckThroughTwice() {
        OriginalText price = new OriginalText(host);
        price.setText("99金币");
        // Laid out 100 by 50, so the lines drawn have known coordinates: the first at y 20
        // spanning to x 100, the second at y 30.
        price.layout(0, 0, 100, 50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        price.draw(canvas);
        // The legacy canvas shadow records each drawLine call with its coordinates and paint,
        // which is what is counted and read here.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(2, drawn.getLinePaintHistoryCount());
        ShadowCanvas.LinePaintHistoryEvent upper = drawn.getDrawnLine(0);
        assertEquals(20f, upper.startY, 0.01f);
        assertEquals(100f, upper.stopX, 0.01f);
        assertEquals(30f, drawn.getDrawnLine(1).startY, 0.01f);
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Becoming the host's content gives the list a size, and settle then lays out its rows.
        host.setContentView(rv);
        settle();
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void accountRowsShowTheBalanceOfTheirSex() {
        IdBean.DataBean man = new IdBean.DataBean();
        // Rows choose their balance by sex: sex "1" shows gold under the 金币 label and sex "2"
        // shows jifen under the 元宝 label. The second bean sets only the fields its row needs.
        man.sex = "1";
        man.gold = "500";
        man.user_id = "10004";
        man.nickname = "阿杰";
        IdBean.DataBean woman = new IdBean.DataBean();
        woman.sex = "2";
        woman.jifen = "30";
        RecyclerView rv = list(new ChooseIdAdapter(R.layout.item_choose_id, new ArrayList<>(Arrays.asList(man, woman))));
        assertEquals("阿杰", text(rv.getChildAt(0), R.id.tv_nickname));
        assertEquals("金币：500", text(rv.getChildAt(0), R.id.tv_yuanbao));
        assertEquals("蜜蜜号：10004", text(rv.getChildAt(0), R.id.tv_num));
        assertEquals("元宝：30", text(rv.getChildAt(1), R.id.tv_yuanbao));
    }

    @Test
    public void helpSectionOpensAndClosesItsQuestions() {
        HelpFeedBean.DataBean section = new HelpFeedBean.DataBean();
        section.title = "充值问题";
        HelpFeedBean.DataBean.ListBean q = new HelpFeedBean.DataBean.ListBean();
        q.question = "金币没到账？";
        q.answer = "请稍候刷新";
        section.list = new ArrayList<>(Arrays.asList(q));
        // A section with one question; its inner list starts hidden.
        RecyclerView rv = list(new HelpFeedAdapter(R.layout.help_feed_item, new ArrayList<>(Arrays.asList(section))));
        View row = rv.getChildAt(0);
        RecyclerView questions = row.findViewById(R.id.rv_c);
        assertEquals("充值问题", text(row, R.id.tv_name));
        assertEquals(View.GONE, questions.getVisibility());
        // Each tap on iv_right flips isOpen and the inner list's visibility, so a second tap hides
        // the questions again.
        row.findViewById(R.id.iv_right).performClick();
        settle();
        assertTrue(section.isOpen);
        assertEquals(View.VISIBLE, questions.getVisibility());
        assertEquals("请稍候刷新", text(questions.getChildAt(0), R.id.tv_answer));
        row.findViewById(R.id.iv_right).performClick();
        assertEquals(View.GONE, questions.getVisibility());
    }

    /** Collects what QZone answers. */
    static class Result implements IShareCallBack {
        /**
         * Holds the latest outcome as one string; null means QZone has not answered yet.
         */
        String got;

        public void onComplete(Object response) {
            got = "ok " + response;
        }

        public void onError(Exception e) {
            got = "error " + e.getMessage();
        }

        public void onCancel() {
            got = "cancel";
        }
    }

    private String share(ShareContent content) {
        Result result = new Result();
        new QZoneShare(host, TLSConfiguration.QQ_APP_ID).share(content, result);
        // Polls up to 100 times, each settle lasting at least 1 s; the result is null if no answer
        // comes in that time.
        for (int i = 0; i < 100 && result.got == null; i++) {
            settle();
        }
        return result.got;
    }

    @Test
    public void qzonePublishesAPictureAndReportsWhatFails() throws Exception {
        File png = new File(host.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4 by 4 PNG is enough for the share to find and load a real file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareContent picture = new ShareContent();
        picture.contentType = ContentType.PICTURE;
        picture.imageUrl = png.toURI().toString();
        assertEquals("ok {\"ret\":0}", share(picture));
        // Appending ".gone" points at a file that does not exist, so the share must fail through
        // onError instead of publishing.
        picture.imageUrl = png.toURI() + ".gone";
        assertEquals("a picture that does not load is not published", "error missing or wrong imageUrl", share(picture));

        // QQ's answer to the QZone share request comes back through onActivityResult.
        Result result = new Result();
        QZoneShare qzone = new QZoneShare(host, TLSConfiguration.QQ_APP_ID);
        qzone.share(picture, result);
        // An answer with error code -6 and the message "refused", as QQ sends it back.
        Intent answer = new Intent().putExtra(Tencent.KEY_ERROR_CODE, -6).putExtra(Tencent.KEY_ERROR_MSG, "refused");
        assertFalse("the QQ share request is not QZone's", qzone.onActivityResult(10103, Activity.RESULT_OK, answer));
        // Only request code 10104 is taken as QZone's, and it passes the answer's message to the
        // callback's onError.
        assertTrue(qzone.onActivityResult(10104, Activity.RESULT_OK, answer));
        assertEquals("error refused", result.got);
    }

    @Test
    public void drawUtilsSizesIconsAndRoundsBackgrounds() {
        Drawable icon = DrawUtils.setDrawable(host, R.mipmap.boy);
        // setDrawable gives the icon bounds from its own size, so its width equals its minimum
        // width.
        assertEquals(icon.getMinimumWidth(), icon.getBounds().width());
        assertTrue(icon.getBounds().height() > 0);
        View v = new View(host);
        // Sets a rounded GradientDrawable background with radius 8 in the theme colour; both are
        // read back below.
        DrawUtils.setViewXmlRadius(host, v, R.color.them_color, 8);
        GradientDrawable bg = (GradientDrawable) v.getBackground();
        assertEquals(8f, bg.getCornerRadius(), 0.01f);
        assertEquals(host.getResources().getColor(R.color.them_color), bg.getColor().getDefaultColor());
    }
}
