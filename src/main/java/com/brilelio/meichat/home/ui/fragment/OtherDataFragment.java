/*
 * Reads the profile that newInstance parcelled and writes one labelled line per known detail into
 * a single TextView. initView does nothing when the arguments or the profile are missing.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.utils.StringUtil;

/**
 * The 资料 page of a profile: the user's details from the profile already fetched.
 */
public class OtherDataFragment extends MichatBaseFragment {

    public static OtherDataFragment newInstance(OtherUserInfoReqParam param) {
        OtherDataFragment fragment = new OtherDataFragment();
        Bundle args = new Bundle();
        args.putParcelable("otheruserinfo", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_data;
    }

    @Override
    protected void initView() {
        OtherUserInfoReqParam data = getArguments() == null ? null : getArguments().getParcelable("otheruserinfo");
        if (data == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        line(text, "昵称", data.nickname);
        line(text, "ID", data.usernum);
        // A null sex is left out, "2" shows 女, and any other value shows 男.
        line(text, "性别", data.sex == null ? null : "2".equals(data.sex) ? "女" : "男");
        line(text, "年龄", StringUtil.isEmpty(data.age) ? null : data.age + "岁");
        // The signature line always appears, with a placeholder text when memotext is empty.
        line(text, "签名", StringUtil.isEmpty(data.memotext) ? "这个人很懒，什么都没写" : data.memotext);
        line(text, "魅力值", data.charmvalue);
        line(text, "财富值", data.plutevalue);
        ((TextView) getView().findViewById(R.id.other_data_text)).setText(text.toString().trim());
    }

    /**
     * Skips any value that StringUtil.isEmpty rejects. Each kept line ends in a newline, and the
     * trim in initView removes the last one: a profile with only a nickname gives the nickname
     * line and the placeholder signature line, with no trailing break.
     */
    private static void line(StringBuilder text, String label, String value) {
        if (!StringUtil.isEmpty(value)) {
            text.append(label).append("：").append(value).append('\n');
        }
    }
}
