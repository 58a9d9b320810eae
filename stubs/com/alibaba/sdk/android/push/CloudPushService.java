// Stand-in for the Aliyun push SDK (not rebuilt): the push channel of this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Registers this device with the push channel; the answer comes on the main thread. */
    void register(Context context, CommonCallback callback);

    /** The id the backend addresses pushes to. */
    String getDeviceId();
}
