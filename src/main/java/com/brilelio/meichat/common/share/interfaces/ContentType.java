/*
 * Content kinds; QZoneShare handles PICTURE apart and treats all others as links.
 */
package com.brilelio.meichat.common.share.interfaces;

public enum ContentType {
    TEXT,
    PICTURE,
    WEBPAG,
    MUSIC
}
