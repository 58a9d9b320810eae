package com.brilelio.meichat.call.ui.widget;

import com.brilelio.meichat.call.entity.OperationType;

/**
 * Receives the operations of a call control bar.
 */
public interface OnControlListener {
    void onControl(OperationType type);
}
