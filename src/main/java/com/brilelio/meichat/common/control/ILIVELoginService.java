/*
 * Logs the signed-in user in to the IM and call SDK, one attempt at a time, with the user id and
 * signature saved in UserSession. MiChatApplication.isLoginngIM marks a login in flight and is
 * cleared by either SDK callback, while isLoginOk records whether the last attempt succeeded.
 */
package com.brilelio.meichat.common.control;

import android.util.Log;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.login.entity.UserSession;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Logs the session user in to the IM / call SDK with the saved user id and signature.
 */
public class ILIVELoginService {
    private static final String TAG = ILIVELoginService.class.getSimpleName();
    private static ILIVELoginService instance;

    /**
     * Created lazily on the first call; synchronized so callers on different threads get the same
     * instance.
     */
    public static synchronized ILIVELoginService getInstance() {
        if (instance == null) {
            instance = new ILIVELoginService();
        }
        return instance;
    }

    /**
     * Does nothing while a login is running or without a saved user id and signature.
     */
    public void LogToILVE() {
        final String userId = UserSession.getUserid();
        String sig = UserSession.getUsersig();
        if (userId == null || userId.length() == 0 || sig == null || sig.length() == 0) {
            return;
        }
        // A second call made while the first login still waits for its callback returns here, so
        // only one iLiveLogin runs at a time.
        if (MiChatApplication.isLoginngIM) {
            return;
        }
        MiChatApplication.isLoginngIM = true;
        ILiveSDKManager.iLiveLogin(userId, sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both callbacks clear the in-flight flag, so a later call can try again after
                // either outcome.
                MiChatApplication.isLoginngIM = false;
                MiChatApplication.isLoginOk = true;
                Log.i(TAG, "IM login ok " + userId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MiChatApplication.isLoginngIM = false;
                MiChatApplication.isLoginOk = false;
                Log.e(TAG, "IM login failed " + module + " " + errCode + " " + errMsg);
            }
        });
    }
}
