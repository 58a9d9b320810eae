// Stand-in for the Tencent IM SDK (not rebuilt): callback of an IM operation without a result.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
