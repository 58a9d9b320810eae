// Stand-in for the Tencent iLive SDK (not rebuilt): SDK constants.
package com.tencent.ilivesdk.adapter;

public class CommonConstants {
    /** Which channel carries signalling; IMSDK = through the IM SDK's login. */
    public enum E_ChannelMode {
        E_ChannelIMSDK
    }
}
