/*
 * Shows recommended users in a two-column grid. initView attaches a lazily built adapter and opens
 * a user's profile when a card is tapped, finding the user by the clicked position. initData asks
 * FriendshipService for the recommendation list and fills the adapter with it. Replies that arrive
 * once the activity is finishing are dropped, and a failed or unsuccessful reply shows its message
 * as a toast.
 */
package com.brilelio.meichat.home.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.brilelio.meichat.R
import com.brilelio.meichat.chat.service.FriendshipService
import com.brilelio.meichat.common.base.MichatBaseActivity
import com.brilelio.meichat.common.callback.ReqCallback
import com.brilelio.meichat.home.HomeIntentManager
import com.brilelio.meichat.home.adapter.PersonalInfoViewHolder
import com.brilelio.meichat.home.entity.RecommendBean
import com.brilelio.meichat.home.entity.UserlistInfo

/**
 * Users recommended to the signed-in user (FriendshipService.getRecommend), reached from one's own
 * honors page: someone to win medals with. A card opens the user's profile.
 */
class HonorsRecommendActivity : MichatBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HonorsRecommendActivity::class.java))
        }
    }

    /**
     * Created on first use with an empty list. onSuccess replaces the whole list, so adapter
     * positions always match grid positions for the click handler.
     */
    private val adapter by lazy { PersonalInfoViewHolder(ArrayList<UserlistInfo>(), this) }

    override fun getLayoutResId(): Int = R.layout.activity_honors_recommend

    override fun getBarTitle(): String = "推荐用户"

    override fun initView() {
        // The !! throws at once if the layout has no view with this id.
        val recycler = findViewById<RecyclerView>(R.id.honors_recommend_recycler)!!
        recycler.layoutManager = GridLayoutManager(this, 2)
        recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            HomeIntentManager.navToOtherUserInfoActivity(this, adapter.data[position].userid)
        }
    }

    override fun initData() {
        FriendshipService().getRecommend(object : ReqCallback<RecommendBean> {
            override fun onSuccess(data: RecommendBean?) {
                // A null reply is ignored silently, with no toast.
                if (isFinishing || data == null) return
                if (data.isSuccess) {
                    // A null list clears the grid rather than keeping the old cards.
                    adapter.replaceData(data.data ?: ArrayList())
                } else {
                    showShortToast(data.content)
                }
            }

            override fun onFail(errCode: Int, msg: String?) {
                if (!isFinishing) showShortToast(msg)
            }
        })
    }
}
