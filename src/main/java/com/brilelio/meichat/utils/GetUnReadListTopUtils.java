/*
 * Looks up the stored conversation with a user and, if it has unread messages, builds an entry of
 * user id, unread count and last message time. It drops that user's old entries from the shared
 * app-wide list and puts the new entry first. The single instance holds no state; the shared list
 * is guarded by locking on itself.
 */
package com.brilelio.meichat.utils;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.bean.UnReadUserTopListBean;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;

import java.util.Iterator;

/**
 * Before a chat opens: when the conversation with the user has unread messages, it moves to the
 * head of MiChatApplication.unReadUserTopListBeanList.
 */
public class GetUnReadListTopUtils {
    private static GetUnReadListTopUtils instance;

    /**
     * Synchronized so that two threads calling first cannot each create an instance.
     */
    public static synchronized GetUnReadListTopUtils getInstance() {
        if (instance == null) {
            instance = new GetUnReadListTopUtils();
        }
        return instance;
    }

    /**
     * @param callback told the entry, or that there are no unread messages; may be null
     */
    public void getUnReadTop(String userId, ReqCallback<UnReadUserTopListBean> callback) {
        try {
            ConversionBean conversion = ConversionDB.queryRecord(userId);
            // No record, or a count of zero or below, ends with onFail(0, ...) and leaves the list
            // untouched.
            if (conversion == null || conversion.unread_count <= 0) {
                if (callback != null) {
                    callback.onFail(0, "no unread message");
                }
                return;
            }
            UnReadUserTopListBean bean = new UnReadUserTopListBean(userId, conversion.unread_count, conversion.msg_timestamp);
            // Locks the list object itself, so other code must lock the same object to keep this
            // remove-then-insert step whole.
            synchronized (MiChatApplication.unReadUserTopListBeanList) {
                Iterator<UnReadUserTopListBean> iterator = MiChatApplication.unReadUserTopListBeanList.iterator();
                // Removes every entry for the user, not just the first, so after the insert the
                // user has exactly one entry, at index 0.
                while (iterator.hasNext()) {
                    if (userId.equals(iterator.next().userId)) {
                        iterator.remove();
                    }
                }
                MiChatApplication.unReadUserTopListBeanList.add(0, bean);
            }
            if (callback != null) {
                callback.onSuccess(bean);
            }
        } catch (Exception e) {
            // Any exception from the lookup or the list work is reported as onFail(-1, message)
            // instead of being thrown.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }
}
