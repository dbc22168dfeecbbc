package com.quavidex.aegis.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppDebugUtils {

    /**
     * Checks whether the app is a system app or an updated system app.
     *
     * @return true if either system flag is set else false
     */
    public static boolean isSystemApp(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return false;
        }
        return ((applicationInfo.flags
                & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0);
    }

}
