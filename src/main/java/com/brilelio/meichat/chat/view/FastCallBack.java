package com.brilelio.meichat.chat.view;

/**
 * Told about events of a view (for ChatGiftAnimation: EVENT_END when an animation finished).
 */
public interface FastCallBack {
    void callback(int eventModel, Object ob);
}
