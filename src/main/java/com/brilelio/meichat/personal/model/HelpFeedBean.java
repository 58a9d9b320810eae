package com.brilelio.meichat.personal.model;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * Help sections, each with its questions and answers, as HelpFeedAdapter shows them.
 */
public class HelpFeedBean extends BaseResultBean<List<HelpFeedBean.DataBean>> {

    public static class DataBean {
        public String title;
        public List<ListBean> list;
        /** Whether the section shows its questions; kept on the item so it survives recycling. */
        public boolean isOpen;

        public static class ListBean {
            public String question;
            public String answer;
        }
    }
}
