package com.brilelio.meichat.common.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One backend reply: {"errno": 0, "content": "...", "data": ...}. errno 0 is success. The whole
 * reply stays readable through getJsonResp for the top-level fields some calls pick up.
 */
public class ResponseResult {

    private int errno;
    private String content;
    private JsonElement jsonData;
    private JsonObject jsonResp;

    public ResponseResult(int errno, String content, JsonElement jsonData, JsonObject jsonResp) {
        this.errno = errno;
        this.content = content;
        this.jsonData = jsonData;
        this.jsonResp = jsonResp;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    /**
     * The "data" element: null when the reply has none, JsonNull when it is null.
     */
    public JsonElement getJsonData() {
        return jsonData;
    }

    public JsonObject getJsonResp() {
        return jsonResp;
    }
}
