/*
 * Shows one medal's details in a centered dialog: its image, tip text, a horizontal list of gifts
 * and an action button. Callers create it through getInstance, which packs a user id and the medal
 * as a JSON string into the arguments. getBundle reads them back, and initView parses the JSON and
 * fills the views. The button label and the cash-reward line depend on whether the given user id
 * is the signed-in user, on the medal status and on the app's own sex constant. Button taps and
 * gift taps go to an optional OnClickListener set by the caller.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.base.BaseDialog;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;

import java.util.List;

public class MedalInfoBoySeeGirlDialog extends BaseDialog {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.honors_detail_text)
    TextView honorsDetailText;
    @BindView(R.id.honors_detail_money)
    TextView honorsDetailMoney;
    @BindView(R.id.honors_detail_recycler)
    RecyclerView honorsDetailRecycler;
    @BindView(R.id.honors_detail_btn)
    RoundButton honorsDetailBtn;
    /**
     * Id of the user whose medal is shown; it is compared with the signed-in user's id to choose
     * the button label.
     */
    private String userId;
    /**
     * Medal as JSON, parsed in initView.
     */
    private String dataInfo;

    /**
     * Stays null when parsing fails, and then initView leaves every view as the layout defines it.
     */
    private MedalInfoBean.DataBean.MedalBean.ListBean listBean;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_honorsdetail_dialog;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        // The dialog is 36 dp narrower than the screen, leaving a side margin, and its height
        // follows the content.
        params.width = DimenUtil.getScreenWidth(MiChatApplication.getContext()) - DimenUtil.dp2px(MiChatApplication.getContext(), 36);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * The keys written here must match the ones getBundle reads.
     */
    public static MedalInfoBoySeeGirlDialog getInstance(String userId, String dataInfo) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("dataInfo", dataInfo);
        MedalInfoBoySeeGirlDialog dialog = new MedalInfoBoySeeGirlDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Missing arguments become empty strings rather than null.
        userId = bundle.getString("userId", "");
        dataInfo = bundle.getString("dataInfo", "");
    }

    @Override
    public void initView() {

        // Any parse exception is printed and swallowed, leaving listBean null.
        try {
            Gson gson = new Gson();
            listBean = gson.fromJson(dataInfo, MedalInfoBean.DataBean.MedalBean.ListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listBean != null) {

            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), listBean.getImg(), ivImg);
            // Adapter built on the medal's gift list; its item clicks are forwarded further down.
            final GiftViewHolder mAdapter = new GiftViewHolder(listBean.getGift());
            honorsDetailRecycler.setAdapter(mAdapter);
            honorsDetailRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            int padding = DimenUtil.dp2px(MiChatApplication.getContext(), 6F);
            SpaceDecoration itemDecoration = new SpaceDecoration(padding);
            itemDecoration.setPaddingEdgeSide(false);
            itemDecoration.setPaddingStart(false);
            itemDecoration.setPaddingHeaderFooter(true);
            honorsDetailRecycler.addItemDecoration(itemDecoration);


            // The viewer counts as the medal's owner when the signed-in id equals userId. Status 1
            // selects the repeat wording in both branches.
            if (UserSession.getUserid().equals(userId)) {
                if (1 == listBean.getStatus()) {
                    honorsDetailBtn.setText("再次请求好友点亮");
                } else {
                    honorsDetailBtn.setText("请求好友点亮");
                }
            } else {
                // Default label for other viewers, replaced on the next line when status is 1.
                honorsDetailBtn.setText("一键点亮");
                if (1 == listBean.getStatus()) {
                    honorsDetailBtn.setText("再次点亮");
                }
            }


            honorsDetailText.setText(listBean.getMedal_tips());
            // The listener receives mAdapter captured here, not the adapter argument; the null
            // check on adapter only guards the call.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (null != onClickListener && null != adapter) {
                    onClickListener.adapterItemClick(mAdapter, position);
                }

            });


            // The reward line appears only when money is non-empty and the app's own sex constant
            // is "2"; otherwise the view keeps its layout text. For money "5" the line is the
            // prefix, then 5, then the suffix.
            if (listBean.getMoney() != null && listBean.getMoney().length() > 0 && "2".equals(AppConstants.SELF_SEX)) {
                String moneyTip = "点亮勋章奖励：" + listBean.getMoney() + "元现金红包";
                honorsDetailMoney.setText(moneyTip);
            }
        }

    }


    /**
     * Eight ids are bound, but only pop_cancel and the two button ids reach a case; taps on the
     * others do nothing.
     */
    @OnClick({R.id.honors_detail_cancle_btn, R.id.iv_img, R.id.honors_detail_text, R.id.honors_detail_money, R.id.honors_detail_recycler, R.id.honors_detail_btn, R.id.pop_cancel, R.id.honors_detail_btn_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pop_cancel:
                dismiss();
                break;
            // The button and its title share one action; with no listener set, the tap does
            // nothing.
            case R.id.honors_detail_btn:
            case R.id.honors_detail_btn_title:
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                break;
        }
    }


    /**
     * Adapter for gift rows, each showing a name, an image and a count badge.
     */
    public static class GiftViewHolder extends BaseQuickAdapter<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean, BaseViewHolder> {

        public GiftViewHolder(@Nullable List<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean> data) {
            super(R.layout.item_honors_details_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean item) {
            final ImageView imageView = helper.getView(R.id.item_honors_detail_image);
            TextView textView = helper.getView(R.id.item_honors_detail_text);
            textView.setText(item.getName());
            GlideLoadUtil.getInstance().glideLoadNoDefault(imageView.getContext(), item.getUrl(), imageView);
            // Each gift image gets a fixed light-grey background.
            imageView.setBackgroundColor(Color.parseColor("#F3F3F3"));

            TextView medalNumTv = helper.getView(R.id.medal_num_tv);
            // The count badge shows only for a positive gift count; at zero or below it is hidden,
            // though its text is still set.
            if (item.getGiftNum() > 0) {
                medalNumTv.setVisibility(View.VISIBLE);
                medalNumTv.setText(String.valueOf(item.getGiftNum()));
            } else {
                medalNumTv.setVisibility(View.GONE);
                medalNumTv.setText(String.valueOf(item.getGiftNum()));
            }


        }
    }

    /**
     * Callback for the dialog's two actions: onClick for the main button or its title, and
     * adapterItemClick with the gift adapter and the tapped position.
     */
    public interface OnClickListener {
        void onClick();

        void adapterItemClick(GiftViewHolder eAdapter, int position);
    }
}
