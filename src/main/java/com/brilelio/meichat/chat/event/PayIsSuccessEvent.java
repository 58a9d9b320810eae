package com.brilelio.meichat.chat.event;

/**
 * The server reported a payment (pay tip of the given type).
 */
public class PayIsSuccessEvent {
    public String type;

    public PayIsSuccessEvent(String type) {
        this.type = type;
    }
}
