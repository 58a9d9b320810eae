package com.brilelio.meichat.new_message_db;

/**
 * The kinds of rows in the local message table (column msg_type).
 */
public class MessageBigType {
    public static final String messageText = "Text";
    public static final String messageSound = "Sound";
    public static final String messageVideo = "Video";
    public static final String messageImage = "Image";
    public static final String messageCustom = "Custom";
    public static final String messageCustomVoice = "CustomVoice";
    public static final String messageCustomVideo = "CustomVideo";
}
