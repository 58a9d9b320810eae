/*
 * Builds an outgoing IM message with one video element from a local file, a cover picture and a
 * length, or reads those values back from the element at a known index of a received message. The
 * getters cast that element to a video element, so the wrapped element must be of that kind.
 */
package com.brilelio.meichat.chat.entity;

import com.tencent.TIMMessage;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

public class VideoMessage extends ChatMessage {

    /**
     * @param path     the video file
     * @param snapshot the cover picture of the video
     * @param duration seconds
     */
    public VideoMessage(String path, String snapshot, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(path);
        elem.setSnapshotPath(snapshot);
        TIMVideo video = new TIMVideo();
        video.setDuaration(duration);
        elem.setVideo(video);
        message.addElement(elem);
    }

    public VideoMessage(TIMMessage message, int elemIndex) {
        this.message = message;
        this.elemIndex = elemIndex;
    }

    public String getVideoPath() {
        return ((TIMVideoElem) getElement()).getVideoPath();
    }

    public String getSnapshotPath() {
        return ((TIMVideoElem) getElement()).getSnapshotPath();
    }

    public long getDuration() {
        TIMVideo video = ((TIMVideoElem) getElement()).getVideoInfo();
        // A video element without video info reports a length of 0 instead of failing.
        return video == null ? 0 : video.getDuaration();
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }
}
