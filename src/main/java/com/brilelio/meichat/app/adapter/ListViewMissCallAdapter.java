/*
 * Backs a ListView of missed-call records. Each row shows the call count in parentheses and a
 * formatted time. It also shows the caller's avatar and nickname, looked up in OtherUserInfoDB by
 * user id, or the raw user id when no record is found. Tapping the dial icon passes that row's
 * record to the MissCallOnClick callback. Inflated rows are reused through a ViewHolder kept in
 * the view's tag.
 */
package com.brilelio.meichat.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.event.MissCallOnClick;
import com.brilelio.meichat.chat.model.MissCallRecordBean;
import com.brilelio.meichat.chat.ui.widget.CircleImageView;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.utils.TimeUtil;

import java.util.List;

public class ListViewMissCallAdapter extends BaseAdapter {

	private Context mContext;
	List<MissCallRecordBean> data ;
	MissCallOnClick missCallOnClick;

	public ListViewMissCallAdapter(Context mContext, List<MissCallRecordBean> data, MissCallOnClick missCallOnClick) {
		this.mContext = mContext;
		this.data = data;
		this.missCallOnClick = missCallOnClick;
	}

	@Override
	public int getCount() {
		// Requires data to be non-null; the count follows the list as it stands at each call.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		// Inflates and caches child views only for a new row; a recycled row reuses its tag's
		// holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.miss_call_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.michat_iv_msgitem_avatar = (CircleImageView) convertView.findViewById(R.id.michat_iv_msgitem_avatar);
			viewHolder.txt_nickName = (TextView) convertView.findViewById(R.id.nick_name);
			viewHolder.txt_time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.dial = (ImageView) convertView.findViewById(R.id.dial);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();	
		}
		// The database lookup runs on every bind, each time a row scrolls into view.
		OtherUserInfoReqParam otheruserinfo  = OtherUserInfoDB.getOtherUserInfo(data.get(position).getUserId());
		// A count of 3 displays as "(3)".
		viewHolder.txt_num.setText("("+data.get(position).getNum()+")");
		viewHolder.txt_time.setText(TimeUtil.second2String(data.get(position).getTime()));
		if(otheruserinfo !=null){
			// High priority, no fade-in, center-cropped, memory cache kept, decoded image cached
			// on disk, and head_default shown if loading fails.
			GlideInstance.with(mContext)
					.load(otheruserinfo.headpho)
					.priority(Priority.HIGH)
					.dontAnimate()
					.centerCrop()
					.skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.error(R.drawable.head_default)
					.into(viewHolder.michat_iv_msgitem_avatar);
			viewHolder.txt_nickName.setText(otheruserinfo.nickname);
		}
		else {
			// Fallback when no stored profile exists, so the row still identifies the caller.
			viewHolder.txt_nickName.setText(data.get(position).getUserId());
		}
		// The listener is replaced on every bind, so a recycled row dials its current position.
		// The size check skips the callback if the list shrank after binding.
		viewHolder.dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data != null && position < data.size())
					missCallOnClick.call(data.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		CircleImageView michat_iv_msgitem_avatar;
		TextView txt_nickName;
		TextView txt_num;
		TextView txt_time;
		ImageView dial;
	}
}
