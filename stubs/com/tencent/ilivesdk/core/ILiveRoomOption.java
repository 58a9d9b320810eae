// Stand-in for the Tencent iLive SDK (not rebuilt): room options; here only the view-request callback type.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

public class ILiveRoomOption {
    /** Answers a request for the members' video views. */
    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg);
    }
}
