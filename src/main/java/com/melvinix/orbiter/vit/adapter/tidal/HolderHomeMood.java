/*
 * Home-screen section for moods that uses AdapterTidalMood and the same heading for every home
 * type, and that shows its items in a vertical list without the see-all button.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomeMood extends HolderHomeParent {
    HolderHomeMood(@NonNull View itemView, int type, ListenerTidalHomeClick listener) {
        super(itemView, type, new AdapterTidalMood(true, listener), listener);
    }

    @Override
    int setTitle(int type) {
        return R.string.vit_tidal_playlists_mood;
    }

    /**
     * Runs the base setup first and then overrides it. The see-all button becomes INVISIBLE, so it
     * still takes its space, and the recycler is given a new vertical LinearLayoutManager in place
     * of whatever the base set.
     */
    @Override
    void setInfoBase(InfoAirableItem info){
        super.setInfoBase(info);
        mBtnAll.setVisibility(View.INVISIBLE);
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }
}
