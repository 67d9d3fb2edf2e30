/*
 * Binds one track row for album, playlist, my-track or search lists. It reports clicks through
 * ListenerQobuzTrackClick.onTrackClick with a track index and an action code: 0 for the row, 1 for
 * the menu and 2 for the remove button. While binding, setInfo writes the parent's type and id
 * into the track object, so the object passed to the listener carries its context. The row whose
 * id equals the given play id gets the selected background.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;
import com.melvinix.orbiter.vit.listener.ListenerQobuzTrackClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderQobuzTrack extends RecyclerView.ViewHolder {
    private final View mPlay;
    private final View mRemove;
    private final ImageView mCover;
    private final TextView textTitle;
    private final TextView textArtist;
    private final TextView textFrequency;
    private final TextView textTime;
    private InfoQobuzTrack mInfo;

    HolderQobuzTrack(View itemView, ListenerQobuzTrackClick li) {
        super(itemView);

        mPlay = itemView.findViewById(R.id.vit_tidal_track_play);
        mCover = itemView.findViewById(R.id.vit_tidal_track_cover);
        textTitle = itemView.findViewById(R.id.vit_tidal_track_title);
        textArtist = itemView.findViewById(R.id.vit_tidal_track_artist);
        textFrequency = itemView.findViewById(R.id.vit_tidal_track_sampling_rate);
        textTime = itemView.findViewById(R.id.vit_tidal_track_time);
        mRemove = itemView.findViewById(R.id.vit_tidal_track_remove);
        View btnMenu = itemView.findViewById(R.id.vit_item_tidal_menu);

        // Layout position minus 1 gives the track index, since the adapter puts a header at
        // position 0; 2 marks a remove request.
        mRemove.setOnClickListener(v -> li.onTrackClick(getLayoutPosition() - 1, mInfo, 2));
        btnMenu.setOnClickListener(v -> li.onTrackClick(getLayoutPosition() - 1, mInfo, 1));
        itemView.setOnClickListener(v -> li.onTrackClick(getLayoutPosition() - 1, mInfo, 0));
    }

    void setInfo(InfoQobuzTrack info, InfoQobuzTrackParent parent, String id) {
        EnumQobuzTrackType type = parent.getType();
        // This changes the shared track object itself, so the parent type and id travel with it
        // into later click callbacks.
        info.setParentType(type);
        info.setParentId(parent.getId());
        if (type == EnumQobuzTrackType.SEARCH) {
            // For search lists, the search string is stored in the track's playlist_track_id
            // field.
            info.setPlaylist_track_id(parent.getSearchStr());
        }
        mInfo = info;

        // Album rows show a play icon instead of a cover; other lists show each track's cover and
        // offer remove only for MY_TRACK.
        if (type != EnumQobuzTrackType.ALBUM) {
            mPlay.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            ToolImage.showQobuzImage(mCover, info.getImageUrl());
            mRemove.setVisibility(type == EnumQobuzTrackType.MY_TRACK ? View.VISIBLE : View.GONE);
        } else {
            mPlay.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.GONE);
            mRemove.setVisibility(View.GONE);
        }

        textTitle.setText(info.getTitle());
        textArtist.setText(info.getArtistName());
        textFrequency.setText(info.getMaximumSamplingRateStr());
        textTime.setText(info.getDurationFormat());

        boolean isPlay = TextUtils.equals(id, info.getId());
        // A resource id of 0 clears the background, so rows that are no longer playing lose the
        // highlight when rebound.
        itemView.setBackgroundResource(isPlay ? R.color.vItemBgSelect : 0);
    }
}
