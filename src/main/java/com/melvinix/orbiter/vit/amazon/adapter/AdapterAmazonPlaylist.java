/*
 * Shows playlist entries by binding each item of the shared parent adapter's list with the
 * PLAYLIST type. A null orientation flag selects the search-result album layout; true or false
 * selects the playlist card layout. Each playlist holder receives the same flag and click
 * listener, exactly as the album adapter builds them.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

public class AdapterAmazonPlaylist extends AdapterAmazonParent<HolderAmazonPlaylist> {
    public AdapterAmazonPlaylist(final Boolean isHorizontal, final ListenerAmazonHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.PLAYLIST;
    }

    @NonNull
    @Override
    public HolderAmazonPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = isHorizontal == null ? R.layout.vit_list_amazon_search_album : R.layout.vit_list_amazon_playlist;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderAmazonPlaylist(isHorizontal, view, mListener);
    }
}
