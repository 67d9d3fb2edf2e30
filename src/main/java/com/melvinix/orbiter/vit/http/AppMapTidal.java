/*
 * Keeps a keyed set of values, filled through the put inherited from AppMap, plus static lookup
 * tables from English title text to Android string resource ids. A new instance gets a language
 * code entry from the app's numeric language setting. The setters carry four extra per-instance
 * values next to the map entries: a param string, a size, a mode id and a track type. The three
 * tables are rebuilt on every call, and getHomeName merges the other two into its own so that one
 * map can resolve any of the titles.
 */
package com.melvinix.orbiter.vit.http;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;

import java.util.HashMap;

public class AppMapTidal extends AppMap {

    /**
     * These are fixed string values exposed for callers, and PARAM_TIDAL also serves as the
     * starting value of param below.
     */
    public static final String URL_MY_TRACKS = "my_tracks";
    public static final String PARAM_TIDAL = "python/airable_tidal";
    public static final String TYPE_ALBUMS = "albums";
    public static final String TYPE_ARTISTS = "artists";
    public static final String TYPE_PLAYLISTS = "playlists";
    public static final String TYPE_TRACKS = "tracks";
    public static final String TYPE_MIXES = "mixes";
    /**
     * It starts as the PARAM_ constant and changes only through setParam.
     */
    private String param = PARAM_TIDAL;
    /**
     * It is -1 until setShowSize replaces it, and this class never interprets the number.
     */
    private int showSize = -1;
    /**
     * This and vitType stay null until their setters run.
     */
    private String vitModeId;
    private EnumTidalTrackType vitType;

    /**
     * The language is read once here, so a later change to the app setting does not update the
     * entry of an instance that already exists.
     */
    public AppMapTidal() {
        put("language", getLanguage());
    }

    /**
     * Maps the numeric setting to a locale tag, where values 1 to 9 pick a language, for example 3
     * gives "zh-CN" and 6 gives "ko". The value 0, any negative number and anything above 9 fall
     * back to "en".
     */
    private String getLanguage() {
        return switch (VitApplication.getLanguageCheck()) {
            case 1 -> "de";
            case 2 -> "zh-TW";
            case 3 -> "zh-CN";
            case 4 -> "ja";
            case 5 -> "nl";
            case 6 -> "ko";
            case 7 -> "es";
            case 8 -> "fr";
            case 9 -> "it";
            default -> "en";
        };
    }

    /**
     * Builds a new 20-entry map for each call. Lookups need the exact key text, including case and
     * the spaced slashes, so "Hip Hop/Rap" without spaces finds nothing.
     */
    public static HashMap<String, Integer> getGenreName() {
        HashMap<String, Integer> strings = new HashMap<>();
        strings.put("Hip Hop / Rap", R.string.vit_tidal_genres_hip);
        strings.put("R&B / Soul", R.string.vit_tidal_genres_r_b);
        strings.put("Country", R.string.vit_tidal_genres_country);
        strings.put("Pop", R.string.vit_tidal_genres_pop);
        strings.put("Latin", R.string.vit_tidal_genres_latin);
        strings.put("Dance", R.string.vit_tidal_genres_dance);
        strings.put("Electronic", R.string.vit_tidal_genres_electronic);
        strings.put("Indie / Rock", R.string.vit_tidal_genres_rock);
        strings.put("Folk / Americana", R.string.vit_tidal_genres_folk);
        strings.put("Reggae / Dancehall", R.string.vit_tidal_genres_reggae);
        strings.put("Classical", R.string.vit_tidal_genres_classical);
        strings.put("World Music", R.string.vit_tidal_genres_world);
        strings.put("Metal", R.string.vit_tidal_genres_metal);
        strings.put("Blues", R.string.vit_tidal_genres_blues);
        strings.put("Jazz", R.string.vit_tidal_genres_jazz);
        strings.put("Soundtracks", R.string.vit_tidal_genres_soundtracks);
        strings.put("Gospel / Christian", R.string.vit_tidal_genres_gospel);
        strings.put("Comedy", R.string.vit_tidal_genres_comedy);
        strings.put("Kids", R.string.vit_tidal_genres_kids);
        strings.put("Retro", R.string.vit_tidal_genres_retro);

        return strings;
    }

    /**
     * Builds five mood titles fresh for each call, in the same way as getGenreName.
     */
    public static HashMap<String, Integer> getMoodName() {
        HashMap<String, Integer> strings = new HashMap<>();

        strings.put("Relax", R.string.vit_tidal_playlists_relax);
        strings.put("Party", R.string.vit_tidal_playlists_party);
        strings.put("Workout", R.string.vit_tidal_playlists_workout);
        strings.put("Love", R.string.vit_tidal_playlists_love);
        strings.put("Focus", R.string.vit_tidal_playlists_focus);
        return strings;
    }

    /**
     * Combines 13 section titles with the mood and genre tables into one new 38-entry map. No key
     * repeats across the three sets, so the putAll calls cannot overwrite an entry; for example,
     * "Classics" here and "Classical" from the genres stay as separate keys.
     */
    public static HashMap<String, Integer> getHomeName() {
        HashMap<String, Integer> strings = new HashMap<>();
        strings.put("Favorite playlists updated", R.string.vit_tidal_home_item_0);
        strings.put("Custom mixes for you", R.string.vit_tidal_home_item_1);
        strings.put("Classics", R.string.vit_tidal_home_item_2);
        strings.put("From our editors", R.string.vit_tidal_home_item_3);
        strings.put("Suggested new tracks", R.string.vit_tidal_home_item_4);
        strings.put("Suggested new albums", R.string.vit_tidal_home_item_5);
        strings.put("Radio stations for you", R.string.vit_tidal_home_item_6);
        strings.put("Your history", R.string.vit_tidal_home_item_7);
        strings.put("Popular playlists", R.string.vit_tidal_home_item_8);
        strings.put("TIDAL RISING", R.string.vit_tidal_home_item_9);
        strings.put("The charts", R.string.vit_tidal_home_item_10);
        strings.put("Popular albums", R.string.vit_tidal_home_item_11);
        strings.put("Producers & Songwriters", R.string.vit_tidal_home_item_12);
        strings.putAll(getMoodName());
        strings.putAll(getGenreName());
        return strings;
    }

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
