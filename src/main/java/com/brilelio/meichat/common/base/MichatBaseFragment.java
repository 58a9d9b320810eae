package com.brilelio.meichat.common.base;

import com.mm.framework.base.BaseFragment;

/**
 * Base of the app's own fragments: the framework's BaseFragment (view from getContentView,
 * ButterKnife bind, initView/initData, lazyFetchData when first shown).
 */
public abstract class MichatBaseFragment extends BaseFragment {
}
