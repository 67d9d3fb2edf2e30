package com.melvinix.orbiter.vit.http;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * HTTP参数数据管理工具
 */
public class AppMap extends HashMap<String, String> {

    /**
     * 构造函数
     * 自带两个参数
     * app_v  版本号  1
     * app_os 操作系统 android
     */
    public AppMap() {
        // Every request built from this map sends app_v=1 and app_os=android unless skipDefaults
        // is used.
        super();
        put("app_v", "1");
        put("app_os", "android");
    }

    /**
     * 构造函数
     * skipDefaults 为 false 时自带两个参数
     * app_v  版本号  1
     * app_os 操作系统 android
     */
    public AppMap(boolean skipDefaults) {
        super();
        // With skipDefaults true the map starts empty.
        if (!skipDefaults) {
            put("app_v", "1");
            put("app_os", "android");
        }
    }

    /**
     * 添加参数
     *
     * @param key   参数Key
     * @param value 参数值
     */
    public void put(String key, int value) {
        super.put(key, String.valueOf(value));
    }

    /**
     * 添加参数
     *
     * @param key   参数Key
     * @param value 参数值
     */
    public void put(String key, long value) {
        super.put(key, String.valueOf(value));
    }

    /**
     * 添加参数
     *
     * @param key   参数Key
     * @param value 参数值
     */
    public void put(String key, double value) {
        // String.valueOf(double) always gives a decimal point or an exponent, for example "1.0" or
        // "1.0E7".
        super.put(key, String.valueOf(value));
    }

    /**
     * 添加参数 isRefresh
     *
     * @param isReFresh true 为 "1"  false 为 "0"
     */
    public void putRefresh(boolean isReFresh) {
        super.put("isRefresh", isReFresh ? "1" : "0");
    }

    /**
     * 添加参数，值为空时不添加
     *
     * @param key   参数Key
     * @param value 参数值
     * @return String
     */
    @Override
    public String put(String key, String value) {
        // Null or empty values are dropped, and any earlier value for the key is kept. The numeric
        // overloads bypass this check, so 0 is still sent.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return super.put(key, value);
    }
}
