/*
 * Shows the same three-row-type medal list as MedalInfoAdapter, but for MedalInfoMultiManBean
 * data. Title rows show owned/total counts with the repeat label hidden, divider rows bind
 * nothing, and medal cells show only image and name. Tapping a medal cell forwards its bean to the
 * listener, if one is set.
 */
package com.brilelio.meichat.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.MedalInfoManBean;
import com.brilelio.meichat.home.entity.MedalInfoMultiManBean;

import java.util.List;

/**
 * 徽章列表
 */

public class MedalInfoManAdapter extends BaseMultiItemQuickAdapter<MedalInfoMultiManBean, BaseViewHolder> {

    /**
     * Null until setOnClickListener is called; showDialog then does nothing on tap.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Type ids and layouts match MedalInfoAdapter, so both lists share the same row layouts.
     */
    public MedalInfoManAdapter(List<MedalInfoMultiManBean> data) {
        super(data);
        addItemType(1, R.layout.item_medal_info_title);
        addItemType(2, R.layout.item_medal_info_line);
        addItemType(3, R.layout.item_medal_info_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfoMultiManBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindTitleHolder(helper, item);
                break;
            case 2:
                break;
            case 3:
                bindMedalHolder(helper, item.medalBean);

                break;
        }
    }


    private void bindTitleHolder(BaseViewHolder helper, MedalInfoMultiManBean bean) {
        TextView titleTv = helper.getView(R.id.title_tv);
        // For example itemTitle "Gifts", have_total 3 and medal_total 10 give "Gifts 3/10".
        String title = bean.itemTitle + " " + bean.have_total + "/" + bean.medal_total;
        titleTv.setText(title);
        TextView is_repeat = helper.getView(R.id.is_repeat);
        // INVISIBLE rather than GONE hides the repeat label but keeps its space in the layout.
        is_repeat.setVisibility(View.INVISIBLE);
    }

    private void bindMedalHolder(BaseViewHolder helper, final MedalInfoManBean.DataBean.MedalBean.ListBean item) {
        ImageView medalIv = helper.getView(R.id.medal_iv);
        TextView medalNameTv = helper.getView(R.id.medal_name_tv);
        TextView medalNumTv = helper.getView(R.id.medal_num_tv);

        //设置图片
        GlideInstance.with(mContext).load(item.getImg()).into(medalIv);
        //设置名称
        medalNameTv.setText(item.getName());
        //隐藏数量
        medalNumTv.setVisibility(View.INVISIBLE);
        // The count view was hidden just above on every bind, keeping its space reserved; the
        // whole row, not only the image, takes the tap.
        helper.itemView.setOnClickListener(v -> showDialog(item));

    }


    private void showDialog(MedalInfoManBean.DataBean.MedalBean.ListBean item) {
        if (onClickListener != null)
            onClickListener.OnClick(item);
    }

    public interface OnClickListener {
        void OnClick(MedalInfoManBean.DataBean.MedalBean.ListBean item);
    }

}
