/*
 * Binds a sectioned medal list to a RecyclerView where each row is a section title, a divider line
 * or one medal cell, chosen by the item's view type. Medal cells show a count only when userId
 * equals AppConstants.SELF_ID. Tapping a medal cell hands its bean to the listener given to
 * setOnClickListener.
 */
package com.brilelio.meichat.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.home.entity.MedalInfoMultiBean;

import java.util.List;

/**
 * 徽章列表
 */

public class MedalInfoAdapter extends BaseMultiItemQuickAdapter<MedalInfoMultiBean, BaseViewHolder> {

    /**
     * Stays null until setOnClickListener is called; showDialog then ignores taps.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Registers type 1 for section titles, 2 for divider lines and 3 for medal cells, each with
     * its own layout; each MedalInfoMultiBean supplies its own type.
     */
    public MedalInfoAdapter(List<MedalInfoMultiBean> data) {
        super(data);
        addItemType(1, R.layout.item_medal_info_title);
        addItemType(2, R.layout.item_medal_info_line);
        addItemType(3, R.layout.item_medal_info_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfoMultiBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindTitleHolder(helper, item);
                break;
            // Divider rows have no data to bind; the layout alone is shown.
            case 2:
                break;
            case 3:
                bindMedalHolder(helper, item.medalBean);

                break;
        }
    }


    private void bindTitleHolder(BaseViewHolder helper, MedalInfoMultiBean bean) {
        TextView titleTv = helper.getView(R.id.title_tv);
        // For example itemTitle "Gifts", have_total 3 and medal_total 10 give "Gifts 3/10".
        String title = bean.itemTitle + " " + bean.have_total + "/" + bean.medal_total;
        titleTv.setText(title);
        TextView is_repeat = helper.getView(R.id.is_repeat);
        // Only the exact string "0" selects the non-repeatable label; null or any other value
        // shows the repeatable one.
        is_repeat.setText("0".equals(bean.isRepeat) ? "（不可重复点亮）" : "（可重复点亮）");
    }

    /**
     * Decides whether counts appear, so it must be set before rows bind.
     */
    public String userId;

    private void bindMedalHolder(BaseViewHolder helper, final MedalInfoBean.DataBean.MedalBean.ListBean item) {
        ImageView medalIv = helper.getView(R.id.medal_iv);
        TextView medalNameTv = helper.getView(R.id.medal_name_tv);
        TextView medalNumTv = helper.getView(R.id.medal_num_tv);

        //设置图片
        GlideInstance.with(mContext).load(item.getImg()).into(medalIv);
        //设置名称
        medalNameTv.setText(item.getMedal_name());
        //设置数量
        int medalNum = item.getMedalNum();
        String num = "";
        // For any other userId the count stays empty; for that id, 0 or less shows the not-lit
        // label and 3 shows "x 3".
        if (AppConstants.SELF_ID.equals(userId)) {
            if (medalNum < 1) {
                num = "（未点亮）";
            } else {
                num = "x " + medalNum;
            }

        }
        // Text is set on every bind, even when empty, so a recycled cell never keeps an earlier
        // count.
        medalNumTv.setText(num);

        helper.itemView.setOnClickListener(v -> showDialog(item));

    }


    private void showDialog(MedalInfoBean.DataBean.MedalBean.ListBean item) {
        if (onClickListener != null)
            onClickListener.OnClick(item);
    }

    public interface OnClickListener {
        void OnClick(MedalInfoBean.DataBean.MedalBean.ListBean item);
    }

}
