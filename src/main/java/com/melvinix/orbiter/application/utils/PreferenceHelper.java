/*
 * Turns stored preference strings into enum values by comparing each stored value against string
 * resources. Both methods need a Context for those lookups and return a fixed fallback when the
 * stored string matches none of the known keys.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;

public class PreferenceHelper {

    public enum LIBRARY_TRACK_CLICK_ACTION {
        ACTION_SHOW_DETAILS,
        ACTION_ADD_SONG,
        ACTION_ADD_SONG_AT_START,
        ACTION_PLAY_SONG,
        ACTION_PLAY_SONG_NEXT,
    }

    public static LIBRARY_TRACK_CLICK_ACTION getClickAction(SharedPreferences preferences, Context context){
        String clickAction = preferences.getString(context.getString(R.string.pref_library_click_action_key),
               context.getString(R.string.pref_library_click_action_default));

        // Keys are tested in order and the first equal one wins; any value matching none of them
        // falls back to ACTION_ADD_SONG.
        if(clickAction.equals(context.getString(R.string.pref_library_click_action_details_key)))
            return LIBRARY_TRACK_CLICK_ACTION.ACTION_SHOW_DETAILS;

        if(clickAction.equals(context.getString(R.string.pref_library_click_action_add_key)))
            return LIBRARY_TRACK_CLICK_ACTION.ACTION_ADD_SONG;

        if(clickAction.equals(context.getString(R.string.pref_library_click_action_add_key_at_start)))
            return LIBRARY_TRACK_CLICK_ACTION.ACTION_ADD_SONG_AT_START;

        if(clickAction.equals(context.getString(R.string.pref_library_click_action_play_key)))
            return LIBRARY_TRACK_CLICK_ACTION.ACTION_PLAY_SONG;

        if(clickAction.equals(context.getString(R.string.pref_library_click_action_play_next_key)))
            return LIBRARY_TRACK_CLICK_ACTION.ACTION_PLAY_SONG_NEXT;

        return LIBRARY_TRACK_CLICK_ACTION.ACTION_ADD_SONG;
    }

    public static MPDAlbum.MPD_ALBUM_SORT_ORDER getMPDAlbumSortOrder(final SharedPreferences sharedPreferences, final Context context){
        // Reads the album sort key but takes its default from the artist-albums default resource;
        // the name key and any unrecognised value both give TITLE, and only the year key gives
        // DATE.
        final String sortOrder = sharedPreferences.getString(context.getString(R.string.pref_album_sort_order_key),
                context.getString(R.string.pref_artist_albums_sort_default));
        if(sortOrder.equals(context.getString(R.string.pref_artist_albums_sort_name_key))){
            return MPDAlbum.MPD_ALBUM_SORT_ORDER.TITLE;
        } else if(sortOrder.equals(context.getString(R.string.pref_artist_albums_sort_year_key))) {
            return MPDAlbum.MPD_ALBUM_SORT_ORDER.DATE;
        } else {
            return MPDAlbum.MPD_ALBUM_SORT_ORDER.TITLE;
        }
    }


}
