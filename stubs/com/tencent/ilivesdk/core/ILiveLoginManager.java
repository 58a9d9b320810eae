// Stand-in for the Tencent iLive SDK (not rebuilt): login through the IM channel; any non-empty id and signature are accepted.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user ("" when none), shared with the IM login. */
    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** Logs id in with its signature; the spear config is the room role table and is not checked. */
    public void iLiveLoginWithSpear(final String id, String sig, String spearCfg, final ILiveCallBack callback) {
        final boolean ok = id != null && !id.isEmpty() && sig != null && !sig.isEmpty();
        if (ok) {
            TIMManager.getInstance().setLoginUser(id);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(0);
                } else {
                    callback.onError("ILiveLogin", 6017, "empty identifier or signature");
                }
            }
        });
    }
}
