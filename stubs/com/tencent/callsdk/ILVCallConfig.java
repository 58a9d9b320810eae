// Stand-in for the Tencent call SDK (not rebuilt): engine settings.
package com.tencent.callsdk;

public class ILVCallConfig {
    int timeOutSeconds = 30;
    boolean autoBusy;

    /** Seconds an unanswered call rings before it ends. */
    public ILVCallConfig setTimeOut(int seconds) {
        timeOutSeconds = seconds;
        return this;
    }

    /** Whether calls that come in during a call are answered busy by the engine. */
    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }
}
