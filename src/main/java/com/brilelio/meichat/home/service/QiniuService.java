/*
 * Uploads a file through the Qiniu SDK. qiniuUpload first looks for a cached token for a
 * type/fileType/use triple and otherwise asks the backend for one. uploadWith then builds a key
 * under the token's savepath, and upload hands the file to a shared UploadManager. A 401 drops
 * that token from the cache, and only an upload that began with a cached token starts over.
 */
package com.brilelio.meichat.home.service;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.utils.MD5Utils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads files through the Qiniu SDK. The backend hands out upload tokens (cached until shortly
 * before they expire); the upload host is the backend's own host.
 */
public class QiniuService extends BaseHttpService {

    private static QiniuService service;

    /**
     * Tokens keyed by tokenKey; an entry is replaced on each fetch and removed when an upload with
     * it gets 401.
     */
    private final Map<String, QiniuToken> tokens = new HashMap<>();
    private UploadManager uploadManager;
    /**
     * The host the current uploadManager was built for; a different host forces a rebuild.
     */
    private String uploadHost;

    public static QiniuService getInstance() {
        if (service == null) {
            service = new QiniuService();
        }
        return service;
    }

    public interface IQiniuToken {
        void onFailure();

        void onResponse(QiniuToken qiniuToken);
    }

    public interface IQiniuUpload {
        void onFailure(ResponseInfo info);

        void onSuccess(ResponseInfo info, JSONObject response);

        void onTokenExpired();
    }

    public interface IQiniuUploadRes {
        /** info is null when no token could be had. */
        void onFailure(ResponseInfo info);

        void onSuccess(QiniuToken qiniuToken, ResponseInfo info, JSONObject response, List<QiniuUploadParams> params);
    }

    private static String tokenKey(String type, String fileType, String use) {
        // For example, type "1", fileType "jpg" and use "head" give "1/jpg/head"; each distinct
        // triple has its own cached token.
        return type + "/" + fileType + "/" + use;
    }

    /**
     * The cached token for this kind of upload, or null when there is none still valid for a
     * minute.
     */
    public QiniuToken getQiNiuToken(String type, String fileType, String use) {
        QiniuToken token = tokens.get(tokenKey(type, fileType, use));
        // deadline is in seconds and is scaled to milliseconds. Example: a deadline of 1,000,000 s
        // is 1,000,000,000 ms; at now 999,950,000 ms the limit 1,000,010,000 is past it, so the
        // method returns null.
        if (token == null || token.getDeadline() * 1000L < System.currentTimeMillis() + 60_000L) {
            return null;
        }
        return token;
    }

    /**
     * Asks the backend for a new token for this kind of upload and caches it.
     */
    public void getQiNiuToken(final String type, final String fileType, final String use, final IQiniuToken callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(HttpApi.Upload.GET_QINIU_TOKEN))
                .addParams("type", type)
                .addParams("filetype", fileType)
                .addParams("use", use)
                .build()
                .execute(dataCallback(new ReqCallback<QiniuToken>() {
                    @Override
                    public void onSuccess(QiniuToken data) {
                        // A success without data counts as failure, so nothing null is cached.
                        if (data == null) {
                            callback.onFailure();
                            return;
                        }
                        tokens.put(tokenKey(type, fileType, use), data);
                        callback.onResponse(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        callback.onFailure();
                    }
                }, QiniuToken.class));
    }

    private synchronized UploadManager uploadManager() {
        String host = HttpApi.host(MiChatApplication.HOST);
        // The host can change while the app runs, so the manager is rebuilt whenever the host
        // differs; synchronized keeps uploadManager and uploadHost in step.
        if (uploadManager == null || !host.equals(uploadHost)) {
            URI uri = URI.create(host);
            // Points the SDK at a fixed zone made of the backend's host name and port, over plain
            // HTTP, rather than a region of the SDK's choosing.
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{uri.getHost() + ":" + uri.getPort()}))
                    .useHttps(false)
                    .build();
            uploadManager = new UploadManager(config);
            uploadHost = host;
        }
        return uploadManager;
    }

    /**
     * Uploads file under key with token. A refused token (401) drops the cached one and reports
     * onTokenExpired.
     */
    public void upload(File file, String key, final QiniuToken token, final IQiniuUpload callback) {
        // The final null leaves the SDK's default upload options; the handler's key argument k is
        // not used.
        uploadManager().put(file, key, token.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.onSuccess(info, response);
                } else if (info.statusCode == 401) {
                    // Removes the value equal to this token (identity here, as QiniuToken has no
                    // equals), so the next qiniuUpload for the triple fetches a new one.
                    tokens.values().remove(token);
                    callback.onTokenExpired();
                } else {
                    callback.onFailure(info);
                }
            }
        }, null);
    }

    /**
     * Gets a token (cached or new), uploads file under the token's save path and reports the
     * uploaded file as QiniuUploadParams (its URL is the token's public host plus the key). An
     * expired token is renewed once.
     */
    public void qiniuUpload(final File file, final String type, final String fileType, final String use,
                            final IQiniuUploadRes callback) {
        QiniuToken cached = getQiNiuToken(type, fileType, use);
        // A cached token is uploaded with mayRenew true; a freshly fetched token that still gets
        // 401 ends in onFailure(null).
        if (cached != null) {
            uploadWith(file, cached, fileType, use, type, true, callback);
            return;
        }
        getQiNiuToken(type, fileType, use, new IQiniuToken() {
            @Override
            public void onFailure() {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(QiniuToken qiniuToken) {
                uploadWith(file, qiniuToken, fileType, use, type, false, callback);
            }
        });
    }

    private void uploadWith(final File file, final QiniuToken token, final String fileType, final String use,
                            final String type, final boolean mayRenew, final IQiniuUploadRes callback) {
        // For example, savepath "img/" followed by the encrypt16 result of the current
        // milliseconds joined with the file name; the time part gives repeated uploads of one file
        // different keys.
        final String key = token.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + file.getName());
        upload(file, key, token, new IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                callback.onFailure(info);
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject response) {
                QiniuUploadParams params = new QiniuUploadParams();
                params.setType(fileType);
                params.setSize(String.valueOf(file.length()));
                // The stored name is the reply's key when there is a reply, otherwise the local
                // key; hash is null without a reply.
                params.setName(response == null ? key : response.optString("key", key));
                params.setHash(response == null ? null : response.optString("hash", null));
                // The public URL uses the local key, not the reply's, appended directly to
                // cdnhost.
                params.setImgUrl(token.getCdnhost() + key);
                List<QiniuUploadParams> list = new ArrayList<>();
                list.add(params);
                callback.onSuccess(token, info, response, list);
            }

            @Override
            public void onTokenExpired() {
                if (mayRenew) {
                    // The 401 already removed the token, so qiniuUpload normally finds none cached
                    // and fetches a new one, which is then used with mayRenew false.
                    qiniuUpload(file, type, fileType, use, callback);
                } else {
                    callback.onFailure(null);
                }
            }
        });
    }
}
