/*
 * Opens web pages in one of three ways: a Custom Tab styled with the app's selected-item colour,
 * an in-app VitWebFragment handed to the hosting activity, or a plain VIEW intent. The Custom Tab
 * path tries a fixed series of browser packages and then falls back to whatever the system
 * resolves. Each path logs or swallows failures instead of throwing, so callers learn of failure
 * only through toBrowserTunein's boolean.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.listener.ListenerWeb;

public class ToolWeb {

    /**
     * Returns false only when every attempt, including the system default, has thrown; otherwise
     * true.
     */
    public static boolean toBrowserTunein(Context context, String url) {
        final Uri uri = Uri.parse(url);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // 设置浏览器地址栏颜色
        CustomTabColorSchemeParams.Builder schemeParams = new CustomTabColorSchemeParams.Builder();
        schemeParams.setToolbarColor(ContextCompat.getColor(context, R.color.vItemBgSelect));
        schemeParams.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.vItemBgSelect));
        schemeParams.setNavigationBarColor(ContextCompat.getColor(context, R.color.vItemBgSelect));
        builder.setDefaultColorSchemeParams(schemeParams.build());
        // 不显示标题
        builder.setShowTitle(false);
        // 关闭分享
        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
        CustomTabsIntent customTabsIntent = builder.build();

        // 依次尝试各浏览器, 最后交给系统默认
        try {
            // The same intent is reused and only its target package changes. Each failed launch
            // moves on to the next browser package in the chain.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, uri);
        } catch (final Exception e) {
            try {
                customTabsIntent.intent.setPackage("org.mozilla.firefox");
                customTabsIntent.launchUrl(context, uri);
            } catch (final Exception e1) {
                try {
                    customTabsIntent.intent.setPackage("com.opera.browser");
                    customTabsIntent.launchUrl(context, uri);
                } catch (final Exception e2) {
                    try {
                        customTabsIntent.intent.setPackage("com.microsoft.emmx");
                        customTabsIntent.launchUrl(context, uri);
                    } catch (final Exception e3) {
                        try {
                            // Clearing the package leaves the choice of handler to the system as
                            // the last attempt.
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(context, uri);
                        } catch (final Exception e4) {
                            L.e("=== 使用浏览器打开TuneIn登录页失败 ===", e4);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /** TuneIn登录页打开 */
    public static void toWebFragment(
        Context context,
        String url,
        ListenerWeb listenerWeb
    ) {
        // Defaults main to EnumMain.TUNEIN.
        toWebFragment(context, EnumMain.TUNEIN, url, listenerWeb);
    }
    public static void toWebFragment(
        Context context,
        EnumMain main,
        String url,
        ListenerWeb listenerWeb
    ) {
        try {
            // context must be an activity implementing FragmentCallback. Otherwise the cast
            // throws, the error is logged, and no page opens.
            FragmentCallback callback = (FragmentCallback) context;
            callback.toFragment(
                VitWebFragment.newInstance(true, main, url, listenerWeb),
                "ToolWeb.toWebTunein"
            );
        } catch (Exception e) {
            L.e("=== TuneIn登录页打开失败 ===", e);
        }
    }
    public static void toWeb(Context context, String url) {
        try {
            // Uses a plain VIEW intent with no Custom Tab styling. If no handler exists or
            // startActivity throws, nothing happens and nothing is logged.
            Intent it = new Intent("android.intent.action.VIEW");
            it.setData(Uri.parse(url));
            context.startActivity(it);
        } catch (Exception ignored) {}
    }
}
