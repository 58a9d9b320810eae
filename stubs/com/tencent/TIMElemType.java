// Stand-in for the Tencent IM SDK (not rebuilt): kind of a message element.
package com.tencent;

public enum TIMElemType {
    Text, Image, Sound, Video, Custom
}
