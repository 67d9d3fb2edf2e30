/*
 * Lists playlists as AdapterTidalParent rows tagged PLAYLIST, using the orientation flag to pick
 * the layout.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

public class AdapterTidalPlaylist extends AdapterTidalParent<HolderTidalPlaylist> {

    public AdapterTidalPlaylist(Boolean isHorizontal, ListenerTidalHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.PLAYLIST;
    }

    @NonNull
    @Override
    public HolderTidalPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null flag selects the search layout. True and false both use the regular playlist
        // layout and differ only in the parent's item cap and the holder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isHorizontal == null ? R.layout.vit_list_tidal_search_playlist :  R.layout.vit_list_tidal_playlist, parent, false);
        return new HolderTidalPlaylist(isHorizontal, view, mListener);
    }
}
