/*
 * Extends AppMap to add a two-letter or script-qualified language parameter on construction and
 * carries request-side fields that are not sent as parameters. Static helpers return fresh maps
 * from the English section titles the service returns to local string resource ids. getHomeName
 * merges the home, mood and genre tables into one lookup.
 */
package com.melvinix.orbiter.vit.http;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;

import java.util.HashMap;

/**
 * Field initialisers run right after super(), so param and showSize are set before the language
 * entry is put, despite being declared below.
 */
public class AppMapQobuz extends AppMap {

    //  参数接口 qobuz
    public static final String PARAM_QOBUZ = "python/airable_qobuz";
    //  参数接口 qobuz_浏览
    public static final String PARAM_BROWSE = "browse";

    /**
     * These TYPE values and URL_MY_TRACKS are plain string keys; this class itself does not read
     * them.
     */
    public static final String TYPE_TRACKS = "tracks";
    public static final String TYPE_ARTISTS = "artists";
    public static final String TYPE_ALBUMS = "albums";
    public static final String TYPE_PLAYLISTS = "playlists";
    public static final String TYPE_MIXES = "mixes";

    public static final String URL_MY_TRACKS = "my_tracks";

    /**
     * The language value is never empty, so the overridden put in AppMap always stores it
     * alongside app_v and app_os.
     */
    public AppMapQobuz() {
        super();
        put("language", getLanguage());
    }

    /**
     * Unlike AppMapAmazonDrm, every code from 1 to 9 has its own case here; only other codes fall
     * to "en". Example: code 2 gives "zh-TW".
     */
    private String getLanguage() {
        switch (VitApplication.getLanguageCheck()) {
            case 1:
                // 德语
                return "de";
            case 2:
                // 繁体中文
                return "zh-TW";
            case 3:
                // 简体中文
                return "zh-CN";
            case 4:
                // 日语
                return "ja";
            case 5:
                // 荷兰语
                return "nl";
            case 6:
                // 韩语
                return "ko";
            case 7:
                // 西班牙语
                return "es";
            case 8:
                // 法语
                return "fr";
            case 9:
                // 意大利语
                return "it";
            default:
                // 其他语言 都是英语
                return "en";
        }
    }


    /**
     * Defaults to the base path until setParam replaces it.
     */
    private String param = PARAM_QOBUZ;
    /**
     * Defaults to -1 until setShowSize is called.
     */
    private int showSize = -1;
    private String vitModeId;
    private EnumTidalTrackType vitType;

    /**
     * Builds a new map on each call, so callers may change it freely. Lookups must match the
     * English titles exactly, including spaces around "/".
     */
    public static HashMap<String, Integer> getGenreName() {
        HashMap<String, Integer> nameMap = new HashMap<>();
        nameMap.put("Hip Hop / Rap", R.string.vit_tidal_genres_hip);
        nameMap.put("R&B / Soul", R.string.vit_tidal_genres_r_b);
        nameMap.put("Country", R.string.vit_tidal_genres_country);
        nameMap.put("Pop", R.string.vit_tidal_genres_pop);
        nameMap.put("Latin", R.string.vit_tidal_genres_latin);
        nameMap.put("Dance", R.string.vit_tidal_genres_dance);
        nameMap.put("Electronic", R.string.vit_tidal_genres_electronic);
        nameMap.put("Indie / Rock", R.string.vit_tidal_genres_rock);
        nameMap.put("Folk / Americana", R.string.vit_tidal_genres_folk);
        nameMap.put("Reggae / Dancehall", R.string.vit_tidal_genres_reggae);
        nameMap.put("Classical", R.string.vit_tidal_genres_classical);
        nameMap.put("World Music", R.string.vit_tidal_genres_world);
        nameMap.put("Metal", R.string.vit_tidal_genres_metal);
        nameMap.put("Blues", R.string.vit_tidal_genres_blues);
        nameMap.put("Jazz", R.string.vit_tidal_genres_jazz);
        nameMap.put("Soundtracks", R.string.vit_tidal_genres_soundtracks);
        nameMap.put("Gospel / Christian", R.string.vit_tidal_genres_gospel);
        nameMap.put("Comedy", R.string.vit_tidal_genres_comedy);
        nameMap.put("Kids", R.string.vit_tidal_genres_kids);
        nameMap.put("Retro", R.string.vit_tidal_genres_retro);
        return nameMap;
    }

    /**
     * Also a new map per call; only these five titles are translated.
     */
    public static HashMap<String, Integer> getMoodName() {
        HashMap<String, Integer> nameMap = new HashMap<>();
        nameMap.put("Relax", R.string.vit_tidal_playlists_relax);
        nameMap.put("Party", R.string.vit_tidal_playlists_party);
        nameMap.put("Workout", R.string.vit_tidal_playlists_workout);
        nameMap.put("Love", R.string.vit_tidal_playlists_love);
        nameMap.put("Focus", R.string.vit_tidal_playlists_focus);
        return nameMap;
    }

    /**
     * putAll is applied in order: home titles, then moods, then genres. A later table would
     * overwrite a same-named key, but none of the current keys collide, so the result holds 13 + 5
     * + 20 = 38 entries.
     */
    public static HashMap<String, Integer> getHomeName() {
        HashMap<String, Integer> nameMap = new HashMap<>();
        nameMap.put("Favorite playlists updated", R.string.vit_tidal_home_item_0);
        nameMap.put("Custom mixes for you", R.string.vit_tidal_home_item_1);
        nameMap.put("Classics", R.string.vit_tidal_home_item_2);
        nameMap.put("From our editors", R.string.vit_tidal_home_item_3);
        nameMap.put("Suggested new tracks", R.string.vit_tidal_home_item_4);
        nameMap.put("Suggested new albums", R.string.vit_tidal_home_item_5);
        nameMap.put("Radio stations for you", R.string.vit_tidal_home_item_6);
        nameMap.put("Your history", R.string.vit_tidal_home_item_7);
        nameMap.put("Popular playlists", R.string.vit_tidal_home_item_8);
        nameMap.put("TIDAL RISING", R.string.vit_tidal_home_item_9);
        nameMap.put("The charts", R.string.vit_tidal_home_item_10);
        nameMap.put("Popular albums", R.string.vit_tidal_home_item_11);
        nameMap.put("Producers & Songwriters", R.string.vit_tidal_home_item_12);

        // Adding moods and genres lets one lookup translate any section title on the home screen.
        nameMap.putAll(getMoodName());
        nameMap.putAll(getGenreName());
        return nameMap;
    }


    /**
     * Read back by callers to pick the path; it is not sent as a parameter.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getShowSize() {
        return showSize;
    }

    public void setShowSize(int showSize) {
        this.showSize = showSize;
    }

    public String getVitModeId() {
        return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
        this.vitModeId = vitModeId;
    }

    public EnumTidalTrackType getVitType() {
        return vitType;
    }

    public void setVitType(EnumTidalTrackType vitType) {
        this.vitType = vitType;
    }
}
