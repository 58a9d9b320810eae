/*
 * Plain mutable holder for one recording; no setter checks or converts its value, and each getter
 * returns what was last set. All fields start at Java defaults (null, 0, false) until set.
 */
package com.brilelio.meichat.chat.bean;

/**
 * One push-to-talk recording: its PCM file, length, speech-to-text result and target user.
 */
public class BaiduRecordBean {
    private long Record_duration;
    private String RecordFilePath;
    private String Record_id;
    private String Target_user_id;
    private String Recog_result;
    /**
     * Stays false unless set, so a recording counts as to be sent by default.
     */
    private boolean CancelSend;

    public long getRecord_duration() {
        return Record_duration;
    }

    public void setRecord_duration(long record_duration) {
        Record_duration = record_duration;
    }

    public String getRecordFilePath() {
        return RecordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        RecordFilePath = recordFilePath;
    }

    public String getRecord_id() {
        return Record_id;
    }

    public void setRecord_id(String record_id) {
        Record_id = record_id;
    }

    public String getTarget_user_id() {
        return Target_user_id;
    }

    public void setTarget_user_id(String target_user_id) {
        Target_user_id = target_user_id;
    }

    public String getRecog_result() {
        return Recog_result;
    }

    public void setRecog_result(String recog_result) {
        Recog_result = recog_result;
    }

    public boolean isCancelSend() {
        return CancelSend;
    }

    public void setCancelSend(boolean cancelSend) {
        CancelSend = cancelSend;
    }
}
