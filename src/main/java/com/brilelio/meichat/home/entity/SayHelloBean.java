package com.brilelio.meichat.home.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

/**
 * The reply to a greeting gift: the gift that was sent and the greeting text.
 */
public class SayHelloBean extends BaseResultBean<SayHelloBean.DateBean> {

    public static class DateBean {
        public String gift_id;
        public String gift_name;
        public String gift_url;
        public String say_msg;
    }
}
