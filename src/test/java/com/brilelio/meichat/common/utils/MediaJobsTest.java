/*
 * Drives the app's media paths under Robolectric: shooting or picking a short video and publishing
 * it, the video selector that reads back length and cover, voice playback through
 * MediaPlayerUtile, and downloading voice and video attachments. Each test writes tiny byte files
 * into the app's cache with file() and feeds them back through faked activity results, shadow
 * media metadata or a real upload. Asynchronous work is awaited by polling with until() rather
 * than by callbacks that block. The download test uploads first through QiniuService, so the URL
 * it downloads is one the upload produced, and then checks that the bytes come back unchanged.
 */
package com.brilelio.meichat.common.utils;

import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.brilelio.meichat.R;
import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.douyin.AddSVActivity;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.home.ui.activity.MyselfUserInfoActivity;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.ugc.videorecord.TCVideoRecordActivity;
import com.brilelio.meichat.utils.CustomVideoFileDownloadUtils;
import com.brilelio.meichat.utils.CustomVoiceFileDownloadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * A JUnit rule, so TestSupport wraps each test method of this class.
     */
    @Rule
    public final TestSupport fresh = new TestSupport();

    /**
     * Writes data to name inside the application's cache directory and returns the file;
     * Files.write with no options creates or truncates, so a name reused by a later call is
     * overwritten. One to three bytes are enough because only the path and the exact bytes are
     * checked, never real media content.
     */
    private static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void aShortVideoIsShotOrPickedAndAddedToTheOwnVideos() throws Exception {
        signIn("10003", "2");
        // The action extra opens the profile on its video view, where the floating add button is
        // expected to appear.
        MyselfUserInfoActivity me = Robolectric.buildActivity(MyselfUserInfoActivity.class,
                new Intent().putExtra("action", MyselfUserInfoActivity.ACTION_VIDEO)).setup().get();
        // The button becomes visible only after the screen has loaded, so clicking before this
        // wait could hit a hidden view.
        until(() -> me.findViewById(R.id.other_float_bg).isShown());
        me.findViewById(R.id.other_float_bg).performClick();
        // The add screen is built from the intent the profile actually started, so any extras it
        // passes are kept.
        AddSVActivity add = Robolectric.buildActivity(AddSVActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();

        add.findViewById(R.id.add_sv_shoot).performClick();
        Intent shoot = shadowOf(add).getNextStartedActivityForResult().intent;
        // The limit goes to the recorder in milliseconds; the recorder is expected to turn 60000
        // into the 60-second EXTRA_DURATION_LIMIT it gives the camera.
        assertEquals(60000, shoot.getIntExtra("record_config_max_duration", 0));
        TCVideoRecordActivity record = Robolectric.buildActivity(TCVideoRecordActivity.class, shoot).setup().get();
        Intent camera = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals(60, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // Delivering the camera's result makes the recorder finish. Its result code and intent are
        // then relayed to the add screen by hand, because Robolectric does not pass results
        // between activities.
        shadowOf(record).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("shot.mp4", new byte[]{1, 2}))));
        assertTrue(record.isFinishing());
        shadowOf(add).receiveResult(shoot, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        // The publish runs in the background, so the test waits for the toast before checking that
        // the account now holds one video.
        until(() -> "视频已发布".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        assertEquals(1, BackendStandIn.get().user("10003").getAsJsonArray("videos").size());

        // Built without the profile's intent; this time the pick button is used, and the gallery
        // result alone should publish, bringing the count to 2.
        AddSVActivity again = Robolectric.buildActivity(AddSVActivity.class).setup().get();
        again.findViewById(R.id.add_sv_pick).performClick();
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("pick.mp4", new byte[]{3}))));
        until(again::isFinishing);
        assertEquals(2, BackendStandIn.get().user("10003").getAsJsonArray("videos").size());
    }

    @Test
    public void theVideoSelectorReadsBackTheChosenVideoWithItsLengthAndCover() throws Exception {
        File video = file("clip.mp4", new byte[]{5});
        // The shadow retriever only answers for paths registered here: a duration of 12500 ms and
        // one 8x8 frame at time 1, which the selector is expected to save as the cover file.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LocalMedia> chosen = new ArrayList<>();
        // The selector reports its choice through the callback, so chosen fills only once the
        // picked result has been processed.
        MediaSelectorUtil.Companion.selectSingle(activity, chosen::addAll);
        // Waits until the selector has started its pick request, which may happen after
        // selectSingle returns.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        until(() -> chosen.size() == 1);
        assertEquals(video.getAbsolutePath(), chosen.get(0).getPath());
        // The duration comes straight from the registered metadata string, so 12500 here proves
        // the selector read the retriever.
        assertEquals(12500, chosen.get(0).getDuration());
        assertTrue(new File(chosen.get(0).getCoverPath()).isFile());
    }

    @Test
    public void aVoiceClipPlaysAndStops() throws Exception {
        String path = file("voice.amr", new byte[]{7}).getAbsolutePath();
        // Registers the path with a 3000 ms duration so the shadow player can prepare it; the path
        // opened later is never registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> heard = new ArrayList<>();
        MediaPlayerUtile player = MediaPlayerUtile.getInstance();
        player.setPlayerListener(new MediaPlayerUtile.OnPlayerListener() {
            @Override
            public void startPlayer() {
                heard.add("start");
            }

            @Override
            public void stopPlayer() {
                heard.add("stop");
            }

            @Override
            public void onException() {
                heard.add("error");
            }
        });
        // The listener's start fires during openPlayer itself, so the list already holds it when
        // the call returns.
        player.openPlayer(path, mp -> heard.add("done"), (mp, what, extra) -> false);
        assertEquals("[start]", heard.toString());
        player.stopPlayer();
        assertEquals("[start, stop]", heard.toString());
        // After a stop the static position reads 0, not the point where playback stopped.
        assertEquals(0, MediaPlayerUtile.getCurrentPosition());

        // A missing file with null callbacks appends start, then error, then stop after the first
        // run's two entries, so a failure still ends with a stop.
        player.openPlayer("/no/such/file", null, null);
        assertEquals("[start, stop, start, error, stop]", heard.toString());
    }

    @Test
    public void downloadedVoiceAndVideoLandInTheCacheFolder() throws Exception {
        signIn("10004", "1");
        // Uploading first means the messages below point at a file the backend really serves.
        String url = upload(file("v.amr", new byte[]{9, 8, 7}));
        // Both messages carry the same URL and come from 10001, which is why both downloads are
        // expected in the same per-sender folder.
        MessageBean voice = MessageDBUtils.buildMessageBean(new CustomMessage(CustomMessage.ACTION_CUSTOM_VOICE,
                "{\"voice_url\":\"" + url + "\",\"voice_duration\":3}"), "10001", 0);
        MessageBean video = MessageDBUtils.buildMessageBean(new CustomMessage(CustomMessage.ACTION_CUSTOM_VIDEO,
                "{\"video_url\":\"" + url + "\",\"video_duration\":3}"), "10001", 0);
        List<String> paths = new ArrayList<>();
        CustomVoiceFileDownloadUtils.getInstance().downloadFileAndPlay(voice, (bean, path) -> paths.add(path));
        CustomVideoFileDownloadUtils.getInstance().downloadVideoFile(video, (bean, u, path) -> paths.add(path));
        // The two downloads finish in any order; only the count is awaited.
        until(() -> paths.size() == 2);
        for (String path : paths) {
            // Each path must lie under cache/custom_media/10001, so files are kept in one folder
            // per sender.
            assertTrue(path, path.startsWith(new File(RuntimeEnvironment.getApplication().getCacheDir(), "custom_media/10001").getPath()));
            assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(path).toPath()));
        }
    }

    /**
     * Uploads f through QiniuService and polls until either callback has fired. A failure is
     * stored as text instead of being thrown, so it shows up later as a URL that does not work.
     * Only the first upload parameter's image URL is returned.
     */
    private static String upload(File f) {
        List<String> url = new ArrayList<>();
        QiniuService.getInstance().qiniuUpload(f, "upload", "voice", "chat", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                url.add("failed " + info);
            }

            @Override
            public void onSuccess(QiniuToken token, ResponseInfo info, JSONObject response, List<QiniuUploadParams> params) {
                url.add(params.get(0).getImgUrl());
            }
        });
        until(() -> url.size() == 1);
        return url.get(0);
    }
}
