// Stand-in for the Tencent location SDK (not rebuilt): receives fixes (error 0 = success) and provider status.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
