package com.brilelio.meichat.chat.event;

import com.brilelio.meichat.new_message_db.MessageBean;

/**
 * A message was revoked (by this user or by the peer).
 */
public class CancelMessageEvent {
    private MessageBean messageBean;

    public CancelMessageEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }
}
