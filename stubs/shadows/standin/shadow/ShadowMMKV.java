/*
 * Each ID maps to a counter handle starting at 1 rather than a native pointer, so equal IDs share
 * one map; mode, crypt key, path and size are ignored, so nothing is encrypted or written to disk.
 */
package standin.shadow;

import android.content.Context;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV's storage is in libmmkv.so (Android ABIs only), which a desktop JVM cannot load.
 * This shadow keeps each MMKV instance in a HashMap instead: it replaces initialize() (which
 * would load the library) and the JNI methods behind the SharedPreferences-style API.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Long> HANDLES = new HashMap<>();
    @RealObject private MMKV realObject;
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    @Resetter
    public static void reset() {
        HANDLES.clear();
        STORES.clear();
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
    }

    private static Map<String, Object> store(long handle) {
        return STORES.computeIfAbsent(handle, h -> new HashMap<>());
    }

    private static long handle(String id) {
        return HANDLES.computeIfAbsent(id, k -> (long) HANDLES.size() + 1);
    }

    @Implementation
    protected static String initialize(Context context, String rootDir, MMKV.LibLoader loader,
            MMKVLogLevel logLevel, MMKVHandler handler) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation protected static long getDefaultMMKV(int mode, String cryptKey) { return handle("DefaultMMKV"); }
    @Implementation protected static long getMMKVWithID(String id, int mode, String key, String path, long size) { return handle(id); }
    /**
     * Always true, so the process-mode check that real MMKV makes never fails here.
     */
    @Implementation protected static boolean checkProcessMode(long handle) { return true; }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { store(h).put(k, v); return true; }
    /**
     * The trailing int, an expiry duration in real MMKV, is ignored in every _2 variant, as is
     * filterExpire below, so stored values never expire.
     */
    @Implementation protected boolean encodeBool_2(long h, String k, boolean v, int e) { return encodeBool(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return (Boolean) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { store(h).put(k, v); return true; }
    @Implementation protected boolean encodeInt_2(long h, String k, int v, int e) { return encodeInt(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return (Integer) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { store(h).put(k, v); return true; }
    @Implementation protected boolean encodeLong_2(long h, String k, long v, int e) { return encodeLong(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return (Long) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { store(h).put(k, v); return true; }
    @Implementation protected boolean encodeFloat_2(long h, String k, float v, int e) { return encodeFloat(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return (Float) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { store(h).put(k, v); return true; }
    @Implementation protected boolean encodeDouble_2(long h, String k, double v, int e) { return encodeDouble(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return (Double) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeString(long h, String k, String v) {
        if (v == null) store(h).remove(k); else store(h).put(k, v);
        return true;
    }
    @Implementation protected boolean encodeString_2(long h, String k, String v, int e) { return encodeString(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return (String) store(h).getOrDefault(k, d); }
    @Implementation protected boolean encodeSet(long h, String k, String[] v) {
        if (v == null) store(h).remove(k); else store(h).put(k, v.clone());
        return true;
    }
    @Implementation protected boolean encodeSet_2(long h, String k, String[] v, int e) { return encodeSet(h, k, v); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return (String[]) store(h).get(k); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) {
        if (v == null) store(h).remove(k); else store(h).put(k, v.clone());
        return true;
    }
    @Implementation protected boolean encodeBytes_2(long h, String k, byte[] v, int e) { return encodeBytes(h, k, v); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return (byte[]) store(h).get(k); }
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    @Implementation protected String[] allKeys(long h, boolean filterExpire) { return store(h).keySet().toArray(new String[0]); }
    @Implementation protected long count(long h, boolean filterExpire) { return store(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }
    @Implementation protected void removeValuesForKeys(String[] keys) {
        for (String k : keys) store(handleOf(realObject)).remove(k);
    }
    @Implementation protected void clearAll() { store(handleOf(realObject)).clear(); }

    private static long handleOf(MMKV kv) {
        return ReflectionHelpers.<Long>getField(kv, "nativeHandle");
    }
}
