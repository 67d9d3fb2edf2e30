/*
 * Shows artist entries by binding each item of the shared parent adapter's list with the ARTIST
 * type. A null orientation flag selects the search-result album layout; otherwise the artist card
 * layout is used. Each holder receives the flag and the click listener, so taps reach the same
 * listener as the section rows.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

public class AdapterAmazonArtist extends AdapterAmazonParent<HolderAmazonArtist> {
    public AdapterAmazonArtist(final Boolean isHorizontal, final ListenerAmazonHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.ARTIST;
    }

    @NonNull
    @Override
    public HolderAmazonArtist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = isHorizontal == null ? R.layout.vit_list_amazon_search_album : R.layout.vit_list_amazon_artist;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderAmazonArtist(isHorizontal, view, mListener);
    }
}
