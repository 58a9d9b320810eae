// Stand-in for the Tencent call SDK (not rebuilt): options of one call, chainable; subclassed by the app.
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * The stub's ILVCallManager reads only callType, autoCamera and the two listeners. Tips, the
 * custom parameter, the host id and the other settings are stored but never sent anywhere.
 */
public class ILVCallOption {
    String hostId = "";
    String callTips = "";
    String customParam = "";
    String controlRole = "";
    int callType = 1;
    int heartBeatInterval;
    boolean imSupport = true;
    boolean onlineCall = true;
    boolean autoCamera;
    ILVBCallMemberListener memberListener;
    ILiveRoomOption.onRequestViewListener requestViewListener;

    public ILVCallOption() {
    }

    public ILVCallOption(String hostId) {
        this.hostId = hostId == null ? "" : hostId;
    }

    public ILVCallOption callTips(String tips) {
        callTips = tips;
        return this;
    }

    public ILVCallOption customParam(String param) {
        customParam = param;
        return this;
    }

    public ILVCallOption controlRole(String role) {
        controlRole = role;
        return this;
    }

    public ILVCallOption setCallType(int type) {
        callType = type;
        return this;
    }

    public ILVCallOption heartBeatInterval(int seconds) {
        heartBeatInterval = seconds;
        return this;
    }

    public ILVCallOption imsupport(boolean support) {
        imSupport = support;
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        onlineCall = online;
        return this;
    }

    public ILVCallOption autoCamera(boolean open) {
        autoCamera = open;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        memberListener = listener;
        return this;
    }

    public ILVCallOption setRequestViewLisenter(ILiveRoomOption.onRequestViewListener listener) {
        requestViewListener = listener;
        return this;
    }
}
