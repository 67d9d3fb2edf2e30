/*
 * Binds album entries inherited from AdapterAirableQobuzParent to album holders. The layout is
 * picked by the tri-state isHorizontal flag, and every holder gets the shared album click
 * listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

public class AdapterAirableQobuzAlbums extends AdapterAirableQobuzParent<HolderAirableQobuzAlbums> {
    public AdapterAirableQobuzAlbums(Boolean isHorizontal, ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        super(isHorizontal, listener);
    }

    @NonNull
    @Override
    public HolderAirableQobuzAlbums onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null isHorizontal selects the search album layout and any other value the regular
        // album layout. The holder receives the same flag.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isHorizontal == null ? R.layout.vit_list_qobuz_search_album : R.layout.vit_list_airable_qobuz_album, parent, false);
        return new HolderAirableQobuzAlbums(isHorizontal, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAirableQobuzAlbums holder, int position) {
        holder.setInfo(mList.get(position));
    }
}
