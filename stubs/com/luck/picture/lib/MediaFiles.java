// Stand-in for PictureSelector's old API (com.luck.picture.lib): copies, crops and compresses picked files in the app's cache folder.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MediaFiles {

    private static final int CROP_MAX_SIDE = 2048;
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    private MediaFiles() {
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + (extension == null ? "" : "." + extension));
    }

    /** A file path for the uri: file uris as they are, other content copied into the cache folder. */
    static String copy(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = newFile(context, MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri)));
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
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }

    static String save(Context context, Bitmap bitmap, boolean png, int quality) {
        File out = newFile(context, png ? "png" : "jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            out.delete();
            return null;
        }
    }

    /** Decodes the picture at about maxSide pixels on its longer side at most; null if it is no picture. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Cuts the largest centred area of the aspectX:aspectY shape (the whole picture when no shape
     * is given), scales it down to width x height when that is smaller, and saves it.
     */
    static String crop(Context context, String path, int aspectX, int aspectY, int width, int height, boolean png, int quality) {
        Bitmap source = decode(path, CROP_MAX_SIDE);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        if (width > 0 && height > 0 && width < w && height < h) {
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return save(context, cropped, png, quality);
    }

    /** Saves a JPEG copy scaled down to COMPRESS_MAX_SIDE on its longer side. */
    static String compress(Context context, String path) {
        Bitmap source = decode(path, COMPRESS_MAX_SIDE);
        if (source == null) {
            return null;
        }
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer > COMPRESS_MAX_SIDE) {
            float scale = COMPRESS_MAX_SIDE / (float) longer;
            source = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        }
        return save(context, source, false, COMPRESS_QUALITY);
    }
}
