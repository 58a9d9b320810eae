// Stand-in for the Tencent IM SDK (not rebuilt): kind of a conversation.
package com.tencent;

public enum TIMConversationType {
    C2C
}
