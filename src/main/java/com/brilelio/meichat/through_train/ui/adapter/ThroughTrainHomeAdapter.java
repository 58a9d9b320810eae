/*
 * Shows at most six users from a CarUserResult list in a RecyclerView and binds each row's avatar,
 * nickname, online badge, id text and greeting state. Each row that attaches to the window is
 * hidden and queued. A delayed runnable then reveals the queued rows oldest first, one per step,
 * with an item animation, so the rows appear in sequence. Tapping a row opens chat, and the video
 * area opens a call-type dialog. The like icon sends a greeting gift after the user confirms, and
 * on success the bean and icon are updated.
 */
package com.brilelio.meichat.through_train.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.home.ui.widget.SelectCallDialog;
import com.brilelio.meichat.through_train.bean.CarUserResult;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;
import com.mm.framework.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ThroughTrainHomeAdapter extends RecyclerView.Adapter<ThroughTrainHomeAdapter.Holder> {
	private Context          context;
	/**
	 * Stored as passed to setList. clearData sets it to null, and getItemCount treats null as zero
	 * rows.
	 */
	private List<CarUserResult.DataBean.ListBean> list;
	/**
	 * Queue of attached row views waiting for show() to reveal them; setList empties it when new
	 * data arrives.
	 */
	private List<View> itemViews = new ArrayList<>();
	/**
	 * True while a reveal runnable is pending, so show() never schedules a second one at the same
	 * time.
	 */
	private volatile boolean   isRun    = false;

	public ThroughTrainHomeAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<CarUserResult.DataBean.ListBean> list) {
		this.list = list;
		itemViews.clear();
		notifyDataSetChanged();

	}

	static class Holder extends RecyclerView.ViewHolder {
		@BindView(R.id.online_status_tv)
		TextView         onlineStatusTv;
		@BindView(R.id.user_head_cv)
		CircleImageView  userHeadCv;
		@BindView(R.id.home_like_icon_iv)
		ImageView        homeLikeIconIv;
		@BindView(R.id.home_like_icon)
		RelativeLayout   homeLikeIcon;
		@BindView(R.id.name_tv)
		TextView         nameTv;
		@BindView(R.id.user_id_tv)
		TextView         userIdTv;
		@BindView(R.id.to_video)
		LinearLayout     toVideo;

		Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Loads a new Animation on each call, because one is started on every revealed row.
	 */
	private Animation getAnimation() {
		return AnimationUtils.loadAnimation(context, R.anim.item_anim);
	}

	public void clearData(){
		this.list = null;
		notifyDataSetChanged();
	}

	/**
	 * The row is hidden first so it stays invisible until its turn comes up in the queue.
	 */
	private void showAnimation(View itemView) {
		itemView.setVisibility(View.INVISIBLE);
		itemViews.add(itemView);
		show();
	}

	private void show() {
		// Returns when nothing is queued or a step is already scheduled; the pending step still
		// reaches rows added later, because each run calls show() again.
		if (itemViews == null || itemViews.size() == 0 || isRun) {
			return;
		}
		isRun = true;
		ThreadManager.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (itemViews.isEmpty()) {
					isRun = false;
					return;
				}
				// Oldest row first: three rows attached together become visible one, two and three
				// delays after the first call.
				View view = itemViews.remove(0);
				view.setVisibility(View.VISIBLE);
				view.startAnimation(getAnimation());
				// Cleared before the recursive call so the guard in show() lets the next step be
				// scheduled.
				isRun = false;
				show();
			}
		}, 120);
	}

	/**
	 * Each attach, including a row scrolled back into view, hides that row and queues it again.
	 */
	@Override
	public void onViewAttachedToWindow(Holder holder) {
		super.onViewAttachedToWindow(holder);
		showAnimation(holder.itemView);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_through_train_home_user, parent, false);
		Holder holder = new Holder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		// The bean looked up here is the one the click listeners below capture and act on.
		position = holder.getAdapterPosition();
		final CarUserResult.DataBean.ListBean bean = list.get(position);
		GlideInstance.with(context).load(bean.getHeadpho()).into(holder.userHeadCv);
		holder.nameTv.setText(bean.getNickname());
		// An is_online value of 1 shows the badge; any other value hides it.
		holder.onlineStatusTv.setVisibility(bean.getIs_online() == 1 ? View.VISIBLE : View.GONE);
		String id = "蜜蜜号：" + bean.getUser_id();
		holder.userIdTv.setText(id);
		// 1 picks the filled like icon and any other value the empty one, matching the check in
		// sayHello.
		int say_hello_gift = bean.getIs_say_hello_gift();
		if (say_hello_gift == 1) {
			holder.homeLikeIconIv.setImageResource(R.mipmap.home_small_like_icon_true);
		} else {
			holder.homeLikeIconIv.setImageResource(R.mipmap.home_small_like_icon_false);
		}
		holder.homeLikeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps that ClickUtil.isFastClick flags are ignored, so quick repeat taps do not
				// open the greeting flow again.
				if (!ClickUtil.isFastClick()) {
					sayHello(bean, holder.homeLikeIconIv);
				}
			}
		});
		holder.toVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCallDialog(bean);
			}
		});
		// Calls getUnReadTop for this user, then opens the chat screen; context must be an
		// Activity or the cast throws.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherUserInfoReqParam param = new OtherUserInfoReqParam();
				param.userid = bean.getUser_id();
				GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null);
				ChatIntentManager.navToMiChatActivity((Activity) context, param);
			}
		});
	}

	/**
	 * Both options log an event with the user id and then call callAudioOrVideo: video passes 1000
	 * and type 2, voice passes 1001 and type 1. context must be an AppCompatActivity for the casts
	 * and the fragment manager.
	 */
	private void showCallDialog(final CarUserResult.DataBean.ListBean bean) {
		SelectCallDialog dialog = new SelectCallDialog();
		dialog.setOnClickListener(new SelectCallDialog.OnClickListener() {
			@Override
			public void callVideo() {
				UmengMobClickAgent.getInstance().OnEvent("details_video",
						UmengMobClickAgent.newHashMap("obj_id", bean.getUser_id()));
				MiChatActivity.getMiChatActivityInstance().callAudioOrVideo((AppCompatActivity) context, context,
						1000, bean.getUser_id(), "userinfo",
						2);
			}

			@Override
			public void callVoice() {
				UmengMobClickAgent.getInstance().OnEvent("details_voice",
						UmengMobClickAgent.newHashMap("obj_id", bean.getUser_id()));
				MiChatActivity.getMiChatActivityInstance().callAudioOrVideo((AppCompatActivity) context, context,
						1001, bean.getUser_id(), "userinfo",
						1);
			}
		});
		dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "SelectCallDialog");
	}

	@Override
	public int getItemCount() {
		// Caps the rows at six: a list of ten shows six, a list of four shows four, and null shows
		// none.
		return list == null ? 0 : Math.min(list.size(), 6);
	}

	// 打招呼
	private void sayHello(final CarUserResult.DataBean.ListBean item, final ImageView hiBtn) {
		if (item == null) {
			return;
		}
		// Only 0 opens the confirm dialog; any other value shows the already-greeted toast.
		if (item.getIs_say_hello_gift() == 0) {

			MomoDialog dialog = new MomoDialog();
			dialog.setOnClickListener(new MomoDialog.OnClickListener() {
				@Override
				public void onSubmit() {
					final String toUserId = item.getUser_id();
					GiftsService.getInstance().giftSayHello(toUserId, "index",
							new ReqCallback<SayHelloBean.DateBean>() {
						@Override
						public void onSuccess(SayHelloBean.DateBean response) {
							// Marking the bean keeps the filled icon when the row is rebound, and
							// a later tap then shows the toast instead of the dialog.
							item.setIs_say_hello_gift(1);
							hiBtn.setImageResource(R.mipmap.home_small_like_icon_true);
							GiftsService.getInstance().sendGiftAnimation(
									((AppCompatActivity) context).getSupportFragmentManager(), response.gift_url,
									response.say_msg, toUserId, response.gift_id, response.gift_name);
						}

						@Override
						public void onFail(int errcode, String errmsg) {
							// Error code 104 passes errmsg to SendGiftUtil with mode 2, using the
							// application context when context is null; any other code only shows
							// errmsg in a toast.
							if (errcode == 104) {
								if (context != null) {
									new SendGiftUtil().analysisGiftData(context, errmsg, 2);
								} else {
									new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), errmsg, 2);
								}
							} else { // 错误提示
								ToastUtil.showShortToastCenter(errmsg);
							}
						}
					});
				}
			});
			dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "MomoDialog");
		} else {
			// The pronoun in the message depends on whether AppConstants.SELF_SEX equals "2".
			ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
		}
	}

}
