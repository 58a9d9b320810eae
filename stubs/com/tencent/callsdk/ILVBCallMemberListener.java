// Stand-in for the Tencent call SDK (not rebuilt): camera and microphone changes of call members.
package com.tencent.callsdk;

public interface ILVBCallMemberListener {
    void onCameraEvent(String id, boolean bEnable);

    void onMicEvent(String id, boolean bEnable);
}
