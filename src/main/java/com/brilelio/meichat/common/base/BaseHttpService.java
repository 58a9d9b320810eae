package com.brilelio.meichat.common.base;

import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.login.entity.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Base of the backend services: the shared Gson, the common request fields and the reply parser.
 */
public class BaseHttpService {

    /** Sent when a reply is not a JSON object. */
    public static final int ERRNO_BAD_REPLY = -2;

    protected Gson gson = new Gson();

    /**
     * Points the builder at url and adds what every request carries: the signed-in user (the
     * same X-API-USERID / X-API-PASSWORD headers the web pages get) and the client platform.
     */
    public MichatOkHttpUtils.PostFormBuilder addCommonParams(MichatOkHttpUtils.PostFormBuilder builder, String url) {
        return builder.url(url)
                .addHeader("X-API-USERID", UserSession.getUserid())
                .addHeader("X-API-PASSWORD", UserSession.getPassword())
                .addParams("platform", "android");
    }

    /**
     * Reads errno, content and data from a reply. A reply that is not a JSON object gives
     * ERRNO_BAD_REPLY with the text as content.
     */
    public static ResponseResult parseResponseResult(String response) {
        try {
            JsonObject resp = new JsonParser().parse(response).getAsJsonObject();
            int errno = resp.has("errno") && !resp.get("errno").isJsonNull() ? resp.get("errno").getAsInt() : ERRNO_BAD_REPLY;
            JsonElement content = resp.get("content");
            String text = content == null || content.isJsonNull() ? ""
                    : content.isJsonPrimitive() ? content.getAsString() : content.toString();
            return new ResponseResult(errno, text, resp.get("data"), resp);
        } catch (Exception e) {
            return new ResponseResult(ERRNO_BAD_REPLY, response, null, null);
        }
    }

    /**
     * The message a failed reply hands to onFail: for errno 502 (not enough gold) the pay link in
     * data.gotourl, else the content.
     */
    protected static String failMessage(ResponseResult result) {
        JsonElement data = result.getJsonData();
        if (result.getErrno() == 502 && data != null && data.isJsonObject() && data.getAsJsonObject().has("gotourl")) {
            return data.getAsJsonObject().get("gotourl").getAsString();
        }
        return result.getContent();
    }

    /**
     * Network errors give -1 with the exception text; a reply that is not success gives its errno
     * and failMessage.
     */
    protected abstract static class ReplyCallback<T> extends StringCallback {
        final ReqCallback<T> callback;

        ReplyCallback(ReqCallback<T> callback) {
            this.callback = callback;
        }

        abstract T convert(ResponseResult result, String response);

        @Override
        public void onError(Call call, Exception e, long id) {
            if (callback != null) {
                callback.onFail(-1, e.toString());
            }
        }

        @Override
        public void onResponse(String response, long id) {
            ResponseResult result = parseResponseResult(response);
            if (callback == null) {
                return;
            }
            if (!result.isSuccess()) {
                callback.onFail(result.getErrno(), failMessage(result));
                return;
            }
            T value;
            try {
                value = convert(result, response);
            } catch (Exception e) {
                callback.onFail(ERRNO_BAD_REPLY, e.toString());
                return;
            }
            callback.onSuccess(value);
        }
    }

    /** Success gives the reply's content. */
    protected StringCallback contentCallback(ReqCallback<String> callback) {
        return new ReplyCallback<String>(callback) {
            @Override
            String convert(ResponseResult result, String response) {
                return result.getContent();
            }
        };
    }

    /** Success gives the reply's data read as type (null when the reply has none). */
    protected <T> StringCallback dataCallback(ReqCallback<T> callback, final Type type) {
        return new ReplyCallback<T>(callback) {
            @Override
            T convert(ResponseResult result, String response) {
                JsonElement data = result.getJsonData();
                return data == null || data.isJsonNull() ? null : gson.<T>fromJson(data, type);
            }
        };
    }

    /** Success gives the whole reply read as type. */
    protected <T> StringCallback bodyCallback(ReqCallback<T> callback, final Class<T> type) {
        return new ReplyCallback<T>(callback) {
            @Override
            T convert(ResponseResult result, String response) {
                return gson.fromJson(response, type);
            }
        };
    }

    /**
     * For replies whose bean carries errno and content itself: any reply that parses goes to
     * onSuccess, whatever its errno.
     */
    protected <T> StringCallback anyBodyCallback(final ReqCallback<T> callback, final Class<T> type) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                if (callback != null) {
                    callback.onFail(-1, e.toString());
                }
            }

            @Override
            public void onResponse(String response, long id) {
                if (callback == null) {
                    return;
                }
                T value;
                try {
                    value = gson.fromJson(response, type);
                } catch (Exception e) {
                    callback.onFail(ERRNO_BAD_REPLY, e.toString());
                    return;
                }
                if (value == null) {
                    callback.onFail(ERRNO_BAD_REPLY, response);
                } else {
                    callback.onSuccess(value);
                }
            }
        };
    }
}
