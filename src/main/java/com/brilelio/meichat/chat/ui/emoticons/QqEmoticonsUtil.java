package com.brilelio.meichat.chat.ui.emoticons;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows chat text that may hold emoticon codes such as "[微笑]" (EmoticonUtil.emoticonData). The
 * emoticons have no pictures in this build, so their codes show as text.
 */
public class QqEmoticonsUtil {
    public static final String DRAFT_PREFIX = "[草稿]";

    public static void spannableEmoticonFilter(TextView textView, String content) {
        textView.setText(content == null ? "" : content);
    }

    /**
     * A draft line: a red "[草稿]" before the draft text.
     */
    public static void spannableEmoticonDraftFilter(TextView textView, String draft) {
        SpannableStringBuilder builder = new SpannableStringBuilder(DRAFT_PREFIX);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#E53935")), 0, DRAFT_PREFIX.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(draft == null ? "" : draft);
        textView.setText(builder);
    }
}
