/*
 * Stores and reads simple values in Android SharedPreferences. Most reads and writes use one fixed
 * preference file reached through the static appContext, while remove, clear and getAll take a
 * Context and file name from the caller. Every write goes through SharedPreferencesCompat, which
 * prefers the asynchronous apply and falls back to a synchronous commit. Typed getters follow the
 * type of the default value, so reading a key back with a different type than it was written
 * throws ClassCastException inside SharedPreferences.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 轻量级数据存储SharedPreferences
 */
public enum SpUtil {
    /**
     * Enum singleton. Most methods are static and depend on appContext being set.
     */
    INSTANCE;

    /**
     * Shared by every method that uses the fixed file; null until init runs.
     */
    public static Context appContext;

    public static final boolean isDebug = false;

    /**
     * Call this before any method that uses appContext, or the preference lookup throws
     * NullPointerException.
     */
    public static void init(Context context){
        appContext = context;
    }

    /**
     * 储存String类型
     */
    public String putString(String key, String value) {
        // Returns the key it was given, not the stored value.
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        SharedPreferencesCompat.apply(editor);
        return key;
    }

    public void putInt(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 按值的类型储存数据
     */
    static public String put(String key, Object value) {
        // Picks the editor method from the runtime type; any other type is stored as its toString
        // text, and a null value throws NullPointerException at that call.
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else{
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(editor);
        return key;
    }

    /**
     * 按默认值的类型获取数据
     */
    static public Object get(String key, Object defaultValue) {
        // Reads with the getter matching the default's type, so get("volume", 5) returns an
        // Integer; a null default or any other type returns null without reading.
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float)defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * 获取int类型的值
     */
    static public int getInt(String key) {
        return getInt(key,0);
    }
    /**
     * 获取int类型的值
     */
    static public int getInt(String key, Integer defaultVlue) {
        // The Integer default is unboxed when passed on, so a null default throws
        // NullPointerException.
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        return sharedPreferences.getInt(key, defaultVlue);
    }
    /**
     * 获取String类型的值
     */
    static public String getString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        // A missing key yields an empty string rather than null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 从SharedPreferences中移除key对应的记录
     */
    static public void remove(Context context, String sharedFileName, String key) {
        // Unlike the put and get methods, remove, clear and getAll act on whatever file name the
        // caller passes, not on the fixed file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清空SharedPreferences
     */
    static public void clear(Context context, String sharedFileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 检查SharedPreferences是否含有某个key
     */
    static public boolean contains(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(appContext);
        return sharedPreferences.contains(key);
    }

    /**
     * 返回SharedPreferences内存储的所有值
     */
    static public Map<String, ?> getAll(Context context, String sharedFileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedFileName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * 返回名为columnSharePreference的SharedPreferences实例
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        // All appContext-based methods share this single file name, so their keys share one
        // namespace.
        return context.getSharedPreferences("columnSharePreference",
                Context.MODE_PRIVATE);
    }

    /**
     * 用于适配Android API<=8
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads; null if Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }

        /**
         * When apply exists it is invoked and the method returns at once; if it is missing or the
         * reflective call throws, commit is called instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
    
}
