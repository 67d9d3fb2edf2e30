package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    /**
     * <p> 获取主题颜色 </p>
     * @param context
     * @param attr 为app主题中自定义的颜色定义attr。
     * @return 颜色
     */
    public static int getThemeColor(Context context, int attr) {
        // Resolves attr through the context's theme, following references. The returned data is a
        // color only if attr resolves to a color value.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
