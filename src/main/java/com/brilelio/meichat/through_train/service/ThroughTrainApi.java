/*
 * Builds this feature's endpoint URLs by joining the shared base URL, the fixed module path and a
 * script name. A single instance is created on first use and reused after that.
 */
package com.brilelio.meichat.through_train.service;

import com.brilelio.meichat.common.api.HttpApi;

public class ThroughTrainApi {
    private static String MODULE = "/through_train";

    private static ThroughTrainApi throughTrainApi;

    private ThroughTrainApi() {
    }

    public static ThroughTrainApi getInstance() {
        if (throughTrainApi == null) {
            throughTrainApi = new ThroughTrainApi();
        }
        return throughTrainApi;
    }


    public String getCarPermission() {
        return HttpApi.BASE_URL + MODULE + "/get_car.php";
    }

    public String getCarUserList() {
        return HttpApi.BASE_URL + MODULE + "/get_user_list.php";
    }
}
