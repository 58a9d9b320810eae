/*
 * Keeps one shared receiver and a list of listeners. onReceive reads the active network from
 * ConnectivityManager, stores it as the new last type and then notifies a copy of the list. The
 * three type constants are passed in every onChange call, so a listener can compare last and new
 * values without reaching the private fields.
 */
package com.brilelio.meichat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The one connectivity receiver MiChatApplication registers. On each broadcast it works out the
 * network type (wifi, mobile or none) and passes it, with the type before it, to every registered
 * listener.
 */
public class NetworkChange extends BroadcastReceiver {

    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;
    private static final int NETTYPE_NONE = 0;

    private static final NetworkChange instance = new NetworkChange();

    private final List<OnNetWorkChange> listeners = new ArrayList<>();
    /**
     * Starts as wifi, so the first broadcast reports last type 1 whatever the real earlier state
     * was; for example, a first broadcast with no network gives last 1 and new 0.
     */
    private int lastNettype = NETTYPE_WIFI;

    public interface OnNetWorkChange {
        void onChange(int W, int M, int N, int lastNettype, int nettype);
    }

    public static NetworkChange getInstance() {
        return instance;
    }

    public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        // Null and already-registered listeners are ignored, so adding the same listener twice
        // still notifies it once.
        if (onNetWorkChange != null && !listeners.contains(onNetWorkChange)) {
            listeners.add(onNetWorkChange);
        }
    }

    public void delOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        listeners.remove(onNetWorkChange);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int nettype = NETTYPE_NONE;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network or a network that is not connected all give NONE.
        // Any connected type other than wifi, not just cellular, is reported as mobile.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            nettype = info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
        }
        // The old value is saved before it is overwritten, so each listener receives both the old
        // and the new type.
        int last = lastNettype;
        lastNettype = nettype;
        // Iterating a copy lets a listener call delOnNetWorkChange or setOnNetWorkChange from
        // inside onChange without breaking the loop.
        for (OnNetWorkChange listener : new ArrayList<>(listeners)) {
            listener.onChange(NETTYPE_WIFI, NETTYPE_MOBILE, NETTYPE_NONE, last, nettype);
        }
    }
}
