// Stand-in for the QQ open SDK (not rebuilt): answer of a QQ operation.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
