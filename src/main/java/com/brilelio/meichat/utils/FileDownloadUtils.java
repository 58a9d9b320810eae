/*
 * Saves the audio of incoming voice chat messages. startDownload records each message in a shared
 * static list and starts a sound fetch through the Tencent IM SDK's TIMSoundElem. The bytes are
 * written to a temporary audio file, and the file path is stored with MessageDBUtils.
 */
package com.brilelio.meichat.utils;

import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.VoiceMessage;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadUtils {
    public static FileDownloadUtils instance = null;
    public static FileDownloadUtils getInstace() {
        if (null == instance) {
            instance = new FileDownloadUtils();
        }

        return instance;
    }

    public static List <ChatMessage> chatMessages = new ArrayList <>();

    /**
     * 收到消息，开始下载
     * @param newChatMessage
     */
    public void startDownload(ChatMessage newChatMessage) {
        // Every call appends the new message and then passes every message in the list, including
        // ones added by earlier calls, to voiceDownLoad; nothing here removes entries.
        if (chatMessages != null) {
            chatMessages.add(newChatMessage);
            if (chatMessages.size() != 0) {
                for (ChatMessage chatMessage : chatMessages) {
                    voiceDownLoad(chatMessage);
                }
            }
        }
    }

    void voiceDownLoad(final ChatMessage chatMessage) {
        if (chatMessage == null || !(chatMessage instanceof VoiceMessage)) {
            return;
        }
        // The first element of a voice message must be a TIMSoundElem; any other element type
        // throws ClassCastException.
        TIMSoundElem e = (TIMSoundElem) chatMessage.getMessage().getElement(0);
        e.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(byte[] data) {
                try {
                    File audioFile = FileUtil.getTempFile(FileUtil.FileType.AUDIO);

                    FileOutputStream fos = null;
                    try {
                        // The stream is closed in finally even if write fails, and the database
                        // update is then skipped. SDK errors and IOExceptions are dropped
                        // silently.
                        fos = new FileOutputStream(audioFile);
                        fos.write(data);
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }

                    MessageDBUtils.updateVoiceMsgPath(chatMessage,audioFile.getPath());
                } catch (IOException e) {

                }
            }
        });
    }
}
