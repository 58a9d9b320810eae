// Stand-in for the Tencent call SDK (not rebuilt): who calls, with what user info, and when.
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private final String sponsorId;
    private final String userInfo;
    private final long timeStamp;

    public ILVIncomingNotification(String sponsorId, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
