// Stand-in for the Tencent IM SDK (not rebuilt): facts about a video (its length in seconds).
package com.tencent;

public class TIMVideo {
    private long duration;

    public void setDuaration(long duration) {
        this.duration = duration;
    }

    public long getDuaration() {
        return duration;
    }
}
