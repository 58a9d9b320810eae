/*
 * Lets the user add a short video, either shot now or picked from the gallery, then uploads it and
 * registers it with the backend. Each button opens a picker through PictureSelectorUtil with its
 * own request code. onActivityResult gets the file path from the result, upload sends the file
 * through QiniuService, and after a successful upload SVService.addSV records the returned upload
 * params. A progress dialog stays open from the start of the upload until either step fails or the
 * add succeeds.
 */
package com.brilelio.meichat.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.event.RefreshMySelfInfoEvent;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Adds a short video to the own profile: shoot one (TCVideoRecordActivity) or pick one from the
 * gallery, upload it to the storage host and add it to the own video list; the own profile then
 * reloads.
 */
public class AddSVActivity extends Activity {

    /**
     * The request codes tell onActivityResult which picker returned.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_SHOOT = 2;

    /**
     * Static entry point that opens this screen from any Context.
     */
    public static final class Companion {
        public static void start(Context context) {
            context.startActivity(new Intent(context, AddSVActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sv);
        findViewById(R.id.add_sv_back).setOnClickListener(v -> finish());
        findViewById(R.id.add_sv_shoot).setOnClickListener(v -> PictureSelectorUtil.selectVideoShootingForTrends(this, REQUEST_SHOOT));
        findViewById(R.id.add_sv_pick).setOnClickListener(v -> PictureSelectorUtil.selectVideoForSV(this, REQUEST_PICK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored before any dialog is shown.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_SHOOT) {
            // The shooting screen returns the file path in the "path" extra.
            path = data.getStringExtra("path");
        } else if (requestCode == REQUEST_PICK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used; an empty selection leaves path null.
            path = media.isEmpty() ? null : media.get(0).getPath();
        }
        // A missing path or a file that does not exist ends the flow silently.
        if (path != null && new File(path).exists()) {
            upload(new File(path));
        }
    }

    private void upload(File file) {
        ProgressDialogUtils.showProgressDialog(this, "视频上传中");
        // The file is passed with three fixed strings that QiniuService handles; the callback
        // below sends the result on to the backend.
        QiniuService.getInstance().qiniuUpload(file, "upload", "video", "sv", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                failed("视频上传失败");
            }

            @Override
            public void onSuccess(QiniuToken qiniuToken, ResponseInfo info, JSONObject response, List<QiniuUploadParams> params) {
                // The video is added only after the upload has succeeded, using the params the
                // upload returned.
                new SVService().addSV(params, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The dialog is closed before finish so it does not outlive the activity.
                        ProgressDialogUtils.closeProgressDialog();
                        Toast.makeText(AddSVActivity.this, "视频已发布", Toast.LENGTH_SHORT).show();
                        // The refresh event is posted before finish, so subscribers are notified
                        // even though this screen then closes.
                        EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // The backend's message is shown as it is.
                        failed(message);
                    }
                });
            }
        });
    }

    /**
     * The failure path shared by the upload and the add step: it closes the dialog and shows the
     * message, and the screen stays open so the user can try again.
     */
    private void failed(String message) {
        ProgressDialogUtils.closeProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
