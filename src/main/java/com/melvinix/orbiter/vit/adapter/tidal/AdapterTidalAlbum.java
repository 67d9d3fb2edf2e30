/*
 * Album variant of AdapterTidalParent: it reports ALBUM as its vit type and builds
 * HolderTidalAlbum rows with the inherited listener and isHorizontal flag.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

public class AdapterTidalAlbum extends AdapterTidalParent<HolderTidalAlbum> {
    public AdapterTidalAlbum(Boolean isHorizontal, ListenerTidalHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.ALBUM;
    }

    @NonNull
    @Override
    public HolderTidalAlbum onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null isHorizontal selects the search layout, and true or false selects the regular
        // album layout; the flag is also passed on to the holder.
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null
                ? R.layout.vit_list_tidal_search_album
                : R.layout.vit_list_tidal_album, parent, false);
        return new HolderTidalAlbum(isHorizontal, inflate, mListener);
    }
}
