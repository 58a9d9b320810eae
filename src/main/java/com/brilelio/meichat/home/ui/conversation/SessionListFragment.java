/*
 * Hosts two tabs in a RadioGroup, each backed by a child fragment kept inside frameLayout, plus a
 * pulsing matching_view icon that opens a charm_matching link when tapped. initView reads the
 * SysParamBean from the arguments and routes every check change through initRadio, plus one
 * initial call for the first tab. initRadio animates the tab labels and calls switchFragment.
 * switchFragment creates each tab's fragment once under its tag and afterwards only hides and
 * shows them. The icon animation starts when the view is created and on resume, and is cleared on
 * pause; lazyFetchData shows a one-time guide dialog.
 */
package com.brilelio.meichat.home.ui.conversation;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.home.ui.conversation.left.ConversationFragment;
import com.brilelio.meichat.home.ui.conversation.right.ZifuFragment;
import com.brilelio.meichat.home.ui.widget.MlppGuideDialog;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.speed_call.entity.SpringScaleInterpolator;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.SpTimeUtil;

import java.util.List;

public class SessionListFragment extends MichatBaseFragment {
    @BindView(R.id.tab_radio_group)
    RadioGroup tabRadioGroup;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.tab_radio_button1)
    RadioButton tabRadioButton1;
    @BindView(R.id.tab_radio_button2)
    RadioButton tabRadioButton2;
    @BindView(R.id.matching_view)
    View matching_view;
    Unbinder unbinder;
    /**
     * Read from the arguments in initView and passed on only to ConversationFragment.
     */
    private SysParamBean sysParamBean;
    public static final String SYS_PARAMS = "sysParams";

    public static SessionListFragment getInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SYS_PARAMS, sysParamBean);
        SessionListFragment sessionListFragment = new SessionListFragment();
        sessionListFragment.setArguments(bundle);
        return sessionListFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_session_list;
    }

    @Override
    protected void initView() {
        sysParamBean = (SysParamBean) getArguments().getParcelable(SYS_PARAMS);
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                initRadio(checkedId);
            }
        });

        // Runs the first-tab setup directly so a fragment is shown before any check change fires.
        initRadio(tabRadioButton1.getId());
    }

    /**
     * 设置 tabRadioButton 动画和改变选中tab显示的fragment
     */
    private void initRadio(int checkedId) {
        // Ids other than the two buttons' are ignored, leaving the current fragment in place.
        if (checkedId == tabRadioButton1.getId()) {
            // The selected label grows from 14 to 20 and the other shrinks from 20 to 14, both
            // over 300 ms.
            showAnimator(tabRadioButton1, 14, 20);
            showAnimator(tabRadioButton2, 20, 14);

            tabRadioButton2.setTextSize(14);
            tabRadioButton1.getPaint().setFakeBoldText(true);
            tabRadioButton2.getPaint().setFakeBoldText(false);
            tabRadioButton1.setTextColor(Color.parseColor("#000000"));
            tabRadioButton2.setTextColor(Color.parseColor("#343434"));

            // This tag must match the string switchFragment compares to choose
            // ConversationFragment; any other tag creates a ZifuFragment.
            switchFragment("ConversationFragment");
        } else if (checkedId == tabRadioButton2.getId()) {
            showAnimator(tabRadioButton2, 14, 20);
            showAnimator(tabRadioButton1, 20, 14);

            tabRadioButton1.setTextSize(14);
            tabRadioButton1.setTextColor(Color.parseColor("#343434"));
            tabRadioButton2.getPaint().setFakeBoldText(true);
            tabRadioButton1.getPaint().setFakeBoldText(false);
            tabRadioButton2.setTextColor(Color.parseColor("#000000"));

            switchFragment("ZifuFragment");
        }
    }

    /**
     * Animates the text size through every value between start and end, applied frame by frame
     * with setTextSize, which uses scaled-pixel units; for 14 to 20 the midpoint of the 300 ms run
     * lands at 17 under the default easing.
     */
    private void showAnimator(final RadioButton view, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                view.setTextSize(currentValue);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Every child fragment is hidden first, so after commit only the tagged one is visible.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment mFragment : fragments) {
                transaction.hide(mFragment);
            }
        }

        // Looking up by tag reuses an existing fragment, keeping its state between tab switches
        // instead of creating a new one each time.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (null == fragment) {
            if ("ConversationFragment".equals(tag)) {
                fragment = ConversationFragment.newInstance(sysParamBean);
            } else {
                fragment = new ZifuFragment();
            }
            transaction.add(frameLayout.getId(), fragment, tag);
        } else {
            transaction.show(fragment);
        }


        // commitAllowingStateLoss does not throw if the fragment's state was already saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void lazyFetchData() {
        // Marks the key before showing, so the guide is shown only while isFirst still reports
        // true for key_is_show_mlpp.
        if (SpTimeUtil.getInstance().isFirst("key_is_show_mlpp")) {
            SpTimeUtil.getInstance().saveFirst("key_is_show_mlpp");
            MlppGuideDialog dialog = new MlppGuideDialog();
            dialog.show(getChildFragmentManager(), "MlppGuideDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        assert view != null;
        // Binding after super.onCreateView gives the bound fields their views before
        // showIconAnimation uses matching_view.
        unbinder = ButterKnife.bind(this, view);
        showIconAnimation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields; the null checks in the icon helpers cover calls
        // made after this.
        unbinder.unbind();
    }

    //展示ICON动画
    private void showIconAnimation() {
        if (matching_view != null) {
            // Clearing first replaces any running animation rather than stacking a second one,
            // since onCreateView and onResume both start it.
            matching_view.clearAnimation();
            matching_view.startAnimation(getAnimation());
        }
    }

    //清除ICON动画
    private void clearIconAnimation() {
        if (matching_view != null) {
            matching_view.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        showIconAnimation();
        super.onResume();
    }

    @Override
    public void onPause() {
        clearIconAnimation();
        super.onPause();
    }

    //icon上下动画
    private Animation getAnimation() {
        // Width stays at 1.0 while height scales from 0.8 to 1.0, pivoting on the horizontal
        // centre and bottom edge, so the icon stretches upward from its base.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(false);
        // Repeats until onPause clears it.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new SpringScaleInterpolator(0.6f));

        return scaleAnimation;
    }

    @OnClick(R.id.matching_view)
    public void onViewClicked() {
        // The link is opened only when ClickUtil.isFastClick returns false.
        if (!ClickUtil.isFastClick()) {
            PaseJsonData.parseWebViewTag("in://charm_matching", getActivity());
        }
    }
}
