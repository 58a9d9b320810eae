/*
 * Downloads a message's video cover or video file over HTTP with OkHttp and writes the bytes to
 * the cache path that MessageDBUtils returns for the message's user id. Each method builds a new
 * client, enqueues the request and returns at once. Writing the file and calling the callback
 * happen later on OkHttp's callback thread. On success the callback gets the message, an empty
 * string and the saved path, and failures are only printed.
 */
package com.brilelio.meichat.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brilelio.meichat.common.callback.CustomVideoCallback;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageDBUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class CustomVideoFileDownloadUtils {
    public static CustomVideoFileDownloadUtils customVideoFileDownloadUtils = null;

    /**
     * Created on the first getInstance call and reused afterwards; the instance holds no state of
     * its own.
     */
    public static CustomVideoFileDownloadUtils getInstance() {
        if (customVideoFileDownloadUtils == null) {
            customVideoFileDownloadUtils = new CustomVideoFileDownloadUtils();
        }
        return customVideoFileDownloadUtils;
    }

    /**
     * 下载视频封面文件
     */
    public synchronized void downloadVideoCoverFile(final MessageBean messageBean, final CustomVideoCallback customVideoCallback) {
        //第0步：定义网址url
        String url = messageBean.getImage_thumb_path();
        //第一步 OkHttpClient对象
        OkHttpClient client = new OkHttpClient();

        // The cover URL comes from the message's thumb path, and Request.Builder.url throws for a
        // null or malformed URL before anything is enqueued, so that exception reaches the caller.
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call c = client.newCall(request);

        // synchronized only covers building and enqueuing the call, because the response is
        // handled after this method has returned, so several downloads can still run at once.
        c.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //操作流
                BufferedSink bufferedSink = null;
                //获取文件流
                ResponseBody body = response.body();
                try {
                    // A non-2xx response returns early without calling the callback, and the
                    // finally block still closes the body.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    //获取缓存文件路径
                    String newFilePath = MessageDBUtils.getCusttomSendVoiceCachePath(messageBean.getUser_id());
                    File newFile = new File(newFilePath);
                    //创建一个新的文件(路径，文件名)
                    bufferedSink = Okio.buffer(Okio.sink(newFile));
                    //开始写（写入本地）
                    bufferedSink.writeAll(body.source());
                    // The sink is closed before the callback so the file is fully flushed when the
                    // caller opens newFilePath; the finally block closes it again.
                    bufferedSink.close();
                    if (customVideoCallback != null) {
                        customVideoCallback.success(messageBean, "", newFilePath);
                    }

                } catch (Exception e) {
                    // Exceptions from opening or writing the file end here, so the callback is
                    // skipped and no error reaches the caller.
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    body.close();
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }

    /**
     * 下载视频文件
     */
    public synchronized void downloadVideoFile(final MessageBean messageBean, final CustomVideoCallback customVideoCallback) {
        //第0步：定义网址url
        String url = messageBean.getVoice_path();
        //第一步 OkHttpClient对象
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call c = client.newCall(request);

        // There is no status check in this method: whatever body the server returns, including one
        // for an error status, is written to the file and reported through success.
        c.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //操作流
                BufferedSink bufferedSink = null;
                //获取文件流
                ResponseBody body = response.body();
                try {
                    //获取缓存文件路径
                    String newFilePath = MessageDBUtils.getCusttomSendVoiceCachePath(messageBean.getUser_id());
                    File newFile = new File(newFilePath);
                    //创建一个新的文件(路径，文件名)
                    bufferedSink = Okio.buffer(Okio.sink(newFile));
                    //开始写（写入本地）
                    bufferedSink.writeAll(body.source());
                    bufferedSink.close();
                    // The callback is optional, and with null the file is simply saved without
                    // notice.
                    if (customVideoCallback != null) {
                        customVideoCallback.success(messageBean, "", newFilePath);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }
}
