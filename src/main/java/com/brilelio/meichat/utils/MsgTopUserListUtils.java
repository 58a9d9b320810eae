/*
 * Keeps the application-wide list of conversations with unread messages filled from the local
 * conversation store: getTopUserList rebuilds it when asked or when it is empty, then hands back a
 * copy. Locking on the shared list makes the clear-and-refill and the copy one step against other
 * code that synchronizes on the same list.
 */
package com.brilelio.meichat.utils;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.bean.UnReadUserTopListBean;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations with unread messages, newest first (MiChatApplication.unReadUserTopListBeanList).
 */
public class MsgTopUserListUtils {
    private static MsgTopUserListUtils instance;

    /**
     * Lazily created; synchronized so that concurrent first callers share one instance.
     */
    public static synchronized MsgTopUserListUtils getInstance() {
        if (instance == null) {
            instance = new MsgTopUserListUtils();
        }
        return instance;
    }

    /**
     * @param refresh rebuild the list from the local conversations even when it is filled
     */
    public List<UnReadUserTopListBean> getTopUserList(boolean refresh) {
        List<UnReadUserTopListBean> list = MiChatApplication.unReadUserTopListBeanList;
        synchronized (list) {
            // An empty list is also rebuilt, so when no conversation is unread the store is
            // queried on every call.
            if (refresh || list.isEmpty()) {
                List<UnReadUserTopListBean> fresh = new ArrayList<>();
                // Entries are collected into fresh before the shared list is touched; if the query
                // throws, the list is still cleared and refilled with whatever was collected
                // before the failure.
                try {
                    for (ConversionBean conversion : ConversionDB.queryAllRecord()) {
                        if (conversion.unread_count > 0) {
                            fresh.add(new UnReadUserTopListBean(conversion.user_id, conversion.unread_count, conversion.msg_timestamp));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.clear();
                list.addAll(fresh);
            }
            // A copy, so callers can iterate or change it without holding the lock.
            return new ArrayList<>(list);
        }
    }
}
