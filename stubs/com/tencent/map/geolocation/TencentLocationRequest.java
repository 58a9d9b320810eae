// Stand-in for the Tencent location SDK (not rebuilt): how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
