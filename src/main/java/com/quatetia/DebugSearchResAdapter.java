/*
 * Renders each ConversionBean as a conversation row with a display name, an avatar, a message
 * preview and a time label. The name falls back from the row's nickname to a stored
 * OtherUserInfoEx record and finally to the raw user id, and that record also supplies the
 * fallback avatar. The preview prefers a saved draft over the summary. The time label decodes a
 * message timestamp that may carry a large added offset in seconds.
 */
package com.quatetia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.ui.emoticons.QqEmoticonsUtil;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.params.OtherUserInfoEx;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.utils.JsonParse;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import java.util.List;

public class DebugSearchResAdapter extends BaseQuickAdapter<ConversionBean, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private long system_user_top_timestamp = 50000000;

    /**
     * Threshold in seconds ahead of the local clock; a message timestamp beyond it shows the
     * official_news label instead of a time.
     */
    private long msg_top_timestamp_point = 40000000;

    /**
     * 公众号置顶时间标记
     */
    private long msg_top_timestamp = 30000000;

    private Context context;

    public DebugSearchResAdapter(Context context, @Nullable List<ConversionBean> data) {
        super(R.layout.debug_search_res_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversionBean item) {
        // Stays empty unless a stored user record is found, so unknown users get an empty avatar
        // URL.
        String headpho = "";
        TextView tv_username = helper.getView(R.id.tv_username);
        if (!StringUtil.isEmpty(item.getUser_nickname())) {
            tv_username.setText(item.getUser_nickname());
        } else {
            // 我们的用户
            OtherUserInfoEx infoEx = OtherUserInfoDB.getOtherUserInfoEx(item.getUser_id());

            if (infoEx != null) {
                if (!StringUtil.isEmpty(infoEx.nickname)) {
                    tv_username.setText(infoEx.nickname);
                } else {
                    tv_username.setText(item.getUser_id());
                }
                headpho = infoEx.headpho;
            } else {
                tv_username.setText(item.getUser_id());
            }
        }

        ImageView riv_userheader = helper.getView(R.id.riv_userheader);
        // msg_ext3 is used as the avatar only when it starts with http; otherwise the stored
        // headpho, possibly empty, is loaded.
        if (!StringUtil.isEmpty(item.getMsg_ext3()) && item.getMsg_ext3().startsWith("http")) {
            GlideLoadUtil.getInstance().glideLoadHead(context, item.getMsg_ext3(), riv_userheader);
        } else {
            GlideLoadUtil.getInstance().glideLoadHead(context, headpho, riv_userheader);
        }
        // 消息
        TextView tv_msg = helper.getView(R.id.tv_msg);

        String summary = item.getMsg_summary();
        // 有草稿
        String draftStr = item.getMsg_ext2();
        // A non-empty draft hides the summary entirely; the summary branches run only when there
        // is no draft.
        if (draftStr != null && draftStr.length() > 0) {
            QqEmoticonsUtil.spannableEmoticonDraftFilter(tv_msg, draftStr);
        } else {
            // 系统消息解析
            if (summary.equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                tv_msg.setText(Html.fromHtml(JsonParse.jsonParseActionText(item.getMsg_desrc())));
            } else if (summary.contains("<a href=")) {
                tv_msg.setText(Html.fromHtml(summary));
            } else {
                QqEmoticonsUtil.spannableEmoticonFilter(tv_msg, summary);
            }

            // Runs after the branches above, so this summary's text is set a second time through
            // the emoticon filter.
            if (summary.equals(CustomMessage.SUMMARY_XIAOMISHU_MSG)) {
                QqEmoticonsUtil.spannableEmoticonFilter(tv_msg, CustomMessage.SUMMARY_XIAOMISHU_MSG);
            }
        }


        // 消息时间
        TextView tv_time = helper.getView(R.id.tv_time);
        // 本地时间，单位:秒
        long localTimeStamp = System.currentTimeMillis() / 1000;
        // 最优公众号，置顶标识
        if (item.getMsg_timestamp() - localTimeStamp > msg_top_timestamp_point) {
            tv_time.setTextColor(ContextCompat.getColor(MiChatApplication.getContext(), R.color.background_gray5));
            tv_time.setText(context.getResources().getString(R.string.official_news));
        } else {
            tv_time.setTextColor(0xff999999);
            // With local time 1,000,000,000 s and msg_timestamp 1,030,000,100, the gap is
            // 30,000,100. That is not above 40,000,000 but is above 15,000,000, so 30,000,000 is
            // subtracted and the time for 1,000,000,100 is shown. A gap above 40,000,000 takes the
            // label branch above instead.
            if (item.getMsg_timestamp() - localTimeStamp > msg_top_timestamp / 2) { // 公众号显示
                tv_time.setText(TimeUtil.getChatTimeStr(item.getMsg_timestamp() - msg_top_timestamp));
            } else { // 聊天显示
                tv_time.setText(TimeUtil.getChatTimeStr(item.getMsg_timestamp()));
            }
        }
    }
}
