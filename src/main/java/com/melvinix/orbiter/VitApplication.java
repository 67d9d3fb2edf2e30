/*
 * Initialises the process once on start-up, then holds process-wide state in static fields.
 * onCreate stores the application context first, then sets up MMKV, logging, the radio translation
 * asset, the pull-to-refresh header, the debug flag, a Wi‑Fi/Ethernet network callback and the
 * HTTP client. Favorite albums, tracks and artists live in memory: the set methods replace a list,
 * while changeFavoriteTracks merges into it. readAssets(String), getAppCharset and
 * getLanguageCheck read the static context, so they need onCreate to have run.
 */
package com.melvinix.orbiter;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mmkv.MMKV;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitTrackLite;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.VitNetworkCallback;
import com.melvinix.orbiter.vit.tools.AppUtils;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class VitApplication extends Application {

    public static final double versionMuSdb = 1001.07196;

    public static final double versionShowSearch = 1000.03790;
    public static final double versionShowTuneln = 1000.03484;
    public static final double versionShowQplay = 1000.03623;
    public static final double versionShowQobuz = 1000.02715;
    public static final double versionShowTidal = 1000.02757;
    public static final double versionShowTidalConnect = 1001.05906;
    public static final double versionShowTidalConnect_M1N = 1001.06123;
    /**
     * Set from a float literal, which is widened to the double 5975.0 with no loss.
     */
    public static final double versionShowTidalConnect_Z1 = 5975.0f;
    public static final double versionShowAmazon = 1000.02977;
    public static final double versionShowSpotifyAirplayRoon = 1000.01887;
    public static final double versionShowRadioHra = 1000.02441;
    public static final double versionNewStreaming = 1000.04167;

    // Favorite
    private static final ArrayList<String> favoriteAlbum = new ArrayList<>();
    /**
     * Lookups use ArrayList.contains, so matching depends on VitTrackLite.equals and costs a
     * linear scan.
     */
    private static final ArrayList<VitTrackLite> favoriteTrack = new ArrayList<>();
    private static final ArrayList<String> favoriteArtist = new ArrayList<>();

    // App
    private static String ip;
    private static int mainHashCode;
    private static String BASE_URL;
    private static String BASE_URL_STREAMING;
    private static Context appContext;
    private static String appCharset;
    private static boolean appCharsetNew;
    /**
     * -1 means not loaded yet; getLanguageCheck replaces it with the stored value on first use.
     */
    private static int languageCheck = -1;
    private static boolean imageNew;
    private static boolean radioNew;
    private static boolean isShowCarUI = false;
    private static boolean isLanguageChange = false;

    public static VitNetworkCallback networkCallback = null;

    public static ConnectivityManager connectivityManager = null;

    public static String translate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup because readAssets on the translation asset below reads
        // the context through getAppContext.
        appContext = this;

        // MMKV must be initialised before any MMKV instance is opened, so this runs before the
        // helpers that follow.
        MMKV.initialize(this);

        LogUtil.setContext(this);

        // Holds the whole asset as one string with line breaks removed, or null if the asset
        // cannot be opened or read.
        translate = readAssets(getAppContext(), "internal_radio_translate.json");

        // SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The refreshing header overlays the list instead of pushing its content down
                // while the user pulls.
                layout.setEnableHeaderTranslationContent(false);
                //设置Material指示器颜色
                return new MaterialHeader(context).setColorSchemeResources(com.melvinix.app_base.R.color.colorAccent);
            }
        });

        // BuildConfig.DEBUG
        AppUtils.syncIsDebug(getApplicationContext());

        // Network Status
        registerNetworkCallback();

        // Http
        AppHttp.getInstance().init(this);
    }

    /**
     * A request with several transport types matches a network that has any one of them, so the
     * callback sees Wi‑Fi or Ethernet networks but not cellular ones.
     */
    private void registerNetworkCallback() {
        networkCallback = new VitNetworkCallback();
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .build();
        // The callback and manager are kept in static fields so onTerminate can unregister the
        // same instance.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices the callback stays
        // registered until the process dies.
        super.onTerminate();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Reads the asset line by line with the default charset and joins the lines without
     * separators, so a file holding "{", "\"a\":1" and "}" on three lines returns {"a":1}. An
     * IOException is printed and null is returned; the reader is closed in both cases.
     */
    public static String readAssets(Context context, String fileName) {
        BufferedReader reader = null;
        String jsonStr = null;
        try {
            InputStream input = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String str;
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
            }

            jsonStr = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    /**
     * Same as the overload above, but it uses the static context, so calling it before onCreate
     * fails with a NullPointerException.
     */
    public static String readAssets(String fileName) {
        BufferedReader reader = null;
        String jsonStr = null;
        try {
            InputStream input = getAppContext().getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String str;
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
            }

            jsonStr = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    /**
     * Copies the elements into the internal list, so later changes to the caller's list have no
     * effect. A null argument throws after the clear and leaves the list empty.
     */
    public static void setFavoriteAlbums(List<String> albums) {
        favoriteAlbum.clear();
        favoriteAlbum.addAll(albums);
    }

    public static void setFavoriteTracks(List<VitTrackLite> tracks) {
        favoriteTrack.clear();
        favoriteTrack.addAll(tracks);
    }

    /**
     * Merges tracks into the existing favorites rather than replacing them. Null or empty input
     * does nothing, and entries that are not MPDTrack are skipped.
     */
    public static void changeFavoriteTracks(List<MPDFileEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            MPDFileEntry entry = entries.get(i);

            if (!(entry instanceof MPDTrack)) {
                continue;
            }

            // The lookup key pairs the path with the track's range, so one file with two ranges
            // can yield two separate favorites.
            VitTrackLite vtl = new VitTrackLite(entry.getPath(), ((MPDTrack) entry).getRange());
            // Skipping entries already present keeps duplicates out, including ones repeated
            // inside the same input list.
            if (favoriteTrack.contains(vtl)) {
                continue;
            }

            favoriteTrack.add(vtl);
        }
    }

    public static void setFavoriteArtists(List<String> artists) {
        favoriteArtist.clear();
        favoriteArtist.addAll(artists);
    }

    public static boolean isFavoriteAlbum(String uri) {
        return favoriteAlbum.contains(uri);
    }

    /**
     * Builds a temporary key so contains can compare it with the stored entries through equals.
     */
    public static boolean isFavoriteTrack(String uri, String range) {
        VitTrackLite vtl = new VitTrackLite(uri, range);
        return favoriteTrack.contains(vtl);
    }

    public static boolean isFavoriteTrack(MPDTrack track) {
        return isFavoriteTrack(track.getPath(), track.getRange());
    }

    public static boolean isFavoriteArtist(String artist) {
        return favoriteArtist.contains(artist);
    }

    public static String getIp() {
        return ip;
    }

    public static void setIp(String ip) {
        VitApplication.ip = ip;
    }

    public static int getMainHashCode() {
        return mainHashCode;
    }

    public static void setMainHashCode(int mainHashCode) {
        VitApplication.mainHashCode = mainHashCode;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    public static String getBaseUrlStreaming() {
        return BASE_URL_STREAMING;
    }

    public static void setBaseUrlStreaming(String baseUrlStreaming) {
        BASE_URL_STREAMING = baseUrlStreaming;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        VitApplication.appContext = appContext;
    }

    /**
     * A value cached by setAppCharset wins. Otherwise the stored code is read again on every call
     * without caching: 1 gives GB2312-80, 2 gives Shift_JIS, 3 gives BIG5, and any other code
     * gives UTF-8. For example, a stored 2 returns "Shift_JIS".
     */
    public static String getAppCharset() {
        String tmp = appCharset;

        if (TextUtils.isEmpty(tmp)) {
            int charset = ToolSave.getAppCharset(appContext);

            if (1 == charset)
                tmp = "GB2312-80";
            else if (2 == charset)
                tmp = "Shift_JIS";
            else if (3 == charset)
                tmp = "BIG5";
            else
                tmp = "UTF-8";
        }

        return tmp;
    }

    /**
     * While the flag is true the answer is UTF-8 whatever code is stored; clearing it falls back
     * to the stored or cached charset.
     */
    public static String getAppCharsetNew() {
        if (appCharsetNew) {
            return "UTF-8";
        } else {
            return getAppCharset();
        }
    }

    /**
     * Uses the same mapping as getAppCharset but persists the raw code. A code of 5 is cached as
     * UTF-8 and saved as 5, which getAppCharset also maps to UTF-8 in a later process.
     */
    public static void setAppCharset(int codeId) {
        appCharset = 1 == codeId ? "GB2312-80" : (2 == codeId ? "Shift_JIS" : (3 == codeId ? "BIG5" : "UTF-8"));

        ToolSave.saveAppCharset(appContext, codeId);
    }

    public static void setAppCharsetNew(boolean isNew) {
        appCharsetNew = isNew;
    }

    /**
     * Loaded once and then served from the field; setLanguageCheck(-1) forces a reload on the next
     * call.
     */
    public static int getLanguageCheck() {
        if (-1 == languageCheck)
            languageCheck = ToolLanguage.getLanguageCheck(appContext);

        return languageCheck;
    }

    public static void setLanguageCheck(int check) {
        languageCheck = check;
    }

    public static boolean isImageNew() {
        return imageNew;
    }

    public static void setImageNew(boolean isNew) {
        VitApplication.imageNew = isNew;
    }

    public static boolean isRadioNew() {
        return radioNew;
    }

    public static void setRadioNew(boolean isNew) {
        radioNew = isNew;
    }

    /**
     * Returns the flag written by setIsShowCarUI; it starts as false.
     */
    public static boolean isShowCarLandUI() {
        return isShowCarUI;
    }

    public static void setIsShowCarUI(boolean isCarUI) {
        isShowCarUI = isCarUI;
    }

    /**
     * Returns the flag written by setIsLanguageChange, which stays set until a caller resets it.
     */
    public static boolean isIsLanguageChange() {
        return isLanguageChange;
    }

    public static void setIsLanguageChange(boolean isLanguageChange) {
        VitApplication.isLanguageChange = isLanguageChange;
    }
}
