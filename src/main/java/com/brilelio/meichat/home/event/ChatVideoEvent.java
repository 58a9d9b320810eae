package com.brilelio.meichat.home.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Videos picked for a chat message (path, duration and cover of each).
 */
public class ChatVideoEvent {
    public ArrayList<LocalMedia> medias;

    public ChatVideoEvent(ArrayList<LocalMedia> medias) {
        this.medias = medias;
    }
}
