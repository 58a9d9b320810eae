package com.brilelio.meichat.common.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * A holder first builds its view with createView, then gets data for a position through onBind.
 */
public interface MZViewHolder<T> {
    //create your View;
    View createView(Context context);

    //bind data to widget;
    void onBind(Context context, int position, T data);
}
