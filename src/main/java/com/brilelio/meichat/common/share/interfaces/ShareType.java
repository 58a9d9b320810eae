/*
 * Share destinations, separate from ContentType, which describes what is shared.
 */
package com.brilelio.meichat.common.share.interfaces;

public enum ShareType {
    /**
     * 微信好友
     */
    WECHAT,
    /**
     * 微信朋友圈
     */
    WECHAT_FRIENDS
}
