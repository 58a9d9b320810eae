/*
 * Lazily created singleton that builds the push-binding URL by appending "/push" and
 * "/userpush.php" to HttpApi.BASE_URL.
 */
package com.brilelio.meichat.push;

import com.brilelio.meichat.common.api.HttpApi;

/**
 * <pre>
 *     desc   : 推送相关接口
 * </pre>
 */
public class PushApi {


    private static PushApi pushApi;

    private static String MODULE = "/push";

    private PushApi() {

    }


    public static PushApi getInstance() {
        if (pushApi == null) {
            pushApi = new PushApi();
        }
        return pushApi;
    }

    public String bindPushId() {
        return HttpApi.BASE_URL + MODULE + "/userpush.php";
    }
}
