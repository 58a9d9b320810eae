/*
 * Builds an expandable help list in which each HelpFeedBean.DataBean row shows its title and a
 * nested RecyclerView of its question-and-answer entries. A toggle icon opens and closes the
 * nested list. The open state lives on item.isOpen rather than on the view, so each bind rebuilds
 * visibility and icon from the data. Each bind also sets a fresh HelpFeedItemAdapter over
 * item.list.
 */
package com.brilelio.meichat.personal.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.smssdk.gui.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilelio.meichat.personal.model.HelpFeedBean

class HelpFeedAdapter : BaseQuickAdapter<HelpFeedBean.DataBean, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<HelpFeedBean.DataBean>?) : super(layoutResId, data)
    constructor(data: MutableList<HelpFeedBean.DataBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper:  BaseViewHolder?, item: HelpFeedBean.DataBean) {
        if (helper != null) {
            helper.getView<TextView>(R.id.tv_name).text=item.title
            var rc=helper.getView<RecyclerView>(R.id.rv_c)
            var checkBox=helper.getView<ImageView>(com.brilelio.meichat.R.id.iv_right)


            // Flips isOpen and updates this row's views directly without notifying the adapter.
            // The item and rc captured here belong to this bind, and the next bind replaces the
            // listener.
            checkBox.setOnClickListener {
                if(item.isOpen){
                    item.isOpen=false
                    rc.visibility= View.GONE
                    checkBox.setImageResource(com.brilelio.meichat.R.mipmap.h_right)

                }else{
                    item.isOpen=true
                    rc.visibility= View.VISIBLE
                    checkBox.setImageResource(com.brilelio.meichat.R.mipmap.h_down)

                }

            }
            if(item.isOpen){
                rc.visibility= View.VISIBLE
                checkBox.setImageResource(com.brilelio.meichat.R.mipmap.h_down)

            }else{
                rc.visibility= View.GONE
                checkBox.setImageResource(com.brilelio.meichat.R.mipmap.h_right)
            }

            rc.layoutManager=LinearLayoutManager(rc.context)
            rc.adapter=HelpFeedItemAdapter(com.brilelio.meichat.R.layout.help_feed_item_item,item.list)



        }
    }
}
