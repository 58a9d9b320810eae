package com.brilelio.meichat.chat.event;

import com.brilelio.meichat.chat.model.MissCallRecordBean;

/**
 * A row of the missed-call list asks to call the user back.
 */
public interface MissCallOnClick {
    void call(MissCallRecordBean missCallRecordBean);
}
