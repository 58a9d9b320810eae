package com.brilelio.meichat.utils;

import android.content.Context;
import android.content.Intent;

import com.brilelio.meichat.chat.service.QuickSendServer;
import com.brilelio.meichat.common.base.PaseJsonData;

import org.json.JSONObject;

/**
 * Gift and pay helpers shared by the screens that send gifts or charge for calls and messages.
 */
public class SendGiftUtil {

    /**
     * Handles "not enough balance" answers: data is a pay link (quick_pay) or a server answer that
     * holds one under quick_pay / gotourl (at the top or in "data"). A link opens the pay page;
     * an answer without one is shown as a toast.
     *
     * @param mode where the pay page is asked from (0 chat and trends, 2 gifts and calls, 4 gifts
     *             with too little gold); the page is the same for all
     */
    public void analysisGiftData(Context context, String data, int mode) {
        if (StringUtil.isEmpty(data)) {
            return;
        }
        String url = data;
        String content = null;
        try {
            JSONObject object = new JSONObject(data);
            JSONObject inner = object.optJSONObject("data");
            url = firstLink(inner, object);
            content = object.optString("content", inner == null ? "" : inner.optString("content"));
        } catch (Exception e) {
            // not JSON: data is the link itself
        }
        if (!StringUtil.isEmpty(url) && url.contains("://")) {
            PaseJsonData.parseWebViewTag(url, context);
        } else if (!StringUtil.isEmpty(content)) {
            ToastUtil.showShortToastCenter(content);
        } else if (!StringUtil.isEmpty(url)) {
            ToastUtil.showShortToastCenter(url);
        }
    }

    private static String firstLink(JSONObject... objects) {
        for (JSONObject object : objects) {
            if (object == null) {
                continue;
            }
            for (String key : new String[]{"quick_pay", "gotourl", "url"}) {
                String value = object.optString(key, "");
                if (value.length() > 0) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Sends a bought gift to userid as a gift chat message, through QuickSendServer.
     *
     * @param type the QuickSendServer job, 3 for a gift
     */
    public void serverSendCustomIM(Context context, String gifturl, int count, String giftid, String name,
                                   String userid, int type, String anim_type) {
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, gifturl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, count);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftid);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, name);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userid);
        context.startService(intent);
    }
}
