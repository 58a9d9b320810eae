// Stand-in for the R class of the MobTech SMSSDK GUI library: its entries point at the app's own resources of the same name.
package cn.smssdk.gui;

public final class R {
    public static final class id {
        public static final int tv_title = com.brilelio.meichat.R.id.tv_title;
        public static final int tv_name = com.brilelio.meichat.R.id.tv_name;
        public static final int rv_c = com.brilelio.meichat.R.id.rv_c;
    }
}
