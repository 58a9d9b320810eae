// Stand-in for PictureSelector's old API (com.luck.picture.lib): the settings chain of one pick, started with forResult.
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * The pick runs in the system picker or camera, which draw their own screens: the look settings
 * (theme, columns, previews, camera button, thumbnail size, crop frame and grid, rotate and zoom,
 * gifs) are accepted and have nothing to change. Cropping and compressing are done on the returned
 * files by PictureSelector.obtainMultipleResult.
 */
public final class PictureSelectionModel {

    /** The last started request; obtainMultipleResult reads its settings. */
    static PictureSelectionModel lastRequest;

    private final PictureSelector selector;
    final int mimeType;
    private final boolean camera;
    Context appContext;
    Uri cameraOutput;

    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    boolean enableCrop;
    boolean compress;
    int aspectX;
    int aspectY;
    int cropWidth;
    int cropHeight;
    boolean png;
    int cropQuality = 90;
    private int videoQuality = 1;
    private int recordVideoSecond;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    int maxCount() {
        return selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        return this;
    }

    /** The system picker takes what the user taps: at least one is always returned. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Length limit of the videos listed; the system picker lists them all. */
    public PictureSelectionModel videoSecond(int seconds) {
        return this;
    }

    /** Compression is done one way (scaled down, JPEG); grade and mode are accepted. */
    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel compressMode(@PictureConfig.CompressMode int mode) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(@PictureConfig.SelectionMode int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        this.enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        this.compress = enable;
        return this;
    }

    /** Shape of the crop, e.g. 1:1 or 3:4. */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /** Size of the cropped picture; ignored when larger than the cropped area. */
    public PictureSelectionModel cropWH(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    /** The cropped picture is saved as PNG instead of JPEG. */
    public PictureSelectionModel isPng(boolean png) {
        this.png = png;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.cropQuality = quality;
        return this;
    }

    /** Camera video quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    /** Longest camera recording, in seconds. */
    public PictureSelectionModel recordVideoSecond(int seconds) {
        this.recordVideoSecond = seconds;
        return this;
    }

    /** Starts the pick; the result comes to the caller's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Context context = selector.getContext();
        appContext = context.getApplicationContext();
        Intent intent;
        if (camera) {
            boolean video = mimeType == PictureMimeType.ofVideo();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
                if (recordVideoSecond > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
                }
            } else {
                cameraOutput = newImageUri(context);
                if (cameraOutput != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
            if (maxCount() > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        lastRequest = this;
        selector.startForResult(intent, requestCode);
    }

    /**
     * Same as forResult(requestCode). sex only tunes the selector's own screen, and the system
     * picker has none.
     */
    public void forResult(int requestCode, String sex) {
        forResult(requestCode);
    }

    /** A new entry in the shared pictures for the camera to write to, or null where none can be made. */
    private static Uri newImageUri(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
