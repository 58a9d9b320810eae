package com.brilelio.meichat.new_message_db;

/**
 * Told about a failed send; the sender hands the code to SendMessage.parseData, which opens the pay
 * page when the code says the balance is too low.
 */
public interface ChatNoMoneyCallBack {
    void noMonkey(int code, String message);
}
