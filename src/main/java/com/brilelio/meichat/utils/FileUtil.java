package com.brilelio.meichat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brilelio.meichat.app.MiChatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's file places and small file helpers. Everything lives under the app's own external
 * files folder (its internal one when there is no external storage):
 * voice/ for recordings, head/ for the user's avatar, video/ for the player cache, image/ for
 * pictures made by the app and temp/ for downloads.
 */
public class FileUtil {

    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    private static final String ROOT = rootDir();

    /** Folder of the speech recordings; a recording's file is this folder plus its id. */
    public static final String BAIDU_VOICE_DIR = ROOT + "voice" + File.separator;
    /** The raw PCM of the current recording. */
    public static final String BAIDU_VOICE_PCM_PATH = BAIDU_VOICE_DIR + "record.pcm";
    /** The current recording after conversion (see Pcm2Mp3Utils). */
    public static final String BAIDU_VOICE_MP3_PATH = BAIDU_VOICE_DIR + "record.mp3";
    /** The user's own avatar, as last downloaded. */
    public static final String PRIVATE_HEAD_PATH = ROOT + "head" + File.separator + "head.jpg";
    /** Cache folder of the video player. */
    public static final String VIDEO_PATH = ROOT + "video" + File.separator;
    private static final String IMAGE_DIR = ROOT + "image" + File.separator;
    private static final String TEMP_DIR = ROOT + "temp" + File.separator;

    private static String rootDir() {
        Context context = MiChatApplication.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "michat");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Makes the app's folders. */
    public static void createCacheDir() {
        for (String dir : new String[]{BAIDU_VOICE_DIR, VIDEO_PATH, IMAGE_DIR, TEMP_DIR,
                new File(PRIVATE_HEAD_PATH).getParent()}) {
            new File(dir).mkdirs();
        }
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Size in bytes, 0 for a missing file. */
    public static long getFileLen(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** Null for an empty path. */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** Copies a file, making the target's folder; false if it could not. */
    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(toPath);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap as PNG under the image folder; its path, or null if it could not. */
    public static String createCacheImageToFile(Bitmap bitmap, String fileName) {
        File file = bitmap2File(bitmap, fileName);
        return file == null ? null : file.getAbsolutePath();
    }

    /** Saves the bitmap as PNG under the image folder; the file, or null if it could not. */
    public static File bitmap2File(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(IMAGE_DIR);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A new empty file in the temp folder, named for its type. */
    public static File getTempFile(FileType type) throws IOException {
        File dir = new File(TEMP_DIR);
        dir.mkdirs();
        String suffix;
        switch (type) {
            case IMG:
                suffix = ".jpg";
                break;
            case AUDIO:
                suffix = ".mp3";
                break;
            case VIDEO:
                suffix = ".mp4";
                break;
            default:
                suffix = ".tmp";
        }
        return File.createTempFile(type.name().toLowerCase(), suffix, dir);
    }
}
