/*
 * Each static method makes exactly one constructor call, field write or setter call on a platform
 * or Material object, and the class keeps no state, so callers reach these types only through
 * these helpers.
 */
package androidx.tracing;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.session.MediaSessionManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Map;

/**
 * Outlined calls to platform APIs that are only present on newer API levels.
 */
public final class ApiModelOutline {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * Writes directly into the caller's options object and returns nothing, so a null options
     * argument throws NullPointerException.
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }

    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }

    /**
     * The decoder reads this in field as a request, while the out fields above normally hold
     * decode results.
     */
    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    /**
     * The raw Map goes to the platform constructor unchanged.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map delegates) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegates);
    }

    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        info.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Calls a setter on the passed layout, where every other helper constructs an object or writes
     * a field.
     */
    public static void setKeyboardNavigationCluster(AppBarLayout layout, boolean isCluster) {
        layout.setKeyboardNavigationCluster(isCluster);
    }
}
