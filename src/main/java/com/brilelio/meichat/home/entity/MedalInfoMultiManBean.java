package com.brilelio.meichat.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A man's medal screen row: 1 a group title (with its lit/total counts), 2 a divider, 3 a medal.
 */
public class MedalInfoMultiManBean implements MultiItemEntity {

    public String itemTitle;
    public String have_total;
    public String medal_total;
    public MedalInfoManBean.DataBean.MedalBean.ListBean medalBean;

    private final int itemType;

    public MedalInfoMultiManBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
