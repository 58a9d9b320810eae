// Stand-in for the Tencent IM SDK (not rebuilt): one element (text, sound, custom data) of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
