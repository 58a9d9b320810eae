package com.brilelio.meichat.home.params;

import com.brilelio.meichat.personal.entity.AllListInfo;

import java.util.List;

/**
 * A follow/friend list request (page, list type, paging time) and its answered page.
 */
public class AllListReqParam {

    public int pagenum;
    public String type;
    public long lasttime;

    public List<AllListInfo> alldataList;
    /** true when the list has ended and recommendations should follow. */
    public boolean is_get_recomm_user;
}
