/*
 * Lists mood items with the mood layout, and AdapterTidalParent tags each bound item as MOOD. Data
 * handling and the horizontal item cap come from the parent.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

public class AdapterTidalMood extends AdapterTidalParent<HolderTidalMood> {

    public AdapterTidalMood(Boolean isHorizontal, ListenerTidalHomeClick listener) {
        super(isHorizontal, listener);
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.MOOD;
    }

    @NonNull
    @Override
    public HolderTidalMood onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_tidal_mood, parent, false);
        // The holder always gets null as its orientation, whatever the adapter was built with. The
        // row-count cap still follows the adapter's own isHorizontal.
        return new HolderTidalMood(null, view, mListener);
    }
}
