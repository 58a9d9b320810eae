/*
 * Declares a class-wide log tag, a static CustomCancelMsgBean slot that starts out null, and a
 * static cancelOneMsg entry point that takes a TIMMessage.
 */
package com.brilelio.meichat.message;

import com.brilelio.meichat.chat.bean.CustomCancelMsgBean;
import com.tencent.TIMMessage;

public class CancelSendMessage  {
    public static String TAG = CancelSendMessage.class.getSimpleName();
    static CustomCancelMsgBean customCancelMsgBean =  null;

    public static void cancelOneMsg(TIMMessage message){
    }

}
