// Stand-in for the Tencent iLive SDK (not rebuilt): keeps the app ids and channel mode it is set up with.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.ilivesdk.adapter.CommonConstants;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private Context context;
    private int appId;
    private int accountType;
    private CommonConstants.E_ChannelMode channelMode = CommonConstants.E_ChannelMode.E_ChannelIMSDK;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.accountType = accountType;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        channelMode = mode;
    }
}
