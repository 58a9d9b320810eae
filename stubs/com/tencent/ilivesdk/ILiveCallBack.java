// Stand-in for the Tencent iLive SDK (not rebuilt): result of an iLive operation.
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
