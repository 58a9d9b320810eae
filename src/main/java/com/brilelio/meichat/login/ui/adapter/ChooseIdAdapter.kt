/*
 * Binds each IdBean.DataBean row to one item view: nickname, an avatar loaded through GlideUtils,
 * a sex icon, one balance figure chosen by sex, and the user_id.
 */
package com.brilelio.meichat.login.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilelio.meichat.R
import com.brilelio.meichat.common.utils.GlideUtils
import com.brilelio.meichat.login.entity.IdBean
import com.mm.framework.widget.CircleImageView

class ChooseIdAdapter : BaseQuickAdapter<IdBean.DataBean, BaseViewHolder> {


    constructor(layoutResId: Int, data: MutableList<IdBean.DataBean>?) : super(layoutResId, data)
    constructor(data: MutableList<IdBean.DataBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

   override fun convert(helper: BaseViewHolder, item: IdBean.DataBean) {

       helper.getView<TextView>(R.id.tv_nickname).text=item.nickname

       helper.getView<CircleImageView>(R.id.iv_head).let { GlideUtils.loadImageView(it.context,item.headpho,it) }

       // Only the exact string "1" gets the boy icon with gold. Any other sex value, including
       // null or empty, gets the girl icon with jifen. Both branches set the same two views, so a
       // recycled row never keeps stale values.
       if(item.sex == "1"){
           helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.boy)

           helper.getView<TextView>(R.id.tv_yuanbao).text="金币："+item.gold
       }else{
           helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.girl)
           helper.getView<TextView>(R.id.tv_yuanbao).text="元宝："+item.jifen
       }

       helper.getView<TextView>(R.id.tv_num).text="蜜蜜号："+item.user_id
    }
}
