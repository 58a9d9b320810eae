package com.brilelio.meichat.home.event;

/**
 * Asks open gift popups to close when isClose is true.
 */
public class CloseDialogEvent {
    public boolean isClose;

    public CloseDialogEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
