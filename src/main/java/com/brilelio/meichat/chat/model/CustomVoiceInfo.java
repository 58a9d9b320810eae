package com.brilelio.meichat.chat.model;

/**
 * Payload of a voice sent as a custom message (814). The keys are the ones ResendMessage reads
 * back from a stored row.
 */
public class CustomVoiceInfo {
    public String voice_url;
    public long voice_duration;
    public String voice_path;
    public String voice_receive_id;

    public CustomVoiceInfo(String voice_url, long voice_duration, String voice_path, String voice_receive_id) {
        this.voice_url = voice_url;
        this.voice_duration = voice_duration;
        this.voice_path = voice_path;
        this.voice_receive_id = voice_receive_id;
    }
}
