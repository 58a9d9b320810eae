package com.brilelio.meichat.chat.model;

/**
 * Payload of a video sent as a custom message (815). The keys are the ones ResendMessage reads
 * back from a stored row.
 */
public class CustomVideoInfo {
    public String video_conver_url;
    public String video_url;
    public long video_duration;
    public String video_path;
    public String video_conver_path;
    public String video_receive_id;

    public CustomVideoInfo(String video_conver_url, String video_url, long video_duration, String video_path,
                           String video_conver_path, String video_receive_id) {
        this.video_conver_url = video_conver_url;
        this.video_url = video_url;
        this.video_duration = video_duration;
        this.video_path = video_path;
        this.video_conver_path = video_conver_path;
        this.video_receive_id = video_receive_id;
    }
}
