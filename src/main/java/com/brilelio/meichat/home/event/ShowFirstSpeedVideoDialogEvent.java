package com.brilelio.meichat.home.event;

/**
 * The first-time speed-match guide. show is 1 (show requested), 2 (home list loaded), or, when
 * posted to the home screen, the Y position in pixels where the guide points. MainFragment also
 * keeps one instance to record which of the two conditions have arrived.
 */
public class ShowFirstSpeedVideoDialogEvent {
    private int show;
    private boolean showDialog;
    private boolean loadFinish;

    public ShowFirstSpeedVideoDialogEvent() {
    }

    public ShowFirstSpeedVideoDialogEvent(int show) {
        this.show = show;
    }

    public int getShow() {
        return show;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isLoadFinish() {
        return loadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }
}
