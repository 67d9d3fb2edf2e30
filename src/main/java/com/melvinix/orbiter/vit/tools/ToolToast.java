/*
 * Shows toasts so that at most one from this class is visible: each new toast cancels the previous
 * one, held in a static field. Calls made off the main thread are reposted to the main looper
 * through a shared Handler. Each toast is built on the application context, so no activity is
 * retained.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToolToast {
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(
        Context context,
        String text,
        int duration
    ) {
        // The static toast is only touched on the main thread; other threads re-enter through the
        // Handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> showToast(context, text, duration));
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }

    public static void dismiss() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
