package com.brilelio.meichat.chat.event;

/**
 * The listed peers have read this user's messages.
 */
public class ReadReceiptEvent {
    public String[] peers;

    public ReadReceiptEvent(String[] peers) {
        this.peers = peers;
    }
}
