package com.brilelio.meichat.home.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The item click listener of this package's list adapters: the same callback as the adapter's own,
 * onItemClick(adapter, view, position).
 */
public interface OnItemClickListener extends BaseQuickAdapter.OnItemClickListener {
}
