/*
 * Integer codes for recognizer engine and wake-up states, plus WHAT_MESSAGE_STATUS as the message
 * kind for status changes. All ten values are distinct, so each identifies one state.
 */
package com.brilelio.meichat.recognizer;

public interface IStatus {
    /**
     * 引擎准备就绪，可以开始说话
     */
    int STATUS_READY = 3;

    /**
     * 检测到用户说话
     */
    int STATUS_SPEAKING = 4;

    /**
     * 正在识别
     */
    int STATUS_RECOGNITION = 5;

    /**
     * 识别结束，结果已经回调
     */
    int STATUS_FINISHED = 6;

    /**
     * 唤醒成功
     */
    int STATUS_WAKEUP_SUCCESS = 7001;

    /**
     * 唤醒退出
     */
    int STATUS_WAKEUP_EXIT = 7003;


    /**
     * 引擎就绪，同时释放掉
     */
    int STATUS_WAITING_READY = 8001;

    /**
     * 停止
     */
    int STATUS_STOPPED = 10;

    /**
     * 引擎初始状态
     */
    int STATUS_NONE = 2;

    /**
     * 识别状态改变
     */
    int WHAT_MESSAGE_STATUS = 9001;

}
