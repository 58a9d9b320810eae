/*
 * Lets the user write a text, pick up to nine pictures, and post them as a trend. Sending uploads
 * the chosen files one at a time through QiniuService. Each success appends its upload parameters
 * to uploaded and starts the next upload. When uploaded has as many entries as pictures,
 * TrendsPost sends the text and the parameters as JSON. Any failure closes the progress dialog and
 * leaves the screen open for another try.
 */
package com.brilelio.meichat.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a trend: a text and up to nine pictures. The pictures are uploaded to the storage host
 * one after another, then the trend is posted; the caller gets RESULT_OK.
 */
public class AddTrendsActivity extends Activity {

    /**
     * Matched in onActivityResult, so only the picture selector's result replaces the selection.
     */
    private static final int REQUEST_PICTURES = 1;

    /**
     * Local files from the latest selection, in picker order; a new selection replaces them rather
     * than adding to them.
     */
    private final List<File> pictures = new ArrayList<>();
    /**
     * Upload results in picture order. Its size doubles as the index of the next picture to
     * upload.
     */
    private final List<QiniuUploadParams> uploaded = new ArrayList<>();
    private EditText content;
    private TextView pictureCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trends);
        content = findViewById(R.id.add_trends_content);
        pictureCount = findViewById(R.id.add_trends_pictures);
        findViewById(R.id.add_trends_back).setOnClickListener(v -> finish());
        // Caps the picker at nine pictures.
        pictureCount.setOnClickListener(v -> PictureSelectorUtil.selectPictureForTrends(this, 9, REQUEST_PICTURES));
        findViewById(R.id.add_trends_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request leaves the previous selection untouched.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && data != null) {
            pictures.clear();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Uses the compressed copy when the picker made one, so smaller files are
                // uploaded.
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                // Paths that no longer exist on disk are dropped, so the count shown and the
                // uploads cover only readable files.
                if (path != null && new File(path).exists()) {
                    pictures.add(new File(path));
                }
            }
            pictureCount.setText("已选" + pictures.size() + "张图片");
        }
    }

    private void send() {
        // Either a text or at least one picture is enough. Whitespace-only text with no pictures
        // is refused.
        if (TextUtils.isEmpty(content.getText().toString().trim()) && pictures.isEmpty()) {
            Toast.makeText(this, "写点什么吧", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialogUtils.showProgressDialog(this, "发布中");
        // Emptied on each send, so a retry after a failure uploads every picture again from the
        // first.
        uploaded.clear();
        uploadNext();
    }

    /**
     * Trace with two pictures: pictures[0] is uploaded, then pictures[1], and once uploaded has
     * two entries the trend is posted. With no pictures it posts at once. This relies on each
     * upload adding exactly one entry.
     */
    private void uploadNext() {
        if (uploaded.size() == pictures.size()) {
            new TrendsPost().addTrends(content.getText().toString().trim(), uploaded, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ProgressDialogUtils.closeProgressDialog();
                    Toast.makeText(AddTrendsActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    // The caller sees RESULT_OK only after the server accepted the trend.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(int error, String message) {
                    failed(message);
                }
            });
            return;
        }
        QiniuService.getInstance().qiniuUpload(pictures.get(uploaded.size()), "upload", "image", "trends", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                // Ends the chain; no later picture is tried and nothing is posted.
                failed("图片上传失败");
            }

            @Override
            public void onSuccess(QiniuToken qiniuToken, ResponseInfo info, JSONObject response, List<QiniuUploadParams> params) {
                uploaded.addAll(params);
                uploadNext();
            }
        });
    }

    /**
     * Shared by upload and post failures. The activity stays open with its text and selection, so
     * sending again restarts the whole upload.
     */
    private void failed(String message) {
        ProgressDialogUtils.closeProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a trend of the signed-in user: its text and its uploaded pictures.
     */
    private static class TrendsPost extends BaseHttpService {
        /**
         * Pictures go as one JSON array made by gson, and the title is the trimmed text, which may
         * be empty.
         */
        void addTrends(String title, List<QiniuUploadParams> pictures, ReqCallback<String> callback) {
            addCommonParams(MichatOkHttpUtils.post(), HttpApi.url("/trends/add_trends.php"))
                    .addParams("title", title)
                    .addParams("pictures", gson.toJson(pictures))
                    .build()
                    .execute(contentCallback(callback));
        }
    }
}
