/*
 * Builds form POST requests and runs them on one shared OkHttpClient, passing each reply's body or
 * failure to a StringCallback on the main thread. post() starts a PostFormBuilder, build() turns
 * its fields, headers and files into a RequestCall, and execute() enqueues that call. getClient
 * uses the client given to initClient, or lazily makes one with 25-second connect and read
 * timeouts if none was set. Every RequestCall takes an id from one shared counter and passes it
 * back with its result.
 */
package com.brilelio.meichat.common.http;

import android.os.Handler;
import android.os.Looper;

import com.brilelio.meichat.common.http.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP entry: one shared OkHttpClient (set by MiChatApplication through initClient) and
 * form-post builders whose replies reach a StringCallback on the main thread.
 */
public class MichatOkHttpUtils {

    /**
     * volatile so that the double-checked creation in getClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient client;
    /**
     * Counts the RequestCalls made in this process: the first gets id 1, the next 2.
     */
    private static final AtomicLong ids = new AtomicLong();
    private static Handler mainHandler;

    /**
     * Replaces any client already in use; execute asks getClient each time, so calls executed
     * after this run on the new client.
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (MichatOkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(25, TimeUnit.SECONDS)
                            .readTimeout(25, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Called from OkHttp's worker threads; the Handler on the main looper is made once, on first
     * use, under the class lock.
     */
    static synchronized void runOnMain(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /**
     * A form POST: plain fields are sent url-encoded, and as multipart parts once a file is added.
     */
    public static class PostFormBuilder {
        private String url;
        /**
         * LinkedHashMap keeps fields in the order they were added; adding the same key again
         * replaces its value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<FileInput> files = new ArrayList<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value is sent as an empty field.
         */
        public PostFormBuilder addParams(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public PostFormBuilder params(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    addParams(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        /**
         * A null value leaves the header out, unlike addParams, which sends an empty field.
         */
        public PostFormBuilder addHeader(String key, String value) {
            if (value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            files.add(new FileInput(name, filename, file));
            return this;
        }

        public RequestCall build() {
            RequestBody body;
            // Without files the body is url-encoded. With at least one file everything goes as
            // multipart/form-data, plain fields included, and each file is sent as
            // application/octet-stream under its part name and file name.
            if (files.isEmpty()) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    fb.add(e.getKey(), e.getValue());
                }
                body = fb.build();
            } else {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    mb.addFormDataPart(e.getKey(), e.getValue());
                }
                for (FileInput f : files) {
                    mb.addFormDataPart(f.name, f.filename,
                            RequestBody.create(MediaType.parse("application/octet-stream"), f.file));
                }
                body = mb.build();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(body)
                    .build();
            return new RequestCall(request);
        }
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }

    /**
     * A built request. execute() sends it on OkHttp's threads; a reply with a non-2xx code is an
     * error whose message carries the code.
     */
    public static class RequestCall {
        private final Request request;
        /**
         * Taken when the call is built, not when it is executed, so executing the same RequestCall
         * twice reports the same id both times.
         */
        private final long id = ids.incrementAndGet();

        RequestCall(Request request) {
            this.request = request;
        }

        public Request getRequest() {
            return request;
        }

        public void execute(final StringCallback callback) {
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    deliverError(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A reply outside 200–299 never reaches onResponse; for example, a 404
                        // arrives at onError as an IOException whose message ends with 404.
                        if (!response.isSuccessful()) {
                            deliverError(callback, call, new IOException("request failed , response's code is : " + response.code()));
                            return;
                        }
                        // The body is read here on the OkHttp thread because it can't be read once
                        // the response is closed; only the finished string crosses to the main
                        // thread.
                        final String body = response.body() == null ? "" : response.body().string();
                        if (callback != null) {
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(body, id);
                                }
                            });
                        }
                    } catch (final IOException e) {
                        // Reading the body can fail partway through; that failure goes to onError
                        // just like a network failure.
                        deliverError(callback, call, e);
                    } finally {
                        // Runs after every branch, including the early return for a failed code,
                        // so the response is always closed.
                        response.close();
                    }
                }
            });
        }

        private void deliverError(final StringCallback callback, final Call call, final Exception e) {
            // With no callback, both outcomes are dropped silently.
            if (callback == null) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }

    }
}
