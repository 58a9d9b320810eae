// Stand-in for the kelin banner library (com.kelin.banner): one page of a BannerView, which makes its own view.
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerEntry {
    /** Creates the page's view; parent is the BannerView, for layout params and context. */
    View onCreateView(ViewGroup parent);
}
