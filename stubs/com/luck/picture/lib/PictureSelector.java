// Stand-in for PictureSelector's old API (com.luck.picture.lib): starts the system picker or camera for a result, and turns the returned Intent into local files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** Picks from the media on the device; mimeType is PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Takes a new photo or video with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Context getContext() {
        return activity != null ? activity : fragment.getContext();
    }

    void startForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The media the last started request returned, copied into local files, with the cropped and
     * compressed copies that request asked for. Empty when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = PictureSelectionModel.lastRequest;
        if (request == null) {
            return result;
        }
        Context context = request.appContext;
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (request.cameraOutput != null) {
            uris.add(request.cameraOutput);
        }
        for (Uri uri : uris) {
            if (paths.size() >= request.maxCount()) {
                break;
            }
            String path = MediaFiles.copy(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // A camera that got no output uri returns only a small picture in the "data" extra.
            String path = MediaFiles.save(context, (Bitmap) data.getExtras().get("data"), false, 100);
            if (path != null) {
                paths.add(path);
            }
        }
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            if (request.mimeType == PictureMimeType.ofImage()) {
                String source = path;
                if (request.enableCrop) {
                    String cut = MediaFiles.crop(context, path, request.aspectX, request.aspectY,
                            request.cropWidth, request.cropHeight, request.png, request.cropQuality);
                    if (cut != null) {
                        media.setCutPath(cut);
                        source = cut;
                    }
                }
                if (request.compress) {
                    String compressed = MediaFiles.compress(context, source);
                    if (compressed != null) {
                        media.setCompressPath(compressed);
                        media.setCompressed(true);
                    }
                }
            }
            result.add(media);
        }
        return result;
    }
}
