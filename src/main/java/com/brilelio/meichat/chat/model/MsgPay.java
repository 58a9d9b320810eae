package com.brilelio.meichat.chat.model;

/**
 * What sending a message to a user costs: the prompt's title and hint, and the amount Num.
 * ChatService sends it along as a custom element {"title","hint","Ext","userid","Num"}.
 */
public class MsgPay {
    public String title;
    public String hint;
    public String ext;
    public String userid;
    public double Num;

    public MsgPay(String title, String hint, String ext, String userid, double Num) {
        this.title = title;
        this.hint = hint;
        this.ext = ext;
        this.userid = userid;
        this.Num = Num;
    }
}
