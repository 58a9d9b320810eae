/*
 * Reads the bundled place list JSON asset on a background thread and parses it with Gson into a
 * GlobalBean; any read or parse error is logged and replaced by an empty list structure.
 */
package com.brilelio.meichat.personal.model;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the place list (assets/global_area.json) off the main thread; callers take the result in
 * onPostExecute.
 */
public class GlobalTask extends AsyncTask<Void, Void, GlobalBean> {

    private final Context context;

    public GlobalTask(Context context) {
        // Keeps the application context, so the task holds no reference to the calling screen
        // while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected GlobalBean doInBackground(Void... voids) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("global_area.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, GlobalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback has empty city and country lists, so callers can iterate both without a
            // null check.
            return new Gson().fromJson("{\"cityBean\":[],\"earth\":{\"country\":[]}}", GlobalBean.class);
        }
    }
}
