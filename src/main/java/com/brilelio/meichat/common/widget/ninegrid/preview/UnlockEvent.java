/*
 * Value event that carries an id, a trends flag and an optional list position, plus a nested
 * DeleteEvent that carries only a position.
 */
package com.brilelio.meichat.common.widget.ninegrid.preview;

public class UnlockEvent {
    private String id;
    private boolean isTrends;
    private int position;

    public UnlockEvent(String id, boolean isTrends, int position) {
        this.id = id;
        this.isTrends = isTrends;
        this.position = position;
    }

    /**
     * Position is left at its default 0, so getPosition cannot tell this event apart from one
     * built with an explicit position 0.
     */
    public UnlockEvent(String id, boolean isTrends) {
        this.id = id;
        this.isTrends = isTrends;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public boolean isTrends() {
        return isTrends;
    }

    public static class DeleteEvent {
        int position;
        public DeleteEvent(int position) {
            this.position = position;
        }
        public int getPosition() {
            return position;
        }
    }
}
