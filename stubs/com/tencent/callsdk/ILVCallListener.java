// Stand-in for the Tencent call SDK (not rebuilt): state changes of calls.
package com.tencent.callsdk;

public interface ILVCallListener {
    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int iExceptionId, int errCode, String errMsg);
}
