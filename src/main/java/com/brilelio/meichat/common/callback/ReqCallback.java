package com.brilelio.meichat.common.callback;

/**
 * The outcome of one backend request: the parsed result, or the server's errno (or a local code)
 * with its message.
 */
public interface ReqCallback<T> {

    void onSuccess(T data);

    void onFail(int error, String message);
}
