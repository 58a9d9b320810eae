package com.brilelio.meichat.home.ui.widget;

import android.view.View;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;

/**
 * Explains the real-person check: the selfie is compared with the head picture.
 */
public class FaceAuthHintDialog extends BaseCenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_face_auth_hint;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.face_auth_hint_ok).setOnClickListener(view -> dismiss());
    }
}
