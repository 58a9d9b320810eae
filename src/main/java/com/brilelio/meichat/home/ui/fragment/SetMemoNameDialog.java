/*
 * Shows a centered dialog where the user types a memo name for another user, with that user's
 * nickname and avatar shown above the input. bindView() binds the views, fills in the nickname and
 * avatar, adds a byte-length filter and a watcher to the input, and opens the soft keyboard.
 * Tapping commit sends the trimmed text together with userid to FriendshipService. On success it
 * posts a RefreshNicknameEvent carrying the server's reply on the default EventBus, and on either
 * outcome the dialog closes. onDestroyView() releases the bindings made in bindView().
 */
package com.brilelio.meichat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.widget.BaseCenterDialog;
import com.brilelio.meichat.home.event.RefreshNicknameEvent;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * Data comes in through the constructor rather than arguments, which the lint suppression covers.
 * If the no-argument constructor is used instead, userid, headpho, nickname and mContext stay
 * null.
 */
@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {

    String userid;
    String headpho;
    String nickname;
    Context mContext;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_memoname)
    EditText etMemoname;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.rb_clean)
    RoundButton rbClean;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.ll_setmemoname)
    LinearLayout llSetmemoname;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    /**
     * Set in bindView() and used in onDestroyView().
     */
    Unbinder unbinder;

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context mContext) {
        this.userid = userid;
        this.headpho = headpho;
        this.nickname = nickname;
        this.mContext = mContext;
    }

    public SetMemoNameDialog() {
    }


    /**
     * The null check covers calls made before bindView() has bound the field. Making the field
     * focusable in touch mode lets requestFocus succeed, and showSoftInput with flag 0 then asks
     * for the keyboard on it.
     */
    public void showKeyboard() {
        if (etMemoname != null) {
            //设置可获得焦点
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            //请求获得焦点
            etMemoname.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etMemoname, 0);
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // A null or empty nickname leaves the layout's own text in place, and an empty headpho
        // skips loading, so the avatar stays as laid out.
        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(headpho)) {
            // The avatar skips the memory cache but keeps the decoded resource on disk, and falls
            // back to head_default if loading fails.
            GlideInstance.with(mContext)
                    .load(headpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);
        }
        // This replaces any filters set in the layout, so the byte limit below becomes the field's
        // only input filter.
        etMemoname.setFilters(new InputFilter[]{inputFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clean icon shows only while the field has text, and the text color is reset
                // to black on every change.
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showKeyboard();
    }

    // Limits the memo name to 16 bytes in GB18030 encoding
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // It adds the byte count of the whole current text to that of the incoming text, with
            // the span being replaced still counted, and rejects the input by returning an empty
            // string if the sum passes 16. In GB18030 an ASCII letter takes one byte and a common
            // Chinese character two, so eight Chinese characters fill the field and a ninth is
            // refused.
            try {
                int destCount = dest.toString().getBytes("GB18030").length;
                int sourceCount = source.toString().getBytes("GB18030").length;
                if (destCount + sourceCount > 16) {
                    return "";
                } else if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        return "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return source;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind() on the same binding throws, so this must pair with exactly one
        // bindView().
        unbinder.unbind();
    }


    @OnClick({R.id.iv_clean, R.id.rb_cancle, R.id.rb_clean, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the text fires the watcher, which hides the clean icon.
                etMemoname.setText("");
                etMemoname.setHint("It displays the user's name after you removing the label.");
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
            case R.id.rb_clean:
                break;
            case R.id.rb_commit:
                // The text is trimmed before sending, so input of only spaces goes out as an empty
                // string.
                final String name = etMemoname.getText().toString().trim();
                // The callback closes the dialog on both outcomes; on failure it shows the
                // server's error message instead of the success toast.
                new FriendshipService().setUserMemoName(userid, name, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtil.showShortToastCenter("设置成功");
                        // The event carries the string returned by the server, not the local name,
                        // to listeners that refresh displayed names.
                        EventBus.getDefault().post(new RefreshNicknameEvent(s));
                        dismiss();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtil.showShortToastCenter(errorMsg);
                        dismiss();
                    }
                });
                break;
        }
    }
}
