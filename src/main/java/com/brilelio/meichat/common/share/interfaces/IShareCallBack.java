/*
 * Receives a share outcome; QZoneShare wraps platform errors in a plain Exception.
 */
package com.brilelio.meichat.common.share.interfaces;

public interface IShareCallBack {

    void onComplete(Object response);
    void onError(Exception e);
    void onCancel();
}
