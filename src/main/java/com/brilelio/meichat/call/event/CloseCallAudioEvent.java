package com.brilelio.meichat.call.event;

/**
 * Posted when a speed-match call has ended and its call view is to be closed.
 */
public class CloseCallAudioEvent {
    public boolean isClose;

    public CloseCallAudioEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
