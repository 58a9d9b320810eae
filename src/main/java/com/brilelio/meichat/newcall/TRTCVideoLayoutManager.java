package com.brilelio.meichat.newcall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brilelio.meichat.utils.DimenUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the video views of a TRTC call, one per user and stream type. With one view it fills the
 * layout; once another user's view is there, that one fills the layout and the own view (the
 * user set by setMySelfUserId) sits small in the top right corner.
 */
public class TRTCVideoLayoutManager extends FrameLayout {
    private static final int MAX_VIEWS = 4;

    private static class VideoItem {
        String userId;
        int streamType;
        TXCloudVideoView view;
    }

    private final List<VideoItem> items = new ArrayList<>();
    private String mySelfUserId;

    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId;
    }

    /**
     * Returns the view of this user and stream, adding one if there is none yet; null when the
     * user id is empty or the layout is full.
     */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        TXCloudVideoView view = findCloudViewView(userId, streamType);
        if (view != null) {
            return view;
        }
        if (items.size() >= MAX_VIEWS) {
            return null;
        }
        VideoItem item = new VideoItem();
        item.userId = userId;
        item.streamType = streamType;
        item.view = new TXCloudVideoView(getContext());
        items.add(item);
        addView(item.view);
        setViewss();
        return item.view;
    }

    public TXCloudVideoView findCloudViewView(String userId, int streamType) {
        VideoItem item = find(userId, streamType);
        return item == null ? null : item.view;
    }

    public void recyclerCloudViewView(String userId, int streamType) {
        VideoItem item = find(userId, streamType);
        if (item != null) {
            items.remove(item);
            removeView(item.view);
            setViewss();
        }
    }

    /**
     * Lays the views out: the first other user's view fills the layout, the others are small
     * windows down the right edge.
     */
    public void setViewss() {
        VideoItem big = null;
        for (VideoItem item : items) {
            if (!item.userId.equals(mySelfUserId)) {
                big = item;
                break;
            }
        }
        if (big == null && !items.isEmpty()) {
            big = items.get(0);
        }
        int width = DimenUtil.dp2px(getContext(), 100);
        int height = DimenUtil.dp2px(getContext(), 150);
        int margin = DimenUtil.dp2px(getContext(), 10);
        int index = 0;
        for (VideoItem item : items) {
            LayoutParams params;
            if (item == big) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                params = new LayoutParams(width, height, Gravity.TOP | Gravity.END);
                params.topMargin = margin + index * (height + margin);
                params.rightMargin = margin;
                index++;
            }
            item.view.setLayoutParams(params);
        }
        if (big != null) {
            // Small windows are drawn above the full one.
            for (VideoItem item : items) {
                if (item != big) {
                    item.view.bringToFront();
                }
            }
        }
        requestLayout();
    }

    private VideoItem find(String userId, int streamType) {
        for (VideoItem item : items) {
            if (item.userId.equals(userId) && item.streamType == streamType) {
                return item;
            }
        }
        return null;
    }
}
