package com.brilelio.meichat.chat.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One cached profile of another user: the raw profile JSON keyed by userid. timestamp is the time
 * of saving in seconds.
 */
public class OtherUserModel extends BaseModel {
    public String userid;

    public String json;

    public long timestamp;
}
