package com.brilelio.meichat.chat.entity;

/**
 * Why a call may not start: the message, the button to offer (null for none) and the quick-pay
 * link behind it.
 */
public class CallCheck {

    private String content;
    private String buttonname;
    private String quick_pay;

    public String getContent() {
        return content;
    }

    public String getbuttonname() {
        return buttonname;
    }

    public String getQuick_pay() {
        return quick_pay;
    }
}
