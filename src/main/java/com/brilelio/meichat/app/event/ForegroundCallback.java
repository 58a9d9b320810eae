/*
 * Declares one method, getForegroundCallback, which receives the state as a single boolean.
 */
package com.brilelio.meichat.app.event;

/**
 * 前后台显示状态接口
 */
public interface ForegroundCallback{
    public void getForegroundCallback(boolean resule);
}
