// Stand-in for the R class of BaseRecyclerViewAdapterHelper (com.chad.library): its entries point at the app's own resources of the same name.
package com.chad.library;

public final class R {
    public static final class string {
        public static final int loading = com.brilelio.meichat.R.string.loading;
    }
}
