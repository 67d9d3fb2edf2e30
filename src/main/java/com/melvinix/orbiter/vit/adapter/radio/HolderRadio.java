/*
 * Binds one radio station row for every list type except Classify. MyRadio rows fill only the
 * name, while other rows also fill genre, bitrate and a ct line when those views exist. Both a tap
 * on the row and a tap on the optional menu button send the layout position and the current
 * station to the listener. Each bind highlights the station now playing, and Search rows reuse the
 * menu icon to show whether the station is a favourite.
 */
package com.melvinix.orbiter.vit.adapter.radio;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick2;
import com.melvinix.orbiter.vit.tools.EnumRadio;

import java.util.ArrayList;

class HolderRadio extends RecyclerView.ViewHolder {
    private final TextView mName;
    private TextView mCt;
    private TextView mGenre;
    private TextView mBr;
    private InfoRadio mInfo;

    private final ImageView mMenu;

    /**
     * True for every type except MyRadio, so Search rows count as official too.
     */
    private final boolean isOfficial;
    private final boolean isSearch;

    HolderRadio(View view, EnumRadio type, ListenerRadioClick2 listener) {
        super(view);
        isOfficial = EnumRadio.MyRadio != type;
        isSearch = EnumRadio.Search == type;

        mName = view.findViewById(R.id.vit_radio_station_name);
        if (isOfficial) {
            mCt = view.findViewById(R.id.vit_radio_station_ct);
            mGenre = view.findViewById(R.id.vit_radio_station_genre);
            mBr = view.findViewById(R.id.vit_radio_station_br);
        }
        // The menu view may be absent from the inflated layout, so its handler is attached only if
        // it is found.
        mMenu = view.findViewById(R.id.vit_files_file_menu);

        if (mMenu != null) {
            mMenu.setOnClickListener(view1 -> {
                listener.moreClick(getLayoutPosition(), mInfo);
            });
        }

        view.setOnClickListener(view12 -> {
            listener.itemClick(getLayoutPosition(), mInfo);
        });
    }

    void setInfo(InfoRadio info, InfoRadio playNow, ArrayList<String> collectList) {
        mInfo = info;

        mName.setText(mInfo.getName());

        if (isOfficial) {
            // Each detail view is checked on its own because a given layout may omit any of them.
            if (mGenre != null) {
                mGenre.setText(mInfo.getGenre());
            }
            if (mBr != null) {
                mBr.setText(mInfo.getBrStr());
            }
            if (mCt != null) {
                String ct = mInfo.getCt();
                mCt.setText(ct);
                // ct is hidden entirely when empty rather than shown as a blank line.
                mCt.setVisibility(TextUtils.isEmpty(ct) ? View.GONE : View.VISIBLE);
            }
        }

        // Matches the playing station by id, not by reference, so a fresh copy of the same station
        // still highlights.
        if (playNow != null && TextUtils.equals(mInfo.getId(), playNow.getId())) {
            mName.setTextColor(ContextCompat.getColor(mName.getContext(), R.color.colorAccent));
            itemView.setBackgroundResource(R.color.vItemBgSelect);
        } else {
            mName.setTextColor(ContextCompat.getColor(mName.getContext(), R.color.vItemText));
            // Resource 0 clears the background; without this a recycled row would keep the
            // highlight from an earlier station.
            itemView.setBackgroundResource(0);
        }

        if (mMenu != null && isSearch) {
            // The favourite flag is worked out once: when it is null it is looked up in
            // collectList and stored on the station. For example, an id present in the list stores
            // true, and later binds read the stored flag rather than the list.
            Boolean favorite = mInfo.getCollect();
            if (favorite == null) {
                favorite = collectList.contains(mInfo.getId());
                mInfo.setCollect(favorite);
            }
            mMenu.setImageResource(favorite ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        }
    }
}
