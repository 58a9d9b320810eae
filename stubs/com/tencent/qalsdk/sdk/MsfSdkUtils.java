// Stand-in for the Tencent IM SDK's qalsdk (not rebuilt): process helpers.
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MsfSdkUtils {
    /** True when this process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
