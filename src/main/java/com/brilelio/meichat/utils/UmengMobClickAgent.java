package com.brilelio.meichat.utils;

import com.brilelio.meichat.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports the app's analytics events (an event id and its attributes) to Umeng.
 */
public class UmengMobClickAgent {

    private static final UmengMobClickAgent INSTANCE = new UmengMobClickAgent();

    public static UmengMobClickAgent getInstance() {
        return INSTANCE;
    }

    /** The attribute map of an event with one attribute. */
    public static HashMap<String, String> newHashMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public void OnEvent(String eventId, HashMap<String, String> attributes) {
        if (attributes == null || attributes.isEmpty()) {
            MobclickAgent.onEvent(MiChatApplication.getContext(), eventId);
        } else {
            MobclickAgent.onEvent(MiChatApplication.getContext(), eventId, attributes);
        }
    }
}
