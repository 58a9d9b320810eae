/*
 * Works like DebugTabRecyclerAdapter but with the debug_tab_item2 layout; DebugUserRecyclerAdapter
 * uses it for each row's horizontal tag strip.
 */
package com.quatetia;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;

import java.util.List;

public class DebugTabRecyclerAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();

    public DebugTabRecyclerAdapter2(@Nullable List<String> data) {
        super(R.layout.debug_tab_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A tag work is shown as #work; a null tag would show as #null.
        helper.setText(R.id.tabName, "#" + item);
    }
}
