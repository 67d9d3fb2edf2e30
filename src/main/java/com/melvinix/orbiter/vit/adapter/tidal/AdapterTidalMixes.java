/*
 * Lists mix items by reusing the playlist holder with its own mixes layout. Every bound item is
 * tagged as MIXES. The data handling, binding and horizontal nine-item cap all come from
 * AdapterTidalParent.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

public class AdapterTidalMixes extends AdapterTidalParent<HolderTidalPlaylist> {

    public AdapterTidalMixes(Boolean isHorizontal, ListenerTidalHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.MIXES;
    }

    @NonNull
    @Override
    public HolderTidalPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_tidal_mixes, parent, false);
        // The adapter's orientation flag is passed straight through, so the holder can lay itself
        // out for a row or a grid.
        return new HolderTidalPlaylist(isHorizontal, view, mListener);
    }
}
