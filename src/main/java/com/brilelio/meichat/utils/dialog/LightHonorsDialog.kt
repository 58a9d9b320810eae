/*
 * Displays a medal's details in a dialog: its image, its tip text, a horizontal row of gift images
 * and one action button whose label depends on who is viewing and on the medal's status. Each
 * constructor inflates activity_honorsdetail_dialog, wires the two action buttons and the close
 * icon, and stores the user id, medal data and callback. `onCreate` then calls `initData` to bind
 * `dataInfo` to the views. Taps on either action button go to `LightClick.click()` and taps on a
 * gift go to `adapterItemClick`; only the close icon dismisses the dialog.
 */
package com.brilelio.meichat.utils.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilelio.meichat.R
import com.brilelio.meichat.chat.entity.GiftsListsInfo
import com.brilelio.meichat.home.entity.OtherUserInfoHonors
import com.brilelio.meichat.login.entity.UserSession
import com.brilelio.meichat.utils.DimenUtil
import com.brilelio.meichat.utils.rom.GlideLoadUtil
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration
import com.mm.framework.widget.RoundButton

class LightHonorsDialog : Dialog {
    /**
     * Each constructor assigns this after wiring the buttons. That order works because the
     * listener lambdas read the field only when tapped, by which point it is set.
     */
    lateinit var lightClick: LightClick
    lateinit var userId: String
    lateinit var dataInfo: OtherUserInfoHonors.DataBean.MedalBean.ListBean

    constructor(context: Context, userId: String, dataInfo: OtherUserInfoHonors.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context) {
        // This call must come before `setContentView` on the next line, because a window feature
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener { this.lightClick.click() }
        // Both action buttons lead to the same `click()` callback, and the dialog keeps nothing
        // that tells them apart.
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener { this.lightClick.click() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        this.userId = userId
        this.dataInfo = dataInfo
        this.lightClick = lightClick
    }

    constructor(context: Context, themeResId: Int, userId: String, dataInfo: OtherUserInfoHonors.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener { this.lightClick.click() }
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener { this.lightClick.click() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        this.userId = userId
        this.dataInfo = dataInfo
        this.lightClick = lightClick
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, userId: String, dataInfo: OtherUserInfoHonors.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener { this.lightClick.click() }
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener { this.lightClick.click() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        this.userId = userId
        this.dataInfo = dataInfo

        this.lightClick = lightClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding happens here, after the constructor has assigned `dataInfo` and `userId`, which
        // `initData` reads.
        initData()
    }

    private fun initData() {
        val honors_detail_text = findViewById<TextView>(R.id.honors_detail_text)
        GlideLoadUtil.getInstance().glideLoadNoDefault(context, dataInfo.img, findViewById(R.id.iv_img))
        val giftsMenuInfoList = dataInfo.gift
        // The 6dp gap matches the margin used below when sizing the action button.
        val gridSpaceDecoration = SpaceDecoration(DimenUtil.dp2px(context, 6f))
        gridSpaceDecoration.setPaddingEdgeSide(false)
        gridSpaceDecoration.setPaddingStart(false)
        gridSpaceDecoration.setPaddingHeaderFooter(true)
        val adapter = GiftViewHolder(giftsMenuInfoList)
        val honors_detail_recycler = findViewById<RecyclerView>(R.id.honors_detail_recycler)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        honors_detail_recycler.layoutManager = manager
        honors_detail_recycler.adapter = adapter
        honors_detail_recycler.addItemDecoration(gridSpaceDecoration)

        val height = DimenUtil.dp2px(context, 45f)
        val margin = DimenUtil.dp2px(context, 6f)
        // The width spans four 75dp gift cells plus three 6dp gaps: 4×75 + 3×6 = 318dp, converted
        // to pixels.
        val width = DimenUtil.dp2px(context, 75f) * 4 + margin * 3
        // These params replace the button's XML params. They place the button 30dp under the gift
        // list and constrain both sides to honors_detail_layout, which centers the fixed width
        // horizontally.
        val params = ConstraintLayout.LayoutParams(width, height)
        params.topToBottom = R.id.honors_detail_recycler
        params.leftToLeft = R.id.honors_detail_layout
        params.topMargin = DimenUtil.dp2px(context, 30f)
        params.rightToRight = R.id.honors_detail_layout

        val honors_detail_btn = findViewById<RoundButton>(R.id.honors_detail_btn)
        honors_detail_btn.layoutParams = params
        // Kotlin `==` compares the strings by value and accepts null. When the viewer is the
        // owner, the label is 分享勋章 (share medal) if status is "1", otherwise 请求好友点亮 (ask friends
        // to light it). Other viewers see 一键点亮 (light with one tap), or 再次点亮 (light again) when
        // status is "1".
        if (UserSession.getUserid() == userId) {
            if ("1" == dataInfo.status) {
                honors_detail_btn.text = "分享勋章"
            } else {
                honors_detail_btn.text = "请求好友点亮"
            }
        } else {
            honors_detail_btn.text = "一键点亮"
            if ("1" == dataInfo.status) {
                honors_detail_btn.text = "再次点亮"
            }
        }
        honors_detail_text.text = dataInfo.medal_tips
        var giftBean = GiftsListsInfo.GiftBean()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The adapter and position are passed to the callback unchanged, so the caller
                // must look up the tapped gift itself.
                this@LightHonorsDialog.lightClick.adapterItemClick(adapter!!, position)
            }
        })
    }

    /**
     * Adapter that binds each gift's name and image URL into item_honors_details_gift; the given
     * list is handed to the base adapter as a `MutableList`.
     */
    class GiftViewHolder(data: List<OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean>?) : BaseQuickAdapter<OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean, BaseViewHolder>(R.layout.item_honors_details_gift, data as MutableList<OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean>?) {
        override fun convert(helper: BaseViewHolder, item: OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean) {
            val item_honors_detail_image = helper.getView<ImageView>(R.id.item_honors_detail_image)
            val item_honors_detail_text = helper.getView<TextView>(R.id.item_honors_detail_text)
            item_honors_detail_text.text = item.name
            // Each image is a fixed 75dp square centered horizontally, which is the cell size the
            // action button's width in `initData` assumes.
            val width = DimenUtil.dp2px(item_honors_detail_text.context, 75f)
            val layoutParams = LinearLayout.LayoutParams(width, width)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            item_honors_detail_image.layoutParams = layoutParams
            GlideLoadUtil.getInstance().glideLoadNoDefault(item_honors_detail_image.context, item.url, item_honors_detail_image)
            item_honors_detail_image.setBackgroundResource(R.drawable.gray_bg)
        }
    }


    /**
     * Implemented by the caller: `click()` serves both action buttons and `adapterItemClick`
     * serves gift taps, and the dialog stays open after either.
     */
    interface LightClick {
        fun click()
        fun adapterItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int)
    }


}
