// Stand-in for the Tencent AV SDK (not rebuilt): names the video view of one room member.
package com.tencent.av.sdk;

public class AVView {
    public String identifier;

    public AVView(String identifier) {
        this.identifier = identifier;
    }
}
