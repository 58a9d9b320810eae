package com.brilelio.meichat.personal.model;

import com.brilelio.meichat.personal.entity.AllListInfo;

import java.util.List;

/**
 * A blocked-users request (page, paging time) and its answered page.
 */
public class DenialListReqParam {

    public int pagenum;
    public long lasttime;

    public List<AllListInfo> dataList;
}
