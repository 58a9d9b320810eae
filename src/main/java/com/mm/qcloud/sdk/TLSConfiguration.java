package com.mm.qcloud.sdk;

/**
 * Settings of the account (TLS) layer. QQ_APP_ID is the app id registered with the QQ open
 * platform for QQ login and sharing; the product's own id is not part of the sources, so it is
 * empty here, and the QQ open SDK stand-in answers a share under an empty id with an error.
 */
public class TLSConfiguration {

    public static String QQ_APP_ID = "";
}
