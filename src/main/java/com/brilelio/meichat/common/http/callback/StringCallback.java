package com.brilelio.meichat.common.http.callback;

import okhttp3.Call;

/**
 * Receives one request's outcome on the main thread: the body as text, or the failure. id is the
 * request's number.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, long id);

    public abstract void onResponse(String response, long id);
}
