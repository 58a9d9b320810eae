// Stand-in for the devil media selector (com.devil.library.media): a window-less fragment that runs one system pick or recording and copies the result to files.
package com.devil.library.media.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.devil.library.media.listener.OnSelectMediaListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaRequestFragment extends Fragment {

    private static final String TAG = "dv_media_request";
    private static final int REQUEST = 0x4d53;

    private Intent request;
    private int maxNum;
    private OnSelectMediaListener listener;

    public static void start(Activity activity, Intent request, int maxNum, OnSelectMediaListener listener) {
        MediaRequestFragment fragment = new MediaRequestFragment();
        fragment.request = request;
        fragment.maxNum = Math.max(1, maxNum);
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            // Recreated by the system without its request: nothing to wait for.
            remove();
            return;
        }
        startActivityForResult(request, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST) {
            return;
        }
        final Activity activity = getActivity();
        final OnSelectMediaListener target = listener;
        remove();
        if (resultCode != Activity.RESULT_OK || data == null || activity == null || target == null) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < maxNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final Context app = activity.getApplicationContext();
        // Copying a video can take a while, so it runs off the main thread; the listener is called
        // back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    String path = toFile(app, uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.onSelectMedia(paths);
                    }
                });
            }
        }).start();
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** A file path for the uri: file uris as they are, other content copied into the cache folder. */
    private static String toFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "dv_media");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (extension == null ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            out.delete();
            return null;
        }
    }
}
