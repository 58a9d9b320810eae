package com.brilelio.meichat.ugc.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records one clip through the device's camera app (the camera is the device's; this screen only
 * drives it) and returns it to the caller: RESULT_OK with the file in "path" and its length in ms
 * in "duration". The record_config_* extras set the longest clip (max_duration, ms), the shortest
 * accepted one (min_duration, ms) and the quality (resolution 2 and up asks for high quality);
 * the bit rate, fps, gop and aspect ratio have no counterpart in the camera app's intent.
 */
public class TCVideoRecordActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private int minDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        minDuration = getIntent().getIntExtra("record_config_min_duration", 0);
        if (savedInstanceState != null) {
            return;
        }
        int maxDuration = getIntent().getIntExtra("record_config_max_duration", 60 * 1000);
        int resolution = getIntent().getIntExtra("record_config_resolution", 0);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration / 1000);
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, resolution >= 2 ? 1 : 0);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
            long duration = readDuration(file);
            if (duration > 0 && duration < minDuration) {
                file.delete();
                Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            } else {
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()).putExtra("duration", duration));
            }
        }
        finish();
    }

    /**
     * The clip's length in ms, or 0 when it cannot be read.
     */
    private long readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
