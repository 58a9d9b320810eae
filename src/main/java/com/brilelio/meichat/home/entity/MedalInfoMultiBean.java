package com.brilelio.meichat.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A woman's medal screen row: 1 a group title (with its lit/total counts and whether its medals
 * can be lit again), 2 a divider, 3 a medal.
 */
public class MedalInfoMultiBean implements MultiItemEntity {

    public String itemTitle;
    public String have_total;
    public String medal_total;
    public String isRepeat;
    public MedalInfoBean.DataBean.MedalBean.ListBean medalBean;

    private final int itemType;

    public MedalInfoMultiBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
