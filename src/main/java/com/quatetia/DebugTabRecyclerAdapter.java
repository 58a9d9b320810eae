/*
 * Lists tag strings, each shown with a leading # in the tabName view of the debug_tab_item1
 * layout.
 */
package com.quatetia;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;

import java.util.List;

public class DebugTabRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();

    public DebugTabRecyclerAdapter(@Nullable List<String> data) {
        super(R.layout.debug_tab_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item would show as #null, since string concatenation turns null into that text.
        helper.setText(R.id.tabName, "#" + item);
    }
}
