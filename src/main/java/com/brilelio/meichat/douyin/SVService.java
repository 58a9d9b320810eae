package com.brilelio.meichat.douyin;

import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A user's short videos on the backend: adding uploaded videos to the signed-in user's list and
 * reading a user's list (each video as url plus cover converurl).
 */
class SVService extends BaseHttpService {

    static final String ADD_SV = "/sv/add_sv.php";
    static final String GET_SV_LIST = "/sv/get_sv_list.php";

    void addSV(List<QiniuUploadParams> files, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(ADD_SV))
                .addParams("files", gson.toJson(files))
                .build()
                .execute(contentCallback(callback));
    }

    void getSVList(String userid, ReqCallback<List<TrendsModel.PicturesBean>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(GET_SV_LIST))
                .addParams("userid", userid)
                .build()
                .execute(dataCallback(callback, new TypeToken<List<TrendsModel.PicturesBean>>() {
                }.getType()));
    }
}
