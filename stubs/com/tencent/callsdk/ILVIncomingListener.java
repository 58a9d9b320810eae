// Stand-in for the Tencent call SDK (not rebuilt): a call comes in.
package com.tencent.callsdk;

public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
