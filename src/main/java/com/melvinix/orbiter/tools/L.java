/*
 * Logging helpers that write under the tag "thunder" and silently drop null messages. The e
 * methods always log, while d and v log only when AppUtils.isDebug() returns true.
 */
package com.melvinix.orbiter.tools;

import android.util.Log;

import com.melvinix.orbiter.vit.tools.AppUtils;

// 公用LOG工具
public class L {
    // 错误LOG
    public static void e(String info) {
        if (info == null)
            return;
        Log.e("thunder", info);
    }

    // 错误LOG
    public static void e(String info, Throwable e) {
        if (info == null) return;
        Log.e("thunder", info, e);
    }

    // 调试LOG
    public static void d(String info) {
        if (!AppUtils.isDebug() || info == null)
            return;
        Log.d("thunder", info);
    }

    // 详细LOG
    public static void v(String info) {
        if (!AppUtils.isDebug() || info == null)
            return;
        Log.v("thunder", info);
    }

    // 打印信息及调用栈
    public static void test(String info) {
        if (info == null) {
            return;
        }
        Log.e("thunder", "=== " + info + " === ");
        // The array starts with getStackTrace and test themselves before the real callers, and
        // every frame is printed at error level regardless of the debug flag.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // 使用 traceElements 获取调用链信息
        for (StackTraceElement traceElement : traceElements) {
            Log.e("thunder", traceElement.getMethodName() + "   (" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")===");
        }
        Log.e("thunder", "=== === ");
    }
}
