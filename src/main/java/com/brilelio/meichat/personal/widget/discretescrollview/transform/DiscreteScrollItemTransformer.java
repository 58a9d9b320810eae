package com.brilelio.meichat.personal.widget.discretescrollview.transform;

import android.view.View;

/**
 * Lets callers scale or fade each child as it scrolls. position is the child's center minus the
 * parent's center, so 0 means centered.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * @param view     child view
     * @param position ranges from -0.5 to 0.5. <p> Initially at the exact middle of the screen,
     *                 position is 0 (== position of the view's center - center of the parent).
     *                 <p> When RecyclerView is scrolled such that the View starts moving off the
     *                 screen the item's given the initial values from -0.5 to 0 and full value is
     *                 given to it -0.5 to 0.5 if continues to move the same direction. <p> As the
     *                 child leaves the screen it is given the values from 0.5 to 0.
     */
    void transformItem(View view, float position);

}
