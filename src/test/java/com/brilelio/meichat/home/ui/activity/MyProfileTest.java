/*
 * Covers the signed-in user's own profile screen, MyselfUserInfoActivity: showing and editing
 * saved info, replacing the head picture, uploading album photos, a refused upload, and playing
 * the voice intro. Each test signs in as 10004. Pickers are driven by taking the intent the
 * activity started for a result and feeding back a result built from TestSupport.picture. Each
 * test then checks both what the screen shows and what BackendStandIn stored for user 10004.
 */
package com.brilelio.meichat.home.ui.activity;

import static com.brilelio.meichat.TestSupport.picture;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.ui.activity.SetUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * Reads a TextView of an activity as a String so that it can be compared with equals inside
     * until.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsTheSavedInfoAndAnEditIsShownAgain() throws Exception {
        signIn("10004", "1");
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        settle();
        ((ViewPager) home.findViewById(R.id.viewPger)).setCurrentItem(5);
        settle();
        home.findViewById(R.id.personal_info).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class, open).setup().get();
        // The name arrives with the profile reply, so it is polled before the other fields are
        // read.
        until(() -> "阿杰".equals(text(me, R.id.myself_name)));
        // The id text is passed as the message, so a failure shows what was actually displayed.
        assertTrue(text(me, R.id.myself_id), text(me, R.id.myself_id).contains("10004"));
        assertEquals("健身爱好者", text(me, R.id.myself_signature));

        me.findViewById(R.id.myself_edit_data).performClick();
        // The edit screen is built from the intent the profile started. The profile activity stays
        // alive alongside it.
        SetUserInfoActivity edit = Robolectric.buildActivity(SetUserInfoActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) edit.findViewById(R.id.set_user_info_memotext)).setText("周末爬山");
        edit.findViewById(R.id.set_user_info_save).performClick();
        // The open profile screen picks up the new signature without being rebuilt, so saving must
        // reach it. The store also holds the value under memotext.
        until(() -> "周末爬山".equals(text(me, R.id.myself_signature)));
        assertEquals("周末爬山", BackendStandIn.get().user("10004").get("memotext").getAsString());
        assertEquals("周末爬山", text(me, R.id.myself_signature));
    }

    /**
     * A DialogFragment's buttons live in its Dialog, so the lookup goes through getDialog().
     */
    static void click(DialogFragment d, int id) {
        d.getDialog().findViewById(id).performClick();
    }

    @Test
    public void aPickedAvatarUploadsAndBecomesTheHeadPicture() throws Exception {
        signIn("10004", "1");
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class).setup().get();
        settle();
        // A first tap on the head shows ReplaceHeadHintDialog. Its OK button leads to
        // SelectHeadPicDialog, whose gallery button starts the picker.
        me.findViewById(R.id.myself_head_image).performClick();
        settle();
        click((DialogFragment) me.getSupportFragmentManager().findFragmentByTag("ReplaceHeadHintDialog"), R.id.replace_head_hint_ok);
        settle();
        click((DialogFragment) me.getSupportFragmentManager().findFragmentByTag("SelectHeadPicDialog"), R.id.select_head_gallery);
        settle();
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the chosen image URI to the activity's result handling, which
        // starts the upload.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("a.png")));
        until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = BackendStandIn.get().user("10004").get("headpho").getAsString();
        // The stored head picture lies under the user's upload path, and the session's cached head
        // must equal it.
        assertTrue(head, head.contains("/file/upload/10004/"));
        assertEquals(head, UserSession.getSelfHeadpho());
    }

    @Test
    public void chosenAlbumPhotosAreUploadedToThePhotoTab() throws Exception {
        signIn("10004", "1");
        // The ACTION_PHOTO extra opens the photo tab, where the other_float_bg add button appears
        // once the tab has loaded.
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class,
                new Intent().putExtra("action", MyselfUserInfoActivity.ACTION_PHOTO)).setup().get();
        until(() -> me.findViewById(R.id.other_float_bg).isShown());
        me.findViewById(R.id.other_float_bg).performClick();
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Two picks are returned as ClipData: newRawUri creates the first item with an empty
        // label, and the second item is added. The intent data stays unset.
        ClipData clip = ClipData.newRawUri("", picture("p1.png"));
        clip.addItem(new ClipData.Item(picture("p2.png")));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, chosen);
        RecyclerView shown = me.findViewById(R.id.other_list_recycler);
        // Both photos appear in the tab's list, and the store holds two entries under photos.
        until(() -> shown.getAdapter().getItemCount() == 2);
        assertEquals(2, BackendStandIn.get().user("10004").getAsJsonArray("photos").size());
    }

    @Test
    public void anEmptyPickUploadsNothingAndARefusedUploadSaysSo() throws Exception {
        signIn("10004", "1");
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class,
                new Intent().putExtra("action", MyselfUserInfoActivity.ACTION_PHOTO)).setup().get();
        until(() -> me.findViewById(R.id.other_float_bg).isShown());
        me.findViewById(R.id.other_float_bg).performClick();
        // A result with neither data nor clip data uploads nothing, so the photos array stays
        // empty.
        shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(0, BackendStandIn.get().user("10004").getAsJsonArray("photos").size());

        // The session is no longer valid: no upload token is given.
        String head = BackendStandIn.get().user("10004").get("headpho").getAsString();
        BackendStandIn.get().user("10004").addProperty("pwd", "changed");
        // With isShow false in upHint, this test expects SelectHeadPicDialog straight after the
        // tap, with no ReplaceHeadHintDialog first.
        me.getSharedPreferences("upHint", 0).edit().putBoolean("isShow", false).apply();
        me.findViewById(R.id.myself_head_image).performClick();
        settle();
        click((DialogFragment) me.getSupportFragmentManager().findFragmentByTag("SelectHeadPicDialog"), R.id.select_head_gallery);
        shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture("b.png")));
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused upload the stored head picture is the one read before the password
        // change.
        assertEquals(head, BackendStandIn.get().user("10004").get("headpho").getAsString());
    }

    @Test
    public void theVoiceIntroPlaysAndPauses() throws Exception {
        signIn("10004", "1");
        String sound = HttpApi.YUEPAOHOST + "/file/seed/memo_10004.amr";
        // Setting memosound on the stored user makes the profile show the voice intro for that
        // sound.
        BackendStandIn.get().user("10004").addProperty("memosound", sound);
        // ShadowMediaPlayer can only prepare data sources registered this way. This one lasts 3000
        // ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class).setup().get();
        View voice = me.findViewById(R.id.self_voice_layout);
        // The voice row becomes visible only once the profile reply carrying memosound has been
        // applied.
        until(() -> voice.getVisibility() == View.VISIBLE);
        // The button's background is an AnimationDrawable that runs while the intro plays. A
        // second click pauses playback and stops the animation.
        AnimationDrawable playing = (AnimationDrawable) me.findViewById(R.id.myself_voice_btn).getBackground();
        voice.performClick();
        assertTrue(playing.isRunning());
        voice.performClick();
        assertFalse(playing.isRunning());
    }
}
