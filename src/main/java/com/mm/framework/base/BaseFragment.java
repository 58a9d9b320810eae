package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.ToastUtil;

/**
 * Base of the app's fragments. The view is inflated from getContentView and bound with
 * ButterKnife; then initView and initData run. lazyFetchData runs once per view, the first time
 * the view exists while the fragment is visible to the user (in a ViewPager: when its page is
 * shown), so pages that are never looked at load nothing.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected Context mContext;
    private boolean viewPrepared;
    private boolean dataFetched;

    protected abstract int getContentView();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void lazyFetchData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Left bound after the view is gone, so a late callback finds stale views, not nulls.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        viewPrepared = true;
        tryLazyFetch();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyFetch();
    }

    private void tryLazyFetch() {
        if (viewPrepared && !dataFetched && getUserVisibleHint()) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPrepared = false;
        dataFetched = false;
    }

    public void showShortToast(String text) {
        ToastUtil.showShortToastCenter(getActivity(), text);
    }

    public void showLoading(String text) {
        ProgressDialogUtils.showProgressDialog(getActivity(), text);
    }

    public void dismissLoading() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
