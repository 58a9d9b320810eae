// Stand-in for the R class of AVLoadingIndicatorView (com.wang.avi): its entries point at the app's own resources of the same name.
package com.wang.avi;

public final class R {
    public static final class id {
        public static final int info = com.brilelio.meichat.R.id.info;
    }
}
