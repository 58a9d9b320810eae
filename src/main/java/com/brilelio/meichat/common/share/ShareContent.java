package com.brilelio.meichat.common.share;

import com.brilelio.meichat.common.share.interfaces.ContentType;

/**
 * What is shared: a link (title, content, url and an image) unless contentType is PICTURE, in
 * which case only imageUrl is sent. The server's share object parses into it with Gson.
 */
public class ShareContent {
    public ContentType contentType = ContentType.WEBPAG;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
