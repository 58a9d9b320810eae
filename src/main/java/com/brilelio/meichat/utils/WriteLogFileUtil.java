package com.brilelio.meichat.utils;

import android.content.Context;

import com.brilelio.meichat.app.MiChatApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends diagnostic lines ("time tag: message") to log/michat_yyyyMMdd.log in the app's files
 * folder, one file per day, so call and speech problems can be looked at afterwards.
 */
public class WriteLogFileUtil {

    public static synchronized void writeFileToSD(String tag, String message) {
        Context context = MiChatApplication.getContext();
        if (context == null) {
            return;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(dir, "michat_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + message + "\n";
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
