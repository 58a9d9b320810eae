package com.brilelio.meichat.upload;

import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.personal.entity.UpLoadBean;
import com.brilelio.meichat.personal.model.QiniuUploadParams;

import java.util.List;

/**
 * Registers files already uploaded to the storage host (see QiniuService) with the backend.
 */
public class UploadFileService extends BaseHttpService {

    /**
     * Registers uploaded files of a type ("image"); status "Y" makes an uploaded avatar the one in
     * use. Success gives its URLs.
     */
    public void uploadFile(String type, String status, List<QiniuUploadParams> files, ReqCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(HttpApi.Upload.UPLOAD_FILE))
                .addParams("type", type)
                .addParams("status", status)
                .addParams("files", gson.toJson(files))
                .build()
                .execute(dataCallback(callback, UpLoadBean.class));
    }

    /**
     * Submits an uploaded selfie for the real-person check; success gives the server's message.
     */
    public void uploadAuth(String imageUrl, List<QiniuUploadParams> files, final ReqCallback<Object> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(HttpApi.Upload.UPLOAD_AUTH))
                .addParams("photo", imageUrl)
                .addParams("files", gson.toJson(files))
                .build()
                .execute(contentCallback(new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        callback.onFail(error, message);
                    }
                }));
    }
}
