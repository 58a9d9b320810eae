/*
 * Shows a medal detail dialog with the medal image and tips, a horizontal row of the medal's
 * gifts, and one action button whose label depends on whose medal it is and on its status. Each of
 * the three constructors mirrors a Dialog constructor. Each one inflates the layout, wires both
 * action buttons to LightClick.click() and the close icon to dismiss(), and then stores its
 * arguments. The views are filled in by initData(), which onCreate runs only after construction,
 * so userId, dataInfo and lightClick are already set by then. Taps on gift items are passed to
 * LightClick.adapterItemClick.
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
import com.brilelio.meichat.home.entity.MedalInfoBean
import com.brilelio.meichat.login.entity.UserSession
import com.brilelio.meichat.utils.DimenUtil
import com.brilelio.meichat.utils.rom.GlideLoadUtil
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration
import com.mm.framework.widget.RoundButton
import kotlinx.android.synthetic.main.activity_honorsdetail_dialog.*

class LightHonorsNewDialog : Dialog {
    // Compared with UserSession.getUserid() to choose the action button's label.
    lateinit var userId: String
    lateinit var dataInfo: MedalInfoBean.DataBean.MedalBean.ListBean
    lateinit var lightClick: LightClick

    constructor(context: Context, userId: String, dataInfo: MedalInfoBean.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        // Both buttons call the same click(). The lambda reads this.lightClick only when tapped,
        // so assigning the field at the end of the constructor is enough.
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener {
            this.lightClick.click()
        }
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener {
            this.lightClick.click()
        }
        // iv_close is a kotlinx synthetic view lookup, so it works only after setContentView has
        // run.
        iv_close.setOnClickListener {
            dismiss()
        }
        this.userId = userId
        this.dataInfo = dataInfo
        this.lightClick = lightClick
    }

    // Does the same setup as the first constructor and also passes a theme resource to Dialog.
    constructor(context: Context, themeResId: Int, userId: String, dataInfo: MedalInfoBean.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context, themeResId) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener {
            this.lightClick.click()
        }
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener {
            this.lightClick.click()
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        this.userId = userId
        this.dataInfo = dataInfo
        this.lightClick = lightClick
    }

    // Does the same setup again and also passes cancelable and the cancel listener to Dialog.
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, userId: String, dataInfo: MedalInfoBean.DataBean.MedalBean.ListBean, lightClick: LightClick) : super(context, cancelable, cancelListener) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honorsdetail_dialog)
        findViewById<RoundButton>(R.id.honors_detail_btn).setOnClickListener {
            this.lightClick.click()
        }
        findViewById<RoundButton>(R.id.honors_detail_gary_btn).setOnClickListener {
            this.lightClick.click()
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        this.userId = userId
        this.dataInfo = dataInfo
        this.lightClick = lightClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData reads dataInfo, which the constructor has set before onCreate can run.
        initData()

    }

    private fun initData() {
        val title = findViewById<View>(R.id.honors_detail_title) as TextView

        GlideLoadUtil.getInstance().glideLoadNoDefault(context, dataInfo.img, iv_img)
        val giftBean = dataInfo.gift
        // Builds the list adapter directly from dataInfo.gift.
        val mAdapter = GiftViewHolder(giftBean)
        val view = findViewById<View>(R.id.honors_detail_recycler) as RecyclerView
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.layoutManager = layoutManager
        view.adapter = mAdapter

        // This one pixel value is the gap given to SpaceDecoration and also the gap term in the
        // button width below.
        val top = DimenUtil.dp2px(context, 6F)
        val spaceDecoration: SpaceDecoration = SpaceDecoration(top)
        spaceDecoration.setPaddingEdgeSide(false)
        spaceDecoration.setPaddingStart(false)
        spaceDecoration.setPaddingHeaderFooter(true)
        view.addItemDecoration(spaceDecoration)

        val btn: RoundButton = findViewById(R.id.honors_detail_btn)
        val mHeight = DimenUtil.dp2px(context, 45F)
        val width = DimenUtil.dp2px(context, 75F)
        // 按钮宽度与四个礼物项及其间距对齐
        val params = ConstraintLayout.LayoutParams(width * 4 + top * 3, mHeight)
        // Constraining both the left and right sides to honors_detail_layout centres the button
        // under the list. These new params replace any constraints the layout XML gave the button.
        params.topToBottom = R.id.honors_detail_recycler
        params.leftToLeft = R.id.honors_detail_layout
        params.topMargin = DimenUtil.dp2px(context, 30F)
        params.rightToRight = R.id.honors_detail_layout

        btn.layoutParams = params

        // For the user's own medal, status 1 shows the share label and any other status shows the
        // request-friends label. For someone else's medal, the light label is set first and is
        // replaced by the light-again label when status is 1.
        if (UserSession.getUserid() == userId) {
            if (1 == dataInfo.status) {
                honors_detail_btn.text = "分享勋章"
            } else {
                honors_detail_btn.text = "请求好友点亮"
            }
        } else {
            honors_detail_btn.text = "一键点亮"
            if (1 == dataInfo.status) {
                honors_detail_btn.text = "再次点亮"
            }
        }

        val text: TextView = findViewById(R.id.honors_detail_text)
        text.text = dataInfo.medal_tips

        var giftBean1 = GiftsListsInfo.GiftBean()

        // The dialog only forwards the adapter and the tapped position to the caller and does
        // nothing else with the tap.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            lightClick.adapterItemClick(adapter, position)
        }

    }

    // Adapter for the gift row; each item inflates item_honors_details_gift and shows the gift's
    // name and image.
    class GiftViewHolder(data: List<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean>?) : BaseQuickAdapter<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean, BaseViewHolder>(R.layout.item_honors_details_gift, data) {

        override fun convert(helper: BaseViewHolder, item: MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean) {
            val image: ImageView = helper.getView(R.id.item_honors_detail_image)
            val text: TextView = helper.getView(R.id.item_honors_detail_text)
            text.text = item.name
            // Makes the image a 75 dp square, the same 75 dp per item used in the button width
            // calculation.
            val width = DimenUtil.dp2px(text.context, 75F)
            val params = LinearLayout.LayoutParams(width, width)
            params.gravity = Gravity.CENTER_HORIZONTAL
            image.layoutParams = params
            GlideLoadUtil.getInstance().glideLoadNoDefault(image.context,item.url,image)
            // gray_bg is drawn as the background behind the loaded image.
            image.setBackgroundResource(R.drawable.gray_bg)
        }

    }

    // The caller supplies this callback: click() serves both action buttons and adapterItemClick()
    // serves gift taps.
    interface LightClick {
        fun click()
        fun adapterItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int)
    }

}
