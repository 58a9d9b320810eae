// Stand-in for the Tencent IM SDK (not rebuilt): how a conversation's messages are received.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
