/*
 * Shows mood entries by binding each item of the shared parent adapter's list with the MOOD type.
 * A null orientation flag picks a search-style playlist layout; otherwise the mood card layout is
 * used. Each holder gets the flag and the click listener; the home list feeds it at most nine
 * items per section.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

public class AdapterAmazonMood extends AdapterAmazonParent<HolderAmazonMood> {
    public AdapterAmazonMood(final Boolean isHorizontal, final ListenerAmazonHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.MOOD;
    }

    @NonNull
    @Override
    public HolderAmazonMood onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = isHorizontal == null ? R.layout.vit_list_tidal_search_playlist : R.layout.vit_list_amazon_mood;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderAmazonMood(isHorizontal, view, mListener);
    }
}
