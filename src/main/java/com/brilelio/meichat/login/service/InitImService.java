package com.brilelio.meichat.login.service;

import android.content.Context;

import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.common.control.ILIVELoginService;

/**
 * Readies the IM at start-up: the SDK, then the login of a saved session.
 */
public class InitImService {

    public static void start(Context context) {
        ILiveSDKManager.getInstance();
        ILIVELoginService.getInstance().LogToILVE();
    }
}
