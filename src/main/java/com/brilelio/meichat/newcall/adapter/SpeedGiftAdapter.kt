/*
 * Binds each SpeedInfo gift entry to a list row by writing its name into tv_gift and loading
 * item.image into iv_gift through GlideUtils.
 */
package com.brilelio.meichat.newcall.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilelio.meichat.R
import com.brilelio.meichat.common.utils.GlideUtils
import com.brilelio.meichat.speed_call.entity.SpeedInfo

class SpeedGiftAdapter : BaseQuickAdapter<SpeedInfo.DataBean.GiftBean, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<SpeedInfo.DataBean.GiftBean>?) : super(layoutResId, data)
    constructor(data: MutableList<SpeedInfo.DataBean.GiftBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Runs on every bind of a row, so the image load repeats for recycled views. The item layout
     * must contain iv_gift and tv_gift, or the lookup yields null and setting text throws.
     */
    override fun convert(helper: BaseViewHolder, item: SpeedInfo.DataBean.GiftBean) {
        var imageView=helper.getView<ImageView>(R.id.iv_gift)
        var textView=helper.getView<TextView>(R.id.tv_gift)

        textView.text=item.name
        GlideUtils.loadImageView(imageView.context,item.image,imageView)

    }

}
