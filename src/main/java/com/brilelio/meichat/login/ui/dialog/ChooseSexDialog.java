/*
 * A centered dialog that asks the user to choose between two images, then posts that choice over
 * EventBus and closes. Tapping an image stores "2" or "1" in sex and swaps both drawables so only
 * the tapped one shows as pressed. The commit button does nothing until one of the images has been
 * tapped. ButterKnife binds rbCommit and the click handler, while the two images are looked up by
 * id in bindView.
 */
package com.brilelio.meichat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;
import com.brilelio.meichat.login.event.LoginEvent;
import com.mm.framework.widget.RoundButton;

import org.greenrobot.eventbus.EventBus;

/**
 * The two-argument constructor needs this lint suppression. When Android recreates the fragment it
 * uses the no-argument constructor, so thirdlogin and thirdlogintype fall back to false and "".
 */
@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    Unbinder unbinder;

    ImageView mQuickGirl;
    ImageView mQuickMan;
    /**
     * Stays null until an image is tapped, and the commit case checks it before posting.
     */
    private String sex;
    private String password;
    private boolean thirdlogin =false;
    private String thirdlogintype ="";
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;

    public ChooseSexDialog(){
    }

    public ChooseSexDialog(boolean thirdlogin,String thirdlogintype) {
        this.thirdlogin=thirdlogin;
        this.thirdlogintype=thirdlogintype;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void bindView(View v) {
        // Both this method and onCreateView assign unbinder, so it holds whichever bind ran last.
        unbinder = ButterKnife.bind(this, v);
        mQuickGirl = v.findViewById(R.id.quick_login_girl);
        mQuickMan = v.findViewById(R.id.quick_login_man);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_commit, R.id.quick_login_girl, R.id.quick_login_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // With no choice made, a commit tap leaves the dialog open and posts nothing.
                if (sex == null) {
                    break;
                }
                // Turning off clicks before posting stops a second fast tap from posting a second
                // event before dismiss takes effect.
                rbCommit.setClickable(false);
                // Sends the stored code together with the login type given to the constructor,
                // which is "" when the no-argument constructor was used.
                EventBus.getDefault().post(new LoginEvent.ChoosesexEvent(sex ,thirdlogintype));
                dismiss();
                break;
            case R.id.quick_login_girl:
                // Choosing this image stores "2", shows its pressed drawable and resets the other
                // image to its normal drawable, so at most one looks selected.
                sex = "2";
                mQuickGirl.setImageDrawable(getResources().getDrawable(R.drawable.quick_girl_p));
                mQuickMan.setImageDrawable(getResources().getDrawable(R.drawable.quick_man_n));
                break;
            case R.id.quick_login_man:
                // The mirror of the case above: stores "1" and swaps the pressed and normal
                // drawables the other way.
                sex = "1";
                mQuickGirl.setImageDrawable(getResources().getDrawable(R.drawable.quick_girl_n));
                mQuickMan.setImageDrawable(getResources().getDrawable(R.drawable.quick_man_p));
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
        }
    }
}
