package com.brilelio.meichat.chat.ExCallOption;

import com.tencent.callsdk.ILVCallOption;

/**
 * Call option for accepting an iLive call from hostId with the given call type.
 */
public class ExCallAcceptOption extends ILVCallOption {
    public ExCallAcceptOption(String hostId, int callType) {
        super(hostId);
        setCallType(callType);
    }
}
