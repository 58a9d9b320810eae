package com.brilelio.meichat.chat.ExCallOption;

import com.tencent.callsdk.ILVCallOption;

/**
 * Call option for placing an iLive call to hostId with the given call type.
 */
public class ExCallOption extends ILVCallOption {
    public ExCallOption(String hostId, int callType) {
        super(hostId);
        setCallType(callType);
    }
}
