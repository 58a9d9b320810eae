/*
 * Sends the feature's two POST requests and turns each reply into a typed result for a
 * ReqCallback. Each request starts from the inherited common parameters, targets a URL from
 * ThroughTrainApi, and is parsed with the inherited gson. Transport errors and parse exceptions
 * both reach onFail with code -1. A reply that parses reports onSuccess, or onFail with its own
 * errno and content, depending on isSuccess.
 */
package com.brilelio.meichat.through_train.service;

import android.util.Log;

import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.through_train.bean.CarPermissionBean;
import com.brilelio.meichat.through_train.bean.CarUserResult;

import okhttp3.Call;

public class ThroughTrainService extends BaseHttpService {

    private static ThroughTrainService service;

    private ThroughTrainService() {
    }

    public static ThroughTrainService getInstance() {

        if (service == null) {
            service = new ThroughTrainService();
        }
        return service;
    }

    /**
     * Fetches the user's car permission data, and the caller receives the whole parsed bean. With
     * a null callback the reply is only logged.
     */
    public void getCarPermission(final ReqCallback<CarPermissionBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), ThroughTrainApi.getInstance().getCarPermission()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                if (callback != null) {
                    callback.onFail(-1, "网络出错啦");
                }
            }

            @Override
            public void onResponse(String response, long id) {
                Log.d("2333333333333", "getCarPermission: "+response);
                try {
                    if (callback != null) {
                        CarPermissionBean carPermissionBean = ThroughTrainService.this.gson.fromJson(response, CarPermissionBean.class);
                        if (carPermissionBean.isSuccess()) {
                            callback.onSuccess(carPermissionBean);
                        } else {
                            callback.onFail(carPermissionBean.getErrno(), carPermissionBean.getContent());
                        }
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside callback.onSuccess or onFail, so
                    // a failing success handler ends in onFail(-1, message) as well.
                    callback.onFail(-1, e.getMessage());
                }
            }
        });

    }


    /**
     * Fetches one page of users for a menu type. Page is sent as its decimal string, so page 3
     * goes over the wire as "3". Each call is a fresh request with nothing cached.
     */
    public void getCarUserList(String type, int page, final ReqCallback<CarUserResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), ThroughTrainApi.getInstance().getCarUserList()).addParams("type", type).addParams("page", String.valueOf(page)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                if (callback != null) {
                    callback.onFail(-1, "网络出错啦");
                }
            }

            @Override
            public void onResponse(String response, long id) {
                Log.d("23333333333333", "getCarUserList onResponse: "+response);

                try {
                    if (callback != null) {
                        CarUserResult carUserResult = ThroughTrainService.this.gson.fromJson(response, CarUserResult.class);
                        if (carUserResult.isSuccess()) {
                            callback.onSuccess(carUserResult);
                        } else {
                            callback.onFail(carUserResult.getErrno(), carUserResult.getContent());
                        }
                    }
                } catch (Exception e) {
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }
}
