/*
 * Downloads a voice message's audio with OkHttp and saves it to the cache path that MessageDBUtils
 * returns for the message's user id. downloadFile then posts an UpdateVoiceDownloadPath event on
 * the default EventBus and stores the path in the message database, but only when the file is
 * non-empty. downloadFileAndPlay hands the path to a CustomVoiceCallback instead. Both return
 * right after enqueueing and log progress under the DOWNLOAD tag.
 */
package com.brilelio.meichat.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brilelio.meichat.chat.event.UpdateVoiceDownloadPath;
import com.brilelio.meichat.common.callback.CustomVoiceCallback;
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

import org.greenrobot.eventbus.EventBus;

public class CustomVoiceFileDownloadUtils {
    public static CustomVoiceFileDownloadUtils customVoiceFileDownloadUtils = null;

    /**
     * Created on the first getInstance call and reused afterwards; the methods keep no state on
     * the instance.
     */
    public static CustomVoiceFileDownloadUtils getInstance() {
        if (customVoiceFileDownloadUtils == null) {
            customVoiceFileDownloadUtils = new CustomVoiceFileDownloadUtils();
        }
        return customVoiceFileDownloadUtils;
    }

    /**
     * 下载文件
     */
    public synchronized void downloadFile(final MessageBean messageBean) {
        //第0步：定义网址url
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        // The audio URL is read from the message's video path field.
        String url = messageBean.getVideo_path();
        //第一步 OkHttpClient对象
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call c = client.newCall(request);
        c.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");

            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //操作流
                BufferedSink bufferedSink = null;
                //获取文件流
                ResponseBody body = response.body();
                try {
                    // Non-2xx responses are logged with their status code and skipped, and the
                    // finally block still closes the body.
                    if (!response.isSuccessful()) {
                        Log.i("DOWNLOAD", "download failed, code=" + response.code());
                        return;
                    }
                    //获取缓存文件路径
                    String newFilePath = MessageDBUtils.getCusttomSendVoiceCachePath(messageBean.getUser_id());
                    File newFile = new File(newFilePath);
                    //创建一个新的文件(路径，文件名)
                    bufferedSink = Okio.buffer(Okio.sink(newFile));
                    //开始写（写入本地）
                    bufferedSink.writeAll(body.source());
                    // Closing the sink here flushes the buffer, so the length check below sees the
                    // whole file.
                    bufferedSink.close();

                    // Only a non-empty file is announced and saved to the database. A zero-length
                    // download is written to the SD log, and the message's stored path is not
                    // updated.
                    if (FileUtil.getFileLen(new File(newFilePath)) > 0) {
                        // The event is posted before the database update, so subscribers may see
                        // the new path before it is stored.
                        EventBus.getDefault().post(new UpdateVoiceDownloadPath(messageBean.getUser_id(), messageBean.getMsg_id(), messageBean.getMsg_seq(), newFilePath));
                        MessageDBUtils.updateCustomVoicePath(messageBean, newFilePath);
                    } else {
                        WriteLogFileUtil.writeFileToSD("CustomVoiceFileDownloadUtils", "downloadFile size is 0");
                    }
                    // "download success" is logged even when the file turned out empty.
                    Log.i("DOWNLOAD", "download success");
                    final long endTime = System.currentTimeMillis();
                    Log.i("DOWNLOAD", "totalTime=" + (endTime - startTime));
                } catch (Exception e) {
                    // An exception from writing, the length check, the event or the database
                    // update ends here and is only logged.
                    ThrowableExtension.printStackTrace(e);
                    Log.i("DOWNLOAD", "download failed");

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
     * 下载文件,并通过回调交给调用方播放
     */
    public synchronized void downloadFileAndPlay(final MessageBean messageBean, final CustomVoiceCallback customVoiceCallback) {
        //第0步：定义网址url
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        String url = messageBean.getVideo_path();
        //第一步 OkHttpClient对象
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call c = client.newCall(request);

        c.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures only print the stack trace, and the callback is not told, so a
                // caller waiting to play gets no signal.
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
                    if (!response.isSuccessful()) {
                        Log.i("DOWNLOAD", "download failed, code=" + response.code());
                        return;
                    }
                    //获取缓存文件路径
                    String newFilePath = MessageDBUtils.getCusttomSendVoiceCachePath(messageBean.getUser_id());
                    File newFile = new File(newFilePath);
                    //创建一个新的文件(路径，文件名)
                    bufferedSink = Okio.buffer(Okio.sink(newFile));
                    //开始写（写入本地）
                    bufferedSink.writeAll(body.source());
                    bufferedSink.close();
                    // customVoiceCallback is called without a null check, so callers must pass
                    // one; a NullPointerException here is caught below and logged as a failed
                    // download.
                    customVoiceCallback.success(messageBean, newFilePath);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    Log.i("DOWNLOAD", "download failed");

                } finally {
                    body.close();
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }
}
