// Stand-in for the Tencent location SDK (not rebuilt, no device): answers with the address in system property "meichat.location.address" (set empty: no fix, error 404), once per request interval, on the main thread.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final String ADDRESS_PROPERTY = "meichat.location.address";
    private static final String DEFAULT_ADDRESS = "广东省深圳市南山区科技园";
    private static TencentLocationManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Starts fixes for listener (the first one at once); 0 when accepted. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (request == null || listener == null) {
            return 1;
        }
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                main.postDelayed(this, request.interval);
                String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
                listener.onLocationChanged(new TencentLocation(address), address.isEmpty() ? 404 : 0, address.isEmpty() ? "no fix" : "OK");
            }
        };
        updates.put(listener, fix);
        main.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            main.removeCallbacks(fix);
        }
    }
}
