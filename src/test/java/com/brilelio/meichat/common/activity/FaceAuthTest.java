/*
 * Checks face verification as the user sees it: the verification screen is opened from the badge
 * on the profile screen, or built on its own. Tests sign in users whose backend state decides the
 * outcome. 10003 starts unverified and ends under review after a selfie is taken and uploaded.
 * 10001 is already verified and is never asked for a selfie. Without a head picture on disk, the
 * camera and the review step are refused until a new head picture is picked and uploaded. Screens
 * update after background work, so views are polled with until before they are checked.
 */
package com.brilelio.meichat.common.activity;

import static com.brilelio.meichat.TestSupport.picture;
import static com.brilelio.meichat.TestSupport.settle;
import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.home.ui.activity.MyselfUserInfoActivity;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.utils.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {

    /**
     * A fresh TestSupport rule per test, so the backend users and the session are reset.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * True only when the view is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void verificationShowsItsStatusAndASelfieUploadMovesItOn() throws Exception {
        signIn("10003", "2");
        // The home screen keeps the head picture in the session at sign-in.
        UserSession.setSelfHeadpho(BackendStandIn.get().user("10003").get("headpho").getAsString());
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class).setup().get();
        ViewGroup badge = me.findViewById(R.id.myself_face_status_layout);
        // The badge is filled after the profile loads, so the test waits until it has a child to
        // tap.
        until(() -> badge.getChildCount() > 0);
        badge.getChildAt(0).performClick();
        // The verification screen is built from the intent the badge tap started.
        FaceAuthActivity auth = Robolectric.buildActivity(FaceAuthActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        until(() -> shown(auth, R.id.start_face_view));
        // For this unverified user the start view and the change-head button are both shown.
        assertTrue(shown(auth, R.id.img_modify_head));

        auth.findViewById(R.id.camera_view).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        // Tapping the camera starts an image-capture intent for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test returns a PNG as the photo that was taken.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(picture("selfie.png")));
        until(() -> shown(auth, R.id.real_head_iv));
        auth.findViewById(R.id.start_face_iv).performClick();
        until(() -> shown(auth, R.id.review_view));
        // After the upload the backend holds auth_status 0 and an auth_photo under 10003's upload
        // path, and the screen shows the review view.
        assertEquals(0, BackendStandIn.get().user("10003").get("auth_status").getAsInt());
        assertTrue(BackendStandIn.get().user("10003").get("auth_photo").getAsString().contains("/file/upload/10003/"));
        assertTrue(!shown(auth, R.id.start_face_view));
    }

    @Test
    public void aVerifiedUserIsNotAskedForASelfie() throws Exception {
        // 10001 is a user the backend already has verified.
        signIn("10001", "2");
        FaceAuthActivity auth = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        until(() -> shown(auth, R.id.face_auth_success_view));
        assertTrue(!shown(auth, R.id.start_face_view));
        auth.findViewById(R.id.camera_view).performClick();
        // The camera tap starts nothing for a verified user.
        assertNull(shadowOf(auth).getNextStartedActivityForResult());
    }

    @Test
    public void withoutAHeadPictureTheSelfieWaitsForANewOne() throws Exception {
        signIn("10003", "2");
        // Deleting the private head file leaves this user with no head picture on disk.
        new File(FileUtil.PRIVATE_HEAD_PATH).delete();
        FaceAuthActivity auth = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        until(() -> shown(auth, R.id.img_modify_head));
        auth.findViewById(R.id.camera_view).performClick();
        // The camera tap is refused with a toast and starts no activity.
        assertEquals("请上传本人头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivityForResult());
        settle();
        auth.findViewById(R.id.start_face_iv).performClick();
        // With no selfie taken, the start tap is refused with its own toast.
        assertEquals("请先上传自拍照", ShadowToast.getTextOfLatestToast());
        settle();

        auth.findViewById(R.id.img_modify_head).performClick();
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("head.png")));
        // The picked head picture is written to PRIVATE_HEAD_PATH in the background, so the test
        // waits for the file.
        until(() -> new File(FileUtil.PRIVATE_HEAD_PATH).isFile());
        String head = BackendStandIn.get().user("10003").get("headpho").getAsString();
        assertTrue(head, head.contains("/file/upload/10003/"));
        // The session's head picture is updated to the same URL the backend now holds.
        assertEquals(head, UserSession.getSelfHeadpho());
        auth.findViewById(R.id.camera_view).performClick();
        // With a head picture in place, the camera tap now starts image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(auth).getNextStartedActivityForResult().intent.getAction());
    }
}
