/*
 * Persists app and device settings in the default MMKV store, turning objects and lists into JSON
 * with Gson and reading them back with fallbacks. The current device record sits under one key.
 * Every isDevice helper re-reads and re-parses that record, and the license helpers append its MAC
 * to their keys, so they only see data after putInfoDevice or putDevice has stored a device.
 * putInfoDevice also pushes the device's base URLs and feature flags into VitApplication and, when
 * asked, rebuilds the list of streaming entries to show. Many readers swallow exceptions and
 * return a default, null or an empty list instead of failing.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ToolSave {
    /**
     * Holds the whole current InfoDevices as one JSON string, written by putDevice and read by
     * both getInfoDevice variants.
     */
    private static final String KEY_DEVICE = "VIT_DEVICE_INFO";
    /**
     * Prefix only: getMenuShow and setMenuShow append the device MAC, so each device keeps its own
     * menu set.
     */
    private static final String KEY_DEVICE_MAC = "VIT_DEVICE_MAC_";
    private static final String KEY_APP_CHARSET = "VIT_APP_CHARSET";
    private static final String KEY_APP_FIRST_OPEN = "VIT_APP_FIRST_OPEN";

    /**
     * Public so callers pick which history list to use; each key holds its own JSON array through
     * getSearchHistory and saveSearchHistory.
     */
    public static final String KEY_SEARCH_LOCAL = "KEY_SEARCH_LOCAL";
    public static final String KEY_SEARCH_QOBUZ = "KEY_SEARCH_QOBUZ";
    public static final String KEY_SEARCH_TUNEIN = "KEY_SEARCH_TUNEIN";
    public static final String KEY_SEARCH_KUGOU = "KEY_SEARCH_KUGOU";
    public static final String KEY_SEARCH_QQ = "KEY_SEARCH_QQ";
    public static final String KEY_SEARCH_AIRABLE_QOBUZ = "KEY_SEARCH_AIRABLE_QOBUZ";
    public static final String KEY_SEARCH_AIRABLE_TIDAL = "KEY_SEARCH_AIRABLE_TIDAL";
    public static final String KEY_SEARCH_AIRABLE_AMAZON = "KEY_SEARCH_AIRABLE_AMAZON";
    public static final String KEY_SEARCH_RADIO = "KEY_SEARCH_RADIO";
    public static final String KEY_SEARCH_HRA = "KEY_SEARCH_HRA";
    public static final String KEY_SEARCH_SONY = "KEY_SEARCH_SONY";

    private static final String KEY_VOLUME_HIGHER = "VIT_VOLUME_HIGHER";
    /**
     * These two genre keys store different shapes: the first a JSON list of id strings, the second
     * a JSON list of InfoQobuzGenre objects.
     */
    private static final String KEY_QOBUZ_GENRES = "VIT_QOBUZ_GENRES_CHECK";
    private static final String KEY_AIRABLE_QOBUZ_GENRES = "VIT_AIRABLE_QOBUZ_GENRES_CHECK1";

    /**
     * The location values are stored as floats, and isShowSony reads them back to decide whether a
     * cached region flag still applies.
     */
    private static final String KEY_LOCATION_LATITUDE = "KEY_LOCATION_latitude";
    private static final String KEY_LOCATION_LONGITUDE = "KEY_LOCATION_longitude";
    private static final String KEY_LOCATION_CHINA_MAINLAND = "KEY_LOCATION_CHINA_MAINLAND";
    private static final String KEY_UPDATE_APP_TIME = "VIT_UPDATE_APP_TIME";
    /**
     * Both license keys are prefixes; the current device's MAC is appended at read and write time.
     */
    private static final String KEY_LICENSE_TIME = "KEY_LICENSE_TIME";
    private static final String KEY_LICENSE_IS_TRY = "KEY_LICENSE_IS_TRY";

    /** 当前设备, 可能为空对象 */
    @NonNull
    public static InfoDevices getInfoDeviceNoNull() {
        // An empty or missing value, a parse exception and a JSON null all end in a fresh empty
        // InfoDevices. Callers never get null, but an empty object is the only sign that nothing
        // is stored.
        try {
            String value = MMKV.defaultMMKV().getString(KEY_DEVICE, "");
            if (TextUtils.isEmpty(value)) {
                return new InfoDevices();
            }
            Gson gson = new Gson();
            InfoDevices infoDevices = gson.fromJson(value, InfoDevices.class);
            if (infoDevices != null) {
                return infoDevices;
            }
        } catch (Exception ignored) {}
        return new InfoDevices();
    }

    @Nullable
    public static InfoDevices getInfoDevice() {
        return getInfoDevice(null);
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse, so every
     * caller must null-check. Each call reads and parses the store again; nothing is cached.
     */
    @Nullable
    public static InfoDevices getInfoDevice(Context context) {
        try {
            String value = MMKV.defaultMMKV().getString(KEY_DEVICE, "");
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(value, InfoDevices.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like the helpers below, this is false when no device is stored or it cannot be parsed, and
     * it costs a full JSON parse per call.
     */
    public static boolean isDeviceOdmH10() {
        final InfoDevices infoDevices = getInfoDevice();
        return infoDevices != null && infoDevices.isOdmH10();
    }
    public static boolean isDeviceOdmH07() {
        final InfoDevices infoDevices = getInfoDevice();
        return infoDevices != null && infoDevices.isOdmH07();
    }

    public static boolean isDeviceM1T(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        // True for either the M1T or the M1W model flag.
        return infoDevices != null && (infoDevices.isM1T() || infoDevices.isM1W());
    }
    public static boolean isDeviceMU(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        return infoDevices != null && infoDevices.isMU();
    }

    public static boolean isDeviceZ1(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        return infoDevices != null && infoDevices.isZ1();
    }

    public static boolean isDeviceZ1Plus(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        return infoDevices != null && infoDevices.isZ1Plus();
    }

    public static boolean isDeviceZ1Series(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        return infoDevices != null && infoDevices.isZ1Series();
    }

    public static boolean isNewRadio(Context context) {
        final InfoDevices infoDevices = getInfoDevice(context);
        return infoDevices != null && infoDevices.isNewRadio();
    }

    /**
     * Clears both base URLs in VitApplication before dropping the stored record, so request code
     * holds no address for a removed device.
     */
    public static void removeInfoDevice() {
        VitApplication.setBaseUrl(null);
        VitApplication.setBaseUrlStreaming(null);
        MMKV.defaultMMKV().remove(KEY_DEVICE);
    }

    public static void putInfoDevice(InfoDevices infoDevices) {
        putInfoDevice(infoDevices, false);
    }

    public static void putInfoDevice(InfoDevices infoDevices, boolean isRefresh) {
        final String ip = infoDevices.getIp();
        VitApplication.setBaseUrl("http://" +  ip + "/");
        VitApplication.setImageNew(infoDevices.isNewImage());
        VitApplication.setRadioNew(infoDevices.isNewRadio());
        if (infoDevices.isNewStreaming()) {
            VitApplication.setBaseUrlStreaming("http://" +  ip + ":6599/");
        } else {
            VitApplication.setBaseUrlStreaming("http://" + ip + "/");
        }

        // When isRefresh is false, whatever streaming list the object already carries is saved
        // unchanged.
        if (isRefresh) {
            final ArrayList<EnumStreaming> menuList = new ArrayList<>();
            // The first three model branches use fixed lists and ignore every per-feature show
            // flag.
            if (infoDevices.isOdmH02()) {
                menuList.add(EnumStreaming.QPLAY);
                menuList.add(EnumStreaming.DLNA);
            } else if (infoDevices.isOdmH05()) {
                menuList.add(EnumStreaming.TIDAL_CONNECT);
                menuList.add(EnumStreaming.QQ);
            } else if (infoDevices.isOdmH10()){
                menuList.add(EnumStreaming.QQ);
                menuList.add(EnumStreaming.SPOTIFY);
                menuList.add(EnumStreaming.TIDAL_CONNECT);
                menuList.add(EnumStreaming.RADIO);
                menuList.add(EnumStreaming.AIRPLAY);
                menuList.add(EnumStreaming.DLNA);
            } else {
                // From here on the list depends on the device's show flags and on its firmware
                // version, and it keeps the order in which entries are added.
                if(infoDevices.isShowQQ()){
                    menuList.add(EnumStreaming.QQ);
                }
                if(infoDevices.isShowKugou()){
                    menuList.add(EnumStreaming.KUGOU);
                }
                if (infoDevices.isShowTidalConnect()) {
                    // tidal connect
                    menuList.add(EnumStreaming.TIDAL_CONNECT);
                }

                if (infoDevices.isShowQobuzConnect()) {
                    // qobuz connect
                    menuList.add(EnumStreaming.QOBUZ_CONNECT);
                }

                // Only one pair is added: the airable pair wins, and the deprecated pair is used
                // only when the airable flag is off.
                if (infoDevices.isShowAirableTidalQobuz()) {
                    // airable tidal qobuz
                    menuList.add(EnumStreaming.TIDAL_AIRABLE);
                    menuList.add(EnumStreaming.QOBUZ_AIRABLE);
                } else if (infoDevices.isShowTidalDeprecated()) {
                    // enable tidal qobuz
                    menuList.add(EnumStreaming.TIDAL);
                    menuList.add(EnumStreaming.QOBUZ);
                }
                // Same priority for the drm entry. The deprecated entry is further blocked
                // whenever isSL1OrSL1POrM1C is true.
                if (infoDevices.isShowAirableAmazon()) {
                    // amazon
                    menuList.add(EnumStreaming.AMAZON_DRM);
                } else if (infoDevices.isShowAmazonDeprecated()
                    && !infoDevices.isSL1OrSL1POrM1C()) {
                    menuList.add(EnumStreaming.AMAZON);
                }
                // Z1 series devices get no DLNA and no version-gated entries; at most a SONY
                // entry, and only when isCN holds.
                if (infoDevices.isZ1Series()) {
                    // Z1 系列
                    if (infoDevices.isCN()) {
                        menuList.add(EnumStreaming.SONY);
                    }
                } else {
                    menuList.add(EnumStreaming.DLNA);
                    // The version gates are nested, so each threshold is tested only after every
                    // earlier one has passed. A version that fails the first check gets only DLNA
                    // in this branch.
                    final double version = infoDevices.getVersionDouble();
                    if (version > VitApplication.versionShowSpotifyAirplayRoon) {
                        menuList.add(EnumStreaming.SPOTIFY);
                        menuList.add(EnumStreaming.AIRPLAY);
                        if(infoDevices.isShowRoonReady()){
                            menuList.add(EnumStreaming.ROON);
                        }
                        if (version > VitApplication.versionShowRadioHra) {
                            // 大于1.00.00.02441
                            menuList.add(EnumStreaming.RADIO);
                            menuList.add(EnumStreaming.HRA);
                            if (version > VitApplication.versionShowTuneln) {
                                menuList.add(EnumStreaming.TUNEIN);
                                //  V1.00.00 .03623 增加qplay
                                if(!infoDevices.isShowQQ() && version > VitApplication.versionShowQplay){
                                    menuList.add(EnumStreaming.QPLAY);
                                }
                                if(infoDevices.isShowSony() && infoDevices.isCN()){
                                    menuList.add(EnumStreaming.SONY);
                                }
                            }

                        }
                    }
                }
            }
            // Replaces any streaming list the object held before.
            infoDevices.setStreamingShow(menuList);
        }
        // Always stored, refreshed or not.
        putDevice(infoDevices);
    }

    /**
     * Only serialises and stores. Unlike putInfoDevice, it leaves the VitApplication URLs and
     * flags untouched.
     */
    public static void putDevice(InfoDevices infoDevices) {
        Gson gson = new Gson();
        final String json = gson.toJson(infoDevices);
        MMKV.defaultMMKV().putString(KEY_DEVICE, json);
    }

    /**
     * 按设备mac保存的菜单显示项
     **/
    @Nullable
    public static Set<String> getMenuShow(
        Context context,
        String mac
    ) {
        // Returns null when no set has been stored for this MAC or when the read throws.
        try {
            return MMKV.defaultMMKV().getStringSet(KEY_DEVICE_MAC + mac, null);
        } catch (Exception ignored) {}
        return null;
    }

    public static void setMenuShow(Context context, String mac, Set<String> menu) {
        MMKV.defaultMMKV().putStringSet(KEY_DEVICE_MAC + mac, menu);
    }

    /** 推荐功能Change提示 */
    public static boolean getRecommendFunction(String id) {
        // Defaults to true, so the hint for an id shows until setRecommendFunction writes false.
        // Nothing here sets it back to true.
        return MMKV.defaultMMKV().getBoolean("vitos_recommend2_function_" + id, true);
    }
    public static void setRecommendFunction(String id) {
        MMKV.defaultMMKV().putBoolean("vitos_recommend2_function_" + id, false);
    }

    /**
     * 是否显示音量过高提示
     **/
    public static boolean showVolumeHigher(Context context) {
        // True until hideVolumeHigher has been called once.
        return MMKV.defaultMMKV().getBoolean(KEY_VOLUME_HIGHER, true);
    }

    public static void hideVolumeHigher(Context context) {
        MMKV.defaultMMKV().putBoolean(KEY_VOLUME_HIGHER, false);
    }

    public static List<String> getSearchHistory(String key) {
        // Gives an empty list when nothing is stored, but null when parsing fails, so callers must
        // handle both.
        try {
            final String result = MMKV.defaultMMKV().getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            return gson.fromJson(result, new TypeToken<List<String>>() {}.getType());
        } catch (Exception ignored) {}
        return null;
    }

    public static void saveSearchHistory(String key, List<String> list) {
        MMKV mmkv = MMKV.defaultMMKV();
        // A null or empty list removes the key instead of storing "[]". getSearchHistory then
        // returns an empty list, so both cases read back the same.
        if (list == null || list.isEmpty()) {
            mmkv.remove(key);
        } else {
            mmkv.putString(key, new Gson().toJson(list));
        }
    }

    /** 获取保存的Qobuz Genres ids, 没有则为空列表, 出错为null */
    public static List<String> getQobuzGenresCheck(Context context) {
        // Same contract as the search history: an empty list when absent, null on a read or parse
        // error.
        try {
            final String result = MMKV.defaultMMKV().getString(KEY_QOBUZ_GENRES, "");
            if (TextUtils.isEmpty(result)) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            return gson.fromJson(result, new TypeToken<List<String>>() {}.getType());
        } catch (Exception ignored) {}
        return null;
    }

    public static void saveQobuzGenresCheck(Context context, List<String> list) {
        // Unlike saveSearchHistory, an empty list is written as "[]" rather than removing the key,
        // and any serialisation error is dropped silently.
        try {
            final Gson gson = new Gson();
            String value = gson.toJson(list);
            MMKV.defaultMMKV().putString(KEY_QOBUZ_GENRES, value);
        } catch (Exception ignored) {}
    }

    /** 这里存的是Genre对象列表, 不是ids */
    @NonNull
    public static ArrayList<InfoQobuzGenre> getAirableQobuzGenres() {
        // Absence, a parse error and a JSON null all collapse into a new empty list, so the result
        // is never null. Gson builds an ArrayList for a List type token, which is what the
        // ArrayList variable relies on.
        ArrayList<InfoQobuzGenre> list = null;
        try {
            final String result = MMKV.defaultMMKV().getString(KEY_AIRABLE_QOBUZ_GENRES, "");
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                list = gson.fromJson(result, new TypeToken<List<InfoQobuzGenre>>() {}.getType());
            }
        } catch (Exception ignored) {}
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void saveAirableQobuzGenres(List<InfoQobuzGenre> list) {
        try {
            final Gson gson = new Gson();
            String value = gson.toJson(list);
            MMKV.defaultMMKV().putString(KEY_AIRABLE_QOBUZ_GENRES, value);
        } catch (Exception ignored) {}
    }

    /**
     * app字符集设置
     **/
    public static int getAppCharset(Context context) {
        // 0 when nothing is stored or the read throws.
        int charset = 0;
        try {
            charset = MMKV.defaultMMKV().getInt(KEY_APP_CHARSET, 0);
        } catch (Exception ignored) {}
        return charset;
    }

    public static void saveAppCharset(Context context, int charset) {
        MMKV.defaultMMKV().putInt(KEY_APP_CHARSET, charset);
    }

    /**
     * 判断软件是否第一次打开 ,  默认第一次打开
     **/
    public static boolean isFirstOpen(Context context) {
        // Defaults to true until changeFirstOpen writes false.
        boolean firstOpen = true;
        try {
            firstOpen = MMKV.defaultMMKV().getBoolean(KEY_APP_FIRST_OPEN, true);
        } catch (Exception ignored) {}
        return firstOpen;
    }

    /**
     * 标记软件已不是第一次打开
     **/
    public static void changeFirstOpen(Context context) {
        MMKV.defaultMMKV().putBoolean(KEY_APP_FIRST_OPEN, false);
    }

    @Nullable
    public static Boolean isShowSony(Context context, double lat, double lng) {
        // Returns the cached mainland flag only when stored coordinates exist and both lie within
        // 0.1 of the new ones. Example: saved 31.20 and 121.40 against new 31.25 and 121.35 differ
        // by 0.05 each, so the cached flag is returned. A null result means the caller must work
        // out the region itself and call saveLocation.
        try {
            MMKV mmkv = MMKV.defaultMMKV();
            float savedLat = mmkv.getFloat(KEY_LOCATION_LATITUDE, 0);
            float savedLng = mmkv.getFloat(KEY_LOCATION_LONGITUDE, 0);
            // 有原始数据 且 新旧数据容差上下0.1以内 认为同定位
            if (
                0 != savedLat
                &&  0 != savedLng
                && Math.abs(savedLat - lat) <= 0.1
                && Math.abs(savedLng - lng) <= 0.1
            ) {
                return mmkv.getBoolean(KEY_LOCATION_CHINA_MAINLAND, false);
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static void saveLocation(
        Context context,
        double lat,
        double lng,
        boolean isChinaMainland
    ) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Narrowing to float drops precision beyond about seven significant digits; the 0.1
        // tolerance in isShowSony absorbs this.
        mmkv.putFloat(KEY_LOCATION_LATITUDE, (float) lat);
        mmkv.putFloat(KEY_LOCATION_LONGITUDE, (float) lng);
        mmkv.putBoolean(KEY_LOCATION_CHINA_MAINLAND, isChinaMainland);
    }
    /**
     * 更新app间隔时间
     **/
    public static void saveUpdateAppTime(long time) {
        MMKV.defaultMMKV().putLong(KEY_UPDATE_APP_TIME, time);
    }

    /**
     * 获取更新app间隔时间
     **/
    public static long getUpdateAppTime() {
        // 0 when never saved.
        return MMKV.defaultMMKV().getLong(KEY_UPDATE_APP_TIME, 0);
    }

    /**
     * Read under the current device's MAC. The result is 0 when no device is stored or the read
     * throws.
     */
    public static long getLicenseTime() {
        try {
            InfoDevices info = getInfoDevice();
            if (info != null) {
                String mac = info.getMac();
                return MMKV.defaultMMKV().getLong(KEY_LICENSE_TIME + mac, 0);
            }
        } catch (Exception ignored) {}
        return 0;
    }

    /**
     * False when no device is stored, nothing was saved for its MAC, or the read throws.
     */
    public static boolean getLicenseIsTry() {
        try {
            InfoDevices info = getInfoDevice();
            if (info != null) {
                String mac = info.getMac();
                return MMKV.defaultMMKV().getBoolean(KEY_LICENSE_IS_TRY + mac, false);
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Writes nothing when no device is stored. The time and the try flag go under the same MAC, so
     * they stay paired per device.
     */
    public static void setLicenseTime(long time, boolean isTry) {
        try {
            InfoDevices info = getInfoDevice();
            if (info != null) {
                String mac = info.getMac();
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.putLong(KEY_LICENSE_TIME + mac, time);
                mmkv.putBoolean(KEY_LICENSE_IS_TRY + mac, isTry);
            }
        } catch (Exception ignored) {}
    }

}
