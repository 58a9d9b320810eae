/*
 * Row model for the DebugRecordBean table; id is its auto-increment key, filled after insert.
 */
package com.quatetia;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DebugRecordBean extends BaseModel {
    public long id;

    public String content;

    public String tabName;

    public long timestamp;
}
