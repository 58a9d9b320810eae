/*
 * Holds one row of the message table field for field, plus hasTime, which is not stored: it is
 * worked out each time rows are read, by setHasTime comparing a row's timestamp with that of the
 * row read just before it. MessageDBUtils fills a bean from a chat message or from a cursor and
 * writes every stored field back when inserting.
 */
package com.brilelio.meichat.new_message_db;

/**
 * One row of the local message table, as shown in the chat list.
 */
public class MessageBean {
    /** Two rows further apart than this (seconds) get a time line above the later one. */
    private static final long TIME_LINE_GAP = 300;

    /**
     * Together with user_id, the key that status updates, revokes and deletes use to find a single
     * row.
     */
    private String msg_id;
    private long msg_seq;
    /** Seconds. */
    private long msg_timestamp;
    private String user_id;
    /**
     * One of the MessageStatus values: sending, sent or failed.
     */
    private int status;
    private String msg_type;
    private String summary;
    public String desrc;
    private String desrc_ext;
    /**
     * For custom voices this is the local file path and the download URL sits in video_path; for
     * custom videos this holds the video's download URL instead.
     */
    private String voice_path;
    private long voice_duration;
    private String video_path;
    private String video_preview;
    private long video_duration;
    private String imagelocal_path;
    private String image_thumb_path;
    /**
     * The kind of custom message as given by the caller; -1 stands for none.
     */
    private int custom_int;
    /**
     * Charge read from a payment element that came with the message; 0 when there was none.
     */
    private double charge;
    /**
     * 1 when this user sent the message, 0 when the peer did; read and peer_read hold 0 or 1 as
     * well.
     */
    private int isSelf;
    private int read;
    private int peer_read;
    /**
     * Whether the chat shows a time line above this row; only setHasTime sets it.
     */
    private boolean hasTime;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public void setMsg_timestamp(long msg_timestamp) {
        this.msg_timestamp = msg_timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public String getDesrc_ext() {
        return desrc_ext;
    }

    public void setDesrc_ext(String desrc_ext) {
        this.desrc_ext = desrc_ext;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_preview() {
        return video_preview;
    }

    public void setVideo_preview(String video_preview) {
        this.video_preview = video_preview;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    public String getImagelocal_path() {
        return imagelocal_path;
    }

    public void setImagelocal_path(String imagelocal_path) {
        this.imagelocal_path = imagelocal_path;
    }

    public String getImage_thumb_path() {
        return image_thumb_path;
    }

    public void setImage_thumb_path(String image_thumb_path) {
        this.image_thumb_path = image_thumb_path;
    }

    public int getCustom_int() {
        return custom_int;
    }

    public void setCustom_int(int custom_int) {
        this.custom_int = custom_int;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getPeer_read() {
        return peer_read;
    }

    public void setPeer_read(int peer_read) {
        this.peer_read = peer_read;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    /**
     * Shows a time line when this message (seconds) comes more than five minutes after the one
     * before it; lastTime 0 means there is none before it.
     */
    public void setHasTime(long time, long lastTime) {
        // Both values must be seconds: with lastTime 1000, time 1301 gives a gap of 301 and a time
        // line, while time 1300 gives exactly 300 and none. A time earlier than lastTime gives a
        // negative gap and no line.
        this.hasTime = lastTime == 0 || time - lastTime > TIME_LINE_GAP;
    }
}
