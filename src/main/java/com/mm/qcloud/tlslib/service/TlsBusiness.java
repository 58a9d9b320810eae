package com.mm.qcloud.tlslib.service;

import android.content.Context;

/**
 * Entry of the account (TLS) layer: init is called once from the application and keeps the
 * application context that later account calls work with.
 */
public class TlsBusiness {

    private static Context appContext;

    private TlsBusiness() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
