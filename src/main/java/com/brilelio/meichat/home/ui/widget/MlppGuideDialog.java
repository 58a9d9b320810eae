/*
 * Shows the dialog_mlpp_guide layout as a full-screen dialog with no view setup; tapping cst_view
 * dismisses it.
 */
package com.brilelio.meichat.home.ui.widget;

import android.view.WindowManager;

import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.base.BaseDialog;

public class MlppGuideDialog extends BaseDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mlpp_guide;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams layoutParams) {
        // -1 is MATCH_PARENT for both height and width, so the window covers the whole screen.
        layoutParams.height = -1;
        layoutParams.width = -1;
        return layoutParams;
    }

    @OnClick(R.id.cst_view)
    public void Onclick() {
        this.dismiss();
    }
}
