package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether this build is debuggable, read once at start.
 */
public class AppUtils {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void syncIsDebug(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
