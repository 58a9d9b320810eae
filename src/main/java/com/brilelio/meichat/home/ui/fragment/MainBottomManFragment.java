/*
 * Reuses MainBottomFragment's loading and paging but swaps in a single-column
 * MainBottomManListHolder. On every page it sets each row's item type from its show_content, so
 * the adapter can pick the row layout. Banners are added only to the first page.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.brilelio.meichat.home.adapter.MainBottomManListHolder;
import com.brilelio.meichat.home.entity.HomeAdBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A home tab whose list key shows users as feed rows ("dynamics"): each row's layout follows its
 * show_content type, and the rows handle their own taps.
 */
public class MainBottomManFragment extends MainBottomFragment {

    public static MainBottomManFragment getInstance(String key) {
        // isBigPic is fixed at false for this tab.
        return withArgs(new MainBottomManFragment(), key, false);
    }

    @Override
    protected BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> createAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return new MainBottomManListHolder(new ArrayList<>(), getActivity());
    }

    @Override
    protected void stopPlay() {
        ((MainBottomManListHolder) mAdapter).stopPlay();
    }

    /**
     * The rows, with a banner at index 4 and then after every fifth row.
     */
    @Override
    protected List<UserlistInfo> rows(UserlistReqParam result) {
        // Retyping comes first, so every user row must carry show_content. Banners then go at 4,
        // 9, 14 and so on: with 10 rows, the first goes at 4 (size 11), the next at 9 (size 12),
        // and at 14 the slot is past the end, so the loop stops.
        List<UserlistInfo> rows = moreRows(result.dataList);
        int at = 4;
        if (result.ad_banner != null) {
            for (HomeAdBean.DataBean ad : result.ad_banner) {
                if (at > rows.size()) {
                    break;
                }
                UserlistInfo banner = new UserlistInfo();
                banner.smallheadpho = ad.getAd_img_url();
                banner.choiceness = ad.getJump_url();
                banner.setItemType(MainBottomManListHolder.TYPE_BANNER);
                rows.add(at, banner);
                at += 5;
            }
        }
        return rows;
    }

    @Override
    protected List<UserlistInfo> moreRows(List<UserlistInfo> dataList) {
        // Copies the list, but retypes the UserlistInfo objects themselves in place.
        List<UserlistInfo> rows = new ArrayList<>(dataList);
        for (UserlistInfo info : rows) {
            info.setItemType(info.show_content.getContentType());
        }
        return rows;
    }
}
