/*
 * Declares two static no-argument entry points, sendKeepAliveMessage and stopTimer.
 */
package com.brilelio.meichat.message;

public class SendKeepAliveMessage {
    public static void sendKeepAliveMessage(){

    }


    public static void stopTimer(){
    }
}
