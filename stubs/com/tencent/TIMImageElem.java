// Stand-in for the Tencent IM SDK (not rebuilt): picture element; the picture is the file at its path.
package com.tencent;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
