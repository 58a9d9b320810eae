// Stand-in for the Tencent location SDK (not rebuilt): one location fix.
package com.tencent.map.geolocation;

public class TencentLocation {
    private final String address;

    TencentLocation(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
