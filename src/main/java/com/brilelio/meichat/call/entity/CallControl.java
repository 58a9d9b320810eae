package com.brilelio.meichat.call.entity;

/**
 * State of the call controls (speaker, microphone, camera) that a call screen keeps and the bottom
 * bar reads to pick its icons.
 */
public class CallControl {
    private boolean speaker = true;
    private boolean micEnalbe = true;
    private boolean backCamera = false;

    public boolean isSpeaker() {
        return speaker;
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    public boolean isMicEnalbe() {
        return micEnalbe;
    }

    public void setMicEnalbe(boolean micEnalbe) {
        this.micEnalbe = micEnalbe;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }
}
