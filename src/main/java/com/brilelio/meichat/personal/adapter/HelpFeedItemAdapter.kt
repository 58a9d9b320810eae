/*
 * Fills each nested help row from a HelpFeedBean.DataBean.ListBean, writing question into tv_q and
 * answer into tv_answer. HelpFeedAdapter creates one instance for every section it binds, using
 * the help_feed_item_item layout, whether or not that section is open.
 */
package com.brilelio.meichat.personal.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilelio.meichat.R
import com.brilelio.meichat.personal.model.HelpFeedBean

class HelpFeedItemAdapter : BaseQuickAdapter<HelpFeedBean.DataBean.ListBean, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<HelpFeedBean.DataBean.ListBean>?) : super(layoutResId, data)
    constructor(data: MutableList<HelpFeedBean.DataBean.ListBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper:  BaseViewHolder, item: HelpFeedBean.DataBean.ListBean) {
        helper.getView<TextView>(R.id.tv_q).text=item.question
        helper.getView<TextView>(R.id.tv_answer).text=item.answer
    }
}
