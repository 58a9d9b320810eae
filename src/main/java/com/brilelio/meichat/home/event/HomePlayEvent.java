package com.brilelio.meichat.home.event;

/**
 * Posted when a home list page is left: lists that play voice clips stop them.
 */
public class HomePlayEvent {
    private boolean stop = true;

    public boolean isStop() {
        return stop;
    }
}
