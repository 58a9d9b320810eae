/*
 * A plain holder for an incoming call message: the sender, the room id as text, the call type and
 * a numeric user action. getRoomId also gives the room id as a number.
 */
package com.brilelio.meichat.newcall;

public class MessageIncome {

    private String Sender;
    private String AVRoomID;
    private String CallType;
    private int UserAction;

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setAVRoomID(String AVRoomID) {
        this.AVRoomID = AVRoomID;
    }

    public String getAVRoomID() {
        return AVRoomID;
    }

    /**
     * Parses AVRoomID, so "1234" gives 1234. Null, "abc" or a value beyond int range such as
     * "3000000000" is caught, its stack trace printed, and 0 returned, so callers cannot tell a
     * failure from room 0.
     */
    public int getRoomId(){
        int id = 0;
        try {
            id=  Integer.parseInt(AVRoomID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public int getUserAction() {
        return UserAction;
    }

    public void setUserAction(int userAction) {
        UserAction = userAction;
    }

    public String getCallType() {
        return CallType;
    }

    public void setCallType(String callType) {
        CallType = callType;
    }

}
