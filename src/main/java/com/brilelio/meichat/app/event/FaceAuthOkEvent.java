/*
 * Event holding three head-photo strings, full, small and middle, copied from its arguments into
 * public temp_ fields.
 */
package com.brilelio.meichat.app.event;

public class FaceAuthOkEvent {
    public String temp_headpho;
    public String temp_smallheadpho;
    public String temp_midleheadpho;

    public FaceAuthOkEvent(String headpho, String smallheadpho, String midleheadpho) {
        this.temp_headpho = headpho;
        this.temp_smallheadpho = smallheadpho;
        this.temp_midleheadpho = midleheadpho;
    }
}
