// Stand-in for the Tencent IM SDK (not rebuilt): identifies one message of a conversation (carried as a value only).
package com.tencent;

public class TIMMessageLocator {
}
