/*
 * Shares a ShareContent to QQ Zone through the Tencent SDK and passes the SDK's result on to an
 * IShareCallBack. share() builds the request Bundle on the caller's thread. A ThreadManager
 * short-pool worker then fills in the image list, downloading and caching the picture for PICTURE
 * content. The Bundle then goes to QzonePublish or QzoneShare on the UI thread. Every SDK result
 * goes through one shared listener, which forwards it to the callback saved by the most recent
 * share() call. Results that come back as activity results reach that listener only through
 * onActivityResult.
 */
package com.brilelio.meichat.common.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilelio.meichat.common.imageloader.BitmapLoader;
import com.brilelio.meichat.common.share.ShareContent;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.common.share.interfaces.ContentType;
import com.brilelio.meichat.common.share.interfaces.IShare;
import com.brilelio.meichat.common.share.interfaces.IShareCallBack;
import com.brilelio.meichat.utils.FileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.connect.share.QzonePublish;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QZoneShare implements IShare {

    private QzonePublish qzonePublish;
    private QzoneShare qzoneShare;
    private Tencent mTencent;
    private Activity mActivity;
    private IShareCallBack iShareCallBack;

    /**
     * One listener is passed to both SDK calls and to handleResultData. It reads the
     * iShareCallBack field when a result arrives, so a later share() call redirects an earlier
     * pending result. Nothing is forwarded while the field is null.
     */
    private IUiListener baseUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (iShareCallBack != null) {
                iShareCallBack.onComplete(o);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (iShareCallBack != null) {
                // Only errorDetail is passed on, as the message of a plain Exception.
                iShareCallBack.onError(new Exception(uiError.errorDetail));
            }
        }

        @Override
        public void onCancel() {
            if (iShareCallBack != null) {
                iShareCallBack.onCancel();
            }
        }
    };

    public QZoneShare(Activity context, String appID) {
        mActivity = context;
        // Both share helpers below take their token from this Tencent instance, so it must be
        // created first.
        mTencent = Tencent.createInstance(TLSConfiguration.QQ_APP_ID, mActivity);
        qzoneShare = new QzoneShare(context, mTencent.getQQToken());
        qzonePublish = new QzonePublish(context, mTencent.getQQToken());
    }


    @Override
    public void share(final ShareContent shareContent, final IShareCallBack iShareCallBack) {
        // QQ空间分享参数
        this.iShareCallBack = iShareCallBack;
        // The callback is stored before any async work so baseUiListener can find it. The outer
        // catch only logs, so a failure while building the Bundle, such as a null shareContent,
        // reaches no callback.
        try {
            final Bundle params = new Bundle();
            // Picture content is sent as req_type 3 with cflag 1 and no title, summary or link.
            // Any other type, TEXT and MUSIC included, is sent as a req_type 1 link share with
            // title, summary and targetUrl.
            if (ContentType.PICTURE==shareContent.contentType) {
                params.putInt("req_type", 3);
                params.putInt("cflag", 1);
            } else {
                params.putString("title", shareContent.title);
                params.putString("summary", shareContent.content);
                params.putString("targetUrl", shareContent.url);
                params.putInt("req_type", 1);
            }

            // Image handling runs on a worker because PICTURE content is fetched through
            // BitmapLoader.getBitmapFromUrl before the SDK call.
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ArrayList<String> imgUrlList = new ArrayList<>();
                        if (ContentType.PICTURE==shareContent.contentType) {
                            // For pictures the SDK receives the local file path returned here, not
                            // the remote URL.
                            String imageFile = FileUtil.createCacheImageToFile(BitmapLoader.getBitmapFromUrl(shareContent.imageUrl), "qzone_share_image.png");
                            // If no file was produced, the list stays empty and the publish below
                            // still runs.
                            if (imageFile!=null) {
                                imgUrlList.add(imageFile);
                            }
                        } else {
                            // Link shares pass imageUrl through as given, even when it is null, so
                            // the list always holds one element here.
                            imgUrlList.add(shareContent.imageUrl);
                        }
                        params.putStringArrayList("imageUrl", imgUrlList);
                        // SDK calls are posted back to the UI thread. Exceptions thrown there are
                        // only logged and never reach the callback.
                        ThreadManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This branch must match the one that built params:
                                    // QzonePublish gets the req_type 3 Bundle and QzoneShare gets
                                    // the req_type 1 Bundle.
                                    if (ContentType.PICTURE==shareContent.contentType) {
                                        if (qzonePublish!=null) {
                                            qzonePublish.publishToQzone(mActivity, params, baseUiListener);
                                        }
                                    } else {
                                        if (qzoneShare!=null) {
                                            qzoneShare.shareToQzone(mActivity, params, baseUiListener);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        // A download or file failure is reported as onError on the UI thread. It
                        // uses the iShareCallBack argument captured by this call, not the field.
                        ThreadManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iShareCallBack != null) {
                                    iShareCallBack.onError(e);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for request code 10104 with RESULT_OK. That result is handed to the same
     * listener that share() uses.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or 10104 with a non-OK result, returns false without calling the
        // listener, so a cancelled result produces no onCancel here.
        boolean result = false;
        if (requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, baseUiListener);
                result = true;
            }
        }
        return result;
    }
}
