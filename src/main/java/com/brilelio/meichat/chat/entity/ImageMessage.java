package com.brilelio.meichat.chat.entity;

import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

public class ImageMessage extends ChatMessage {

    /**
     * @param isOri true when the picture is the original file rather than a compressed copy; the
     *              file at path is sent either way
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    public ImageMessage(TIMMessage message, int elemIndex) {
        this.message = message;
        this.elemIndex = elemIndex;
    }

    public String getPath() {
        return ((TIMImageElem) getElement()).getPath();
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
