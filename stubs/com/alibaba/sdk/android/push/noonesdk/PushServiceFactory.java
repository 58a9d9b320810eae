// Stand-in for the Aliyun push SDK (not rebuilt, no push server): a device id kept in the app's preferences and a local registration.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
            String id = sp.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_id", id).apply();
            }
            service = new LocalPushService(id);
        }
    }

    /** The service set up by init; null before init. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private final String deviceId;

        LocalPushService(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            // Registration here always ends in onSuccess with a fixed "success" and never calls
            // onFailed, whereas the Aliyun SDK registers with its server and can report failure
            // through onFailed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess("success");
                    }
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
