/*
 * Three callbacks: a comparison result code with its head photo, a progress string, and a signal
 * to hide progress.
 */
package com.brilelio.meichat.app.event;

/**
 * @Description 人脸认证 界面接口回调
 */
public interface HeadCompareCallback {
    void optionBack(int comResult, String headPho);
    void setProgress(String prcentage);
    void hideProgress();
}
