/*
 * Reads display metrics and dimension resources through one helper that prefers the app context's
 * resources and falls back to the system's when that context is not available.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.melvinix.orbiter.VitApplication;

/**
 * Screen sizes in pixels, and dp values turned into pixels of this screen.
 */
public class ToolSize {

    private static Resources getResources() {
        Context context = VitApplication.getAppContext();
        // With the system fallback only framework resources resolve, so getSizeById with an app
        // dimension id would throw.
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp to px, rounded.
     */
    public static int getSize(float dp) {
        // With density 2.75, 16 dp gives 44 px, and 10.5 dp gives 28.875, which rounds to 29.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public static int getSize(int dp) {
        return getSize((float) dp);
    }

    /**
     * A dimension resource in px.
     */
    public static float getSizeById(int id) {
        return getResources().getDimension(id);
    }

    public static int getStatusHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        Resources resources = getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no dimension of that name, and that gives
        // a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static float getActionBarSizeHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // This uses the given context's theme and metrics rather than getResources: a 56 dp
            // action bar at density 3 gives 168, and an unresolved attribute gives 0.
            return TypedValue.complexToDimension(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
