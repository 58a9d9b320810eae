package com.brilelio.meichat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.bean.MessageVideoBean;
import com.brilelio.meichat.chat.bean.MessageVoiceBean;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.entity.ImageMessage;
import com.brilelio.meichat.chat.entity.TextMessage;
import com.brilelio.meichat.chat.entity.VideoMessage;
import com.brilelio.meichat.chat.entity.VoiceMessage;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local message table: rows for sent and received chat messages, and the charge info kept per
 * conversation.
 */
public class MessageDBUtils {
    public static final String REVOKE_SELF = "你撤回了一条消息";
    public static final String REVOKE_PEER = "对方撤回了一条消息";

    private static long cacheFileCounter = 0;

    /**
     * Builds the row of a message that is about to be sent to userId, stores it as sending and
     * makes it the last message of the conversation. customInt is the kind of custom message
     * (-1 for none).
     */
    public static MessageBean constructionSendMessage(ChatMessage message, String userId, int customInt) {
        MessageBean bean = buildMessageBean(message, userId, customInt);
        bean.setIsSelf(1);
        bean.setRead(1);
        bean.setPeer_read(0);
        bean.setStatus(MessageStatus.msg_sending);
        insertMessage(bean);
        ConversionDB.saveLastMessage(bean, null, null);
        return bean;
    }

    /**
     * The row for a chat message, not stored. The type-specific columns come from the element the
     * message wraps.
     */
    public static MessageBean buildMessageBean(ChatMessage message, String userId, int customInt) {
        MessageBean bean = new MessageBean();
        bean.setMsg_id(message.getMsgId());
        bean.setMsg_seq(message.getMsgSeq());
        long time = message.getMessage().timestamp();
        bean.setMsg_timestamp(time > 0 ? time : System.currentTimeMillis() / 1000);
        bean.setUser_id(userId);
        bean.setIsSelf(message.isSelf() ? 1 : 0);
        bean.setRead(message.isSelf() ? 1 : 0);
        bean.setStatus(MessageStatus.msg_send_succ);
        bean.setCustom_int(customInt);
        bean.setSummary(message.getSummary());
        bean.setDesrc(message.getDesc());
        if (message instanceof TextMessage) {
            bean.setMsg_type(MessageBigType.messageText);
        } else if (message instanceof ImageMessage) {
            bean.setMsg_type(MessageBigType.messageImage);
            String path = ((ImageMessage) message).getPath();
            bean.setImagelocal_path(path);
            bean.setImage_thumb_path(path);
        } else if (message instanceof VoiceMessage) {
            VoiceMessage voice = (VoiceMessage) message;
            bean.setMsg_type(MessageBigType.messageSound);
            bean.setVoice_path(voice.getPath());
            bean.setVoice_duration(voice.getDuration());
            bean.setDesrc_ext(voice.getDescExt());
        } else if (message instanceof VideoMessage) {
            VideoMessage video = (VideoMessage) message;
            bean.setMsg_type(MessageBigType.messageVideo);
            bean.setVideo_path(video.getVideoPath());
            bean.setVideo_preview(video.getSnapshotPath());
            bean.setVideo_duration(video.getDuration());
        } else if (message instanceof CustomMessage) {
            int action = ((CustomMessage) message).getUserAction();
            if (action == CustomMessage.ACTION_CUSTOM_VOICE) {
                bean.setMsg_type(MessageBigType.messageCustomVoice);
                try {
                    JSONObject object = new JSONObject(bean.getDesrc());
                    bean.setVoice_duration(object.optLong("voice_duration"));
                    bean.setVoice_path(object.optString("voice_path"));
                    // the downloader of custom voices fetches from video_path
                    bean.setVideo_path(object.optString("voice_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action == CustomMessage.ACTION_CUSTOM_VIDEO) {
                bean.setMsg_type(MessageBigType.messageCustomVideo);
                try {
                    JSONObject object = new JSONObject(bean.getDesrc());
                    bean.setVideo_duration(object.optLong("video_duration"));
                    bean.setVideo_path(object.optString("video_path"));
                    bean.setVideo_preview(object.optString("video_conver_path"));
                    // the downloaders of custom videos fetch the video from voice_path and the
                    // cover from image_thumb_path
                    bean.setVoice_path(object.optString("video_url"));
                    bean.setImage_thumb_path(object.optString("video_conver_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bean.setMsg_type(MessageBigType.messageCustom);
            }
        }
        return bean;
    }

    public static void insertMessage(MessageBean bean) {
        DBManager.getDb().insert(DBManager.TABLE_MESSAGE, null, toValues(bean));
    }

    public static boolean hasMessage(String userId, String msgId) {
        Cursor cursor = DBManager.getDb().query(DBManager.TABLE_MESSAGE, new String[]{"id"},
                "user_id=? AND msg_id=?", new String[]{userId, msgId}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The stored messages with userId, oldest first, each marked for a time line where one is due.
     */
    public static List<MessageBean> queryMessages(String userId) {
        List<MessageBean> list = new ArrayList<>();
        Cursor cursor = DBManager.getDb().query(DBManager.TABLE_MESSAGE, null, "user_id=?",
                new String[]{userId}, null, null, "msg_timestamp ASC, id ASC");
        try {
            long last = 0;
            while (cursor.moveToNext()) {
                MessageBean bean = read(cursor);
                bean.setHasTime(bean.getMsg_timestamp(), last);
                last = bean.getMsg_timestamp();
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The messages received from userId are read now.
     */
    public static void setMessagesRead(String userId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND is_self=0", new String[]{userId});
        ConversionDB.clearUnread(userId);
    }

    public static void updateMsgStatus(String userId, String msgId, int status, double charge) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        if (charge != 0) {
            values.put("charge", charge);
        }
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND msg_id=?", new String[]{userId, msgId});
    }

    /**
     * peer has read every message this user sent to them.
     */
    public static void updatePeerRead(String peer) {
        ContentValues values = new ContentValues();
        values.put("peer_read", 1);
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND is_self=1", new String[]{peer});
    }

    /**
     * The charge info (JSON title/hint/Ext/userid/Num) for messages to userId, or null.
     */
    public static String getChargeDesc(String userId) {
        String desc = ConversionDB.getChargeDesc(userId);
        return desc == null || desc.length() == 0 ? null : desc;
    }

    public static void resetChargeDesc() {
        ConversionDB.resetAllChargeDesc();
    }

    /**
     * A placeholder row for a push-to-talk voice that is still being converted; fileName is the
     * recording id, which the real row carries in its desrc_ext. Not stored.
     */
    public static MessageBean constructionVoiceSendMessage(String userId, long second, String fileName) {
        MessageBean bean = sending(fileName, userId, MessageBigType.messageSound, "[语音]");
        bean.setVoice_duration(second);
        return bean;
    }

    /**
     * A placeholder row for a voice that is being uploaded before it is sent. Not stored.
     */
    public static MessageBean constructionCustomVoiceSendMessage(MessageVoiceBean dataBean) {
        MessageBean bean = sending(dataBean.getMsg_id(), dataBean.getTarget_id(), MessageBigType.messageCustomVoice, "[语音]");
        bean.setVoice_path(dataBean.getFilePath());
        bean.setVoice_duration(dataBean.getDuration());
        return bean;
    }

    /**
     * A placeholder row for a video that is being uploaded before it is sent. Not stored.
     */
    public static MessageBean constructionCustomVideoSendMessage(MessageVideoBean dataBean) {
        MessageBean bean = sending(dataBean.getMsg_id(), dataBean.getTarget_id(), MessageBigType.messageCustomVideo, "[视频]");
        bean.setVideo_path(dataBean.getVideofilePath());
        bean.setVideo_preview(dataBean.getConverfilePath());
        bean.setVideo_duration(dataBean.getDuration());
        return bean;
    }

    /** A row of the user's own, being sent now. */
    private static MessageBean sending(String msgId, String userId, String type, String summary) {
        MessageBean bean = new MessageBean();
        bean.setMsg_id(msgId);
        bean.setUser_id(userId);
        bean.setMsg_type(type);
        bean.setSummary(summary);
        bean.setMsg_timestamp(System.currentTimeMillis() / 1000);
        bean.setIsSelf(1);
        bean.setRead(1);
        bean.setStatus(MessageStatus.msg_sending);
        return bean;
    }

    /**
     * The message (user_id, msg_id of the bean) was revoked: it becomes a text line saying so,
     * with the bean's desrc, in the chat and, when it is the last one, in the conversation list.
     */
    public static void updateMsgHasRevoke(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("msg_type", MessageBigType.messageText);
        values.put("summary", revokeText(bean));
        values.put("desrc", bean.getDesrc());
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND msg_id=?",
                new String[]{bean.getUser_id(), bean.getMsg_id()});
        updateConversionMsgHasRevoke(bean);
    }

    /**
     * When the revoked message is the last one of its conversation, the conversation shows the
     * revoke line instead.
     */
    public static void updateConversionMsgHasRevoke(MessageBean bean) {
        ConversionDB.updateLastSummary(bean.getUser_id(), bean.getMsg_id(), revokeText(bean), bean.getDesrc());
    }

    private static String revokeText(MessageBean bean) {
        return bean.getIsSelf() == 1 ? REVOKE_SELF : REVOKE_PEER;
    }

    public static void deleteOneMsg(MessageBean bean) {
        DBManager.getDb().delete(DBManager.TABLE_MESSAGE, "user_id=? AND msg_id=?",
                new String[]{bean.getUser_id(), bean.getMsg_id()});
    }

    /**
     * The sound of a received voice message was saved at path.
     */
    public static void updateVoiceMsgPath(ChatMessage message, String path) {
        ContentValues values = new ContentValues();
        values.put("voice_path", path);
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND msg_id=?",
                new String[]{message.getMessage().getConversation().getPeer(), message.getMsgId()});
    }

    public static void updateCustomVoicePath(MessageBean bean, String path) {
        ContentValues values = new ContentValues();
        values.put("voice_path", path);
        DBManager.getDb().update(DBManager.TABLE_MESSAGE, values, "user_id=? AND msg_id=?",
                new String[]{bean.getUser_id(), bean.getMsg_id()});
    }

    /**
     * A new file path in the cache folder of userId's downloaded media.
     */
    public static synchronized String getCusttomSendVoiceCachePath(String userId) {
        File dir = new File(MiChatApplication.getContext().getCacheDir(), "custom_media/" + userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheFileCounter++;
        return new File(dir, System.currentTimeMillis() + "_" + cacheFileCounter).getPath();
    }

    private static ContentValues toValues(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("msg_id", bean.getMsg_id());
        values.put("msg_seq", bean.getMsg_seq());
        values.put("msg_timestamp", bean.getMsg_timestamp());
        values.put("user_id", bean.getUser_id());
        values.put("status", bean.getStatus());
        values.put("msg_type", bean.getMsg_type());
        values.put("summary", bean.getSummary());
        values.put("desrc", bean.getDesrc());
        values.put("desrc_ext", bean.getDesrc_ext());
        values.put("voice_path", bean.getVoice_path());
        values.put("voice_duration", bean.getVoice_duration());
        values.put("video_path", bean.getVideo_path());
        values.put("video_preview", bean.getVideo_preview());
        values.put("video_duration", bean.getVideo_duration());
        values.put("imagelocal_path", bean.getImagelocal_path());
        values.put("image_thumb_path", bean.getImage_thumb_path());
        values.put("custom_int", bean.getCustom_int());
        values.put("charge", bean.getCharge());
        values.put("is_self", bean.getIsSelf());
        values.put("is_read", bean.getRead());
        values.put("peer_read", bean.getPeer_read());
        return values;
    }

    private static MessageBean read(Cursor c) {
        MessageBean bean = new MessageBean();
        bean.setMsg_id(c.getString(c.getColumnIndexOrThrow("msg_id")));
        bean.setMsg_seq(c.getLong(c.getColumnIndexOrThrow("msg_seq")));
        bean.setMsg_timestamp(c.getLong(c.getColumnIndexOrThrow("msg_timestamp")));
        bean.setUser_id(c.getString(c.getColumnIndexOrThrow("user_id")));
        bean.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        bean.setMsg_type(c.getString(c.getColumnIndexOrThrow("msg_type")));
        bean.setSummary(c.getString(c.getColumnIndexOrThrow("summary")));
        bean.setDesrc(c.getString(c.getColumnIndexOrThrow("desrc")));
        bean.setDesrc_ext(c.getString(c.getColumnIndexOrThrow("desrc_ext")));
        bean.setVoice_path(c.getString(c.getColumnIndexOrThrow("voice_path")));
        bean.setVoice_duration(c.getLong(c.getColumnIndexOrThrow("voice_duration")));
        bean.setVideo_path(c.getString(c.getColumnIndexOrThrow("video_path")));
        bean.setVideo_preview(c.getString(c.getColumnIndexOrThrow("video_preview")));
        bean.setVideo_duration(c.getLong(c.getColumnIndexOrThrow("video_duration")));
        bean.setImagelocal_path(c.getString(c.getColumnIndexOrThrow("imagelocal_path")));
        bean.setImage_thumb_path(c.getString(c.getColumnIndexOrThrow("image_thumb_path")));
        bean.setCustom_int(c.getInt(c.getColumnIndexOrThrow("custom_int")));
        bean.setCharge(c.getDouble(c.getColumnIndexOrThrow("charge")));
        bean.setIsSelf(c.getInt(c.getColumnIndexOrThrow("is_self")));
        bean.setRead(c.getInt(c.getColumnIndexOrThrow("is_read")));
        bean.setPeer_read(c.getInt(c.getColumnIndexOrThrow("peer_read")));
        return bean;
    }
}
