/*
 * Singleton that registers this device for push by posting the current user id and the Alibaba
 * push device id to the URL from PushApi. The request runs asynchronously through execute, and
 * both outcomes are only logged, so a failed binding is not retried here.
 */
package com.brilelio.meichat.push;

import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;

import okhttp3.Call;

/**
 * <pre>
 *     desc   : 推送相关的网络请求
 * </pre>
 */
public class PushService extends BaseHttpService {

    private static PushService service;

    private PushService() {
    }

    public static PushService getInstance() {
        if (service == null) {
            service = new PushService();
        }
        return service;
    }


    public void bindPushId() {
        // The POST builder and URL pass through BaseHttpService's addCommonParams first, and the
        // request-specific parameters are added to its result.
        addCommonParams(MichatOkHttpUtils.post(), PushApi.getInstance().bindPushId())
                .addParams("userid", AppConstants.SELF_ID)
                .addParams("driveid", PushServiceFactory.getCloudPushService().getDeviceId())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Log.e("233333333333333", "bindPushId: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.d("233333333333333", "bindPushId: " + response);
                    }
                });

    }
}
