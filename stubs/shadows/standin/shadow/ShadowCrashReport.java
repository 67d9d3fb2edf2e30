/*
 * Both initCrashReport overloads only set initialized, so Bugly itself never starts.
 */
package standin.shadow;

import android.content.Context;
import com.tencent.bugly.crashreport.CrashReport;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Keeps Bugly from starting its reporting threads (and network uploads) in tests. */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    static boolean initialized;

    @Resetter
    public static void reset() {
        initialized = false;
    }

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
        initialized = true;
    }

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug,
            CrashReport.UserStrategy strategy) {
        initialized = true;
    }
}
