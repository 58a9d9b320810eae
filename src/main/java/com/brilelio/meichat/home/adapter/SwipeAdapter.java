/*
 * Supplies the user cards for a swipe deck built on BaseAdapter. getView inflates or reuses each
 * card and ties the card's voice area click to the caller's MediaPlayerLisenter. setData then
 * fills in the photo, badges, gender and age, rating and name from the UserlistInfo at that
 * position. One MediaPlayer, created in the constructor, is passed along with every click, so all
 * cards share it and playback is left to the listener.
 */
package com.brilelio.meichat.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.ui.widget.RoundImageView;
import com.brilelio.meichat.utils.MathUtils;
import com.brilelio.meichat.utils.StringUtil;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SwipeAdapter extends BaseAdapter {
    /**
     * Every card shares this player. It is only handed to the listener here and never played
     * directly.
     */
    MediaPlayer mediaPlayer;
    Context context;
    private List<UserlistInfo> dataList;
    private MediaPlayerLisenter mediaPlayerLisenter;

    public SwipeAdapter(Context context, List<UserlistInfo> dataList, MediaPlayerLisenter mediaPlayerLisenter)
    {
        mediaPlayer = new MediaPlayer();
        this.context = context;
        this.dataList = dataList;
        this.mediaPlayerLisenter = mediaPlayerLisenter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (dataList == null)? 0 :dataList.size() ;
    }

    @Override
    public Object getItem(int index) {
        return dataList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup itemView) {
        ViewHolder viewHolder;
        // A new view has its child views looked up once and stored as the tag. A reused view takes
        // that holder back, so all item data below must be set again on every call.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.tantanitem,itemView,false);
            viewHolder = new ViewHolder(position);
            viewHolder.tantan_head = (RoundImageView) convertView.findViewById(R.id.tantan_head);
            viewHolder.tantan_head.setType(1);
            viewHolder.tantan_home_hot = (ImageView) convertView.findViewById(R.id.tantan_home_hot);
            viewHolder.tantan_home_onlie = (ImageView) convertView.findViewById(R.id.tantan_home_onlie);
            viewHolder.tantan_age = (TextView) convertView.findViewById(R.id.tantan_age);
            viewHolder.tantan_name = (TextView) convertView.findViewById(R.id.tantan_name);
            viewHolder.item_home_voice = (ImageView) convertView.findViewById(R.id.item_home_voice);
            viewHolder.ratingbar_wrap = (LinearLayout) convertView.findViewById(R.id.ratingbar_wrap);
            viewHolder.tantan_home_voice_layout = (LinearLayout) convertView.findViewById(R.id.tantan_home_voice_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The voice icon's background must be an AnimationDrawable, or this cast fails. The
        // drawable is passed to the listener together with the shared player.
        final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.tantan_home_voice_layout.findViewById(R.id.item_home_voice).getBackground();
        // The click listener is set on every bind, replacing any earlier one on a reused view.
        mediaLisenter(viewHolder,animationDrawable);

        // The voice area shows only when memosound has text.
        if(dataList.get(position).memosound.length()>0) {
            viewHolder.tantan_home_voice_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tantan_home_voice_layout.setVisibility(View.GONE);
        }
        setData(position, viewHolder);
        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder) {
        // With no photo URL the image is cleared, so a reused card does not keep the previous
        // user's photo.
        if (dataList.get(position).headpho != null && !dataList.get(position).headpho.equals("")) {
            GlideInstance.with(context).load(dataList.get(position).headpho).into(viewHolder.tantan_head);
        } else {
            viewHolder.tantan_head.setImageDrawable(null);
        }
        // A verify value of "0" hides the hot badge, and any other value, null included, shows it.
        // The online badge shows only when is_online is "1".
        if ("0".equals(dataList.get(position).verify)) {
            viewHolder.tantan_home_hot.setVisibility(View.GONE);
        } else {
            viewHolder.tantan_home_hot.setVisibility(View.VISIBLE);
        }
        if ("1".equals(dataList.get(position).is_online)) {
            viewHolder.tantan_home_onlie.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tantan_home_onlie.setVisibility(View.GONE);
        }
        // A gender of "1" shows as male, and every other value shows as female. When an age is
        // present it follows after a full-width comma, so age "25" gives "男，25".
        if ("1".equals(dataList.get(position).gender)) {
            if (StringUtil.isEmpty(dataList.get(position).age)) {
                viewHolder.tantan_age.setText("男");
            } else {
                viewHolder.tantan_age.setText("男，" + dataList.get(position).age);
            }
        } else {
            if (StringUtil.isEmpty(dataList.get(position).age)) {
                viewHolder.tantan_age.setText("女");
            } else {
                viewHolder.tantan_age.setText("女，" + dataList.get(position).age);
            }
        }

        // assess must be numeric text, because parseFloat throws otherwise. For example, "4.5"
        // sets a rating of 4.5, and the step size comes from MathUtils.getDecimal of that value.
        if(!TextUtils.isEmpty(dataList.get(position).assess)){
            float assessNum = Float.parseFloat(dataList.get(position).assess);
            viewHolder.ratingbar_wrap.setVisibility(View.VISIBLE);
            MaterialRatingBar ratingBar = (MaterialRatingBar) viewHolder.ratingbar_wrap.findViewById(R.id.ratingbar);
            ratingBar.setRating(assessNum);
            ratingBar.setStepSize(MathUtils.getDecimal(assessNum));
        }else{
            viewHolder.ratingbar_wrap.setVisibility(View.GONE);
        }

        viewHolder.tantan_name.setText(dataList.get(position).nickname);
    }

    private void mediaLisenter(ViewHolder viewHolder, final AnimationDrawable animationDrawable) {
        viewHolder.tantan_home_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayerLisenter.click(view,animationDrawable,mediaPlayer);
            }
        });
    }

    /**
     * Called when a card's voice area is tapped. It receives the tapped view, that card's voice
     * animation and the shared player.
     */
    public interface MediaPlayerLisenter{
        void click(View view,AnimationDrawable animationDrawable,MediaPlayer mediaPlayer);
    }

    /**
     * Caches a card's child views in the view tag. position is set once, when the card view is
     * first created.
     */
    class ViewHolder{
        int position;
        public ViewHolder(int position) {
            this.position = position;
        }
        LinearLayout tantan_home_voice_layout;
        RoundImageView tantan_head;
        ImageView tantan_home_hot;
        ImageView tantan_home_onlie;
        ImageView item_home_voice;
        TextView tantan_age;
        LinearLayout ratingbar_wrap;
        TextView tantan_name;
    }
}
