/*
 * Wraps a chat text either as a new IM message holding one text element, or as a view over an
 * element already inside a received message; the description and the summary are both the
 * element's text, and a null text reads as an empty string.
 */
package com.brilelio.meichat.chat.entity;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

public class TextMessage extends ChatMessage {

    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    public TextMessage(TIMMessage message, int elemIndex) {
        this.message = message;
        this.elemIndex = elemIndex;
    }

    @Override
    public String getDesc() {
        String text = ((TIMTextElem) getElement()).getText();
        return text == null ? "" : text;
    }

    @Override
    public String getSummary() {
        return getDesc();
    }
}
