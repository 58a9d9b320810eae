/*
 * Defines two public static, non-final int error codes, each named by the comment above it.
 */
package com.brilelio.meichat.utils;

public class ErrorCodeUtils {
    //聊天余额不足错误码
    public static int CHAT_NO_MONEY_ERROR_CODE = 120101;
    //获取心跳错误码
    public static int GET_KEEP_ALIVE_ERROR_CODE = 120004;
}
