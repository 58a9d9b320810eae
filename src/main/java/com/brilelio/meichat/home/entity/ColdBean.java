/*
 * Typed result whose data is a list of topic entries, each holding id, title and image as public
 * strings.
 */
package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * The trend topics.
 */
public class ColdBean extends BaseResultBean<List<ColdBean.DataBean>> {

    public static class DataBean {
        public String id;
        public String title;
        public String img;
    }
}
