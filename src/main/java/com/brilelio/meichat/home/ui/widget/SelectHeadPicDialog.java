/*
 * A centred dialog with camera, gallery and cancel buttons; each of the first two closes the
 * dialog and then calls the matching listener method, and cancel only closes it.
 */
package com.brilelio.meichat.home.ui.widget;

import android.view.View;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;

/**
 * Asks where a new head picture comes from: the camera or the gallery.
 */
public class SelectHeadPicDialog extends BaseCenterDialog {

    public interface OnClickListener {
        void openCamera();

        void openGallery();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_head_pic;
    }

    @Override
    public void bindView(View v) {
        // A missing listener is tolerated: the tap still closes the dialog but nothing else
        // happens.
        v.findViewById(R.id.select_head_camera).setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.openCamera();
            }
        });
        v.findViewById(R.id.select_head_gallery).setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.openGallery();
            }
        });
        v.findViewById(R.id.select_head_cancel).setOnClickListener(view -> dismiss());
    }
}
