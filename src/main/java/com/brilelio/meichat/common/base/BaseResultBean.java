package com.brilelio.meichat.common.base;

/**
 * A whole backend reply read straight into a bean: errno (0 success), content (the message) and
 * data.
 */
public class BaseResultBean<T> {

    protected int errno;
    protected String content;
    protected T data;

    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public T getData() {
        return data;
    }
}
