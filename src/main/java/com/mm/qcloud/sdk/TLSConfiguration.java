package com.mm.qcloud.sdk;

/**
 * Settings of the account (TLS) layer. QQ_APP_ID is the app id registered with the QQ open
 * platform for QQ login and sharing; the product's own id is not part of the sources, so it is
 * empty here; the QQ open SDK stand-in takes a share under any id, the empty one too.
 */
public class TLSConfiguration {

    public static String QQ_APP_ID = "";
}
