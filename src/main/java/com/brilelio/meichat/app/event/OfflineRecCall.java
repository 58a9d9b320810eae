/*
 * Process-wide static values: two int wait times, 8000 and 2000, and two boolean flags that start
 * as false.
 */
package com.brilelio.meichat.app.event;

public class OfflineRecCall {

    public static int appLunchTime = 8000;

    public static int recvCallWaitTime = 2000;

    public static boolean initFlag = false;
    //初始化完成标识

    public static boolean recEndCallFlag = false;//接受到电话挂断指令

}
