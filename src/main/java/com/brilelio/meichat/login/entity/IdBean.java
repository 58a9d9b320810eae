/*
 * A result whose data is a list of DataBean rows; each row keeps an account's values as public
 * strings, with no conversion of numbers such as gold.
 */
package com.brilelio.meichat.login.entity;

import com.brilelio.meichat.common.base.BaseResultBean;

import java.util.List;

/**
 * The accounts that ChooseIdAdapter lists, one row each.
 */
public class IdBean extends BaseResultBean<List<IdBean.DataBean>> {

    public static class DataBean {
        public String user_id;
        public String nickname;
        public String headpho;
        public String sex;
        public String gold;
        public String jifen;
    }
}
