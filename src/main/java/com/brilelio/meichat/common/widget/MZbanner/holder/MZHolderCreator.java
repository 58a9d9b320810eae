/*
 * Contract for a factory whose createViewHolder supplies a view holder of type VH.
 */
package com.brilelio.meichat.common.widget.MZbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
