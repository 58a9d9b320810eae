/*
 * Builds and reads voice messages whose sound element may be followed by a custom element carrying
 * the speech-to-text JSON. The two sending constructors differ only in whether that JSON arrives
 * ready-made or is assembled from a text and a record id. Reading back looks at the element just
 * after the sound element at elemIndex. getDesc exposes that JSON, or an empty string when there
 * is none, while the summary stays a fixed label.
 */
package com.brilelio.meichat.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A voice message: a sound element, followed by a custom element holding the speech-to-text
 * result ({"Ext":"voice_recog","recog_text":..,"record_id":..}) when there is one.
 */
public class VoiceMessage extends ChatMessage {
    public static final String EXT_VOICE_RECOG = "voice_recog";

    /**
     * @param duration seconds
     * @param descExt  the speech-to-text JSON stored with an earlier send, or null
     */
    public VoiceMessage(long duration, String path, String descExt) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
        // An empty or null JSON adds no second element, so the message holds the sound alone; this
        // includes the null that recogJson returns on a JSON failure.
        if (descExt != null && descExt.length() > 0) {
            TIMCustomElem ext = new TIMCustomElem();
            ext.setData(descExt.getBytes(StandardCharsets.UTF_8));
            ext.setExt(EXT_VOICE_RECOG.getBytes(StandardCharsets.UTF_8));
            message.addElement(ext);
        }
    }

    public VoiceMessage(long duration, String path, String recogText, String recordId) {
        this(duration, path, recogJson(recogText, recordId));
    }

    public VoiceMessage(TIMMessage message, int elemIndex) {
        this.message = message;
        this.elemIndex = elemIndex;
    }

    private static String recogJson(String recogText, String recordId) {
        try {
            JSONObject object = new JSONObject();
            object.put("Ext", EXT_VOICE_RECOG);
            // Null text or id become empty strings, so all three keys are always present;
            // recogJson(null, "7") gives an empty recog_text and record_id "7".
            object.put("recog_text", recogText == null ? "" : recogText);
            object.put("record_id", recordId == null ? "" : recordId);
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public String getPath() {
        return ((TIMSoundElem) getElement()).getPath();
    }

    public long getDuration() {
        return ((TIMSoundElem) getElement()).getDuration();
    }

    /**
     * The speech-to-text JSON that follows the sound element, or null.
     */
    public String getDescExt() {
        // Only the element right after the sound one is checked, and it counts only if it is a
        // custom element whose text contains the voice_recog marker anywhere.
        if (message.getElementCount() > elemIndex + 1) {
            TIMElem next = message.getElement(elemIndex + 1);
            if (next.getType() == TIMElemType.Custom) {
                String data = new String(((TIMCustomElem) next).getData(), StandardCharsets.UTF_8);
                if (data.contains(EXT_VOICE_RECOG)) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public String getDesc() {
        String ext = getDescExt();
        return ext == null ? "" : ext;
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
