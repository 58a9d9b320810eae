// Stand-in for the Tencent IM SDK (not rebuilt): receives offline push notifications.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
