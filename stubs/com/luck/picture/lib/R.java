// Stand-in for the R class of PictureSelector (com.luck.picture.lib): its entries point at the app's own resources of the same name.
package com.luck.picture.lib;

public final class R {
    public static final class id {
        public static final int cover = com.brilelio.meichat.R.id.cover;
    }
}
