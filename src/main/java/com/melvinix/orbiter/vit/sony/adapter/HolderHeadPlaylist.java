/*
 * Binds a playlist header row from an InfoResource in either a public-playlist or a user-playlist
 * form, and sends its buttons to one ListenerAdapterClick using negative positions as action codes
 * (-1 favorite, -2 play, -3 track tab, -4 info tab). The constructor looks up the tab strip (track
 * and info titles, their underlines, description and empty tip) only when the layout has a track
 * title view. When it is absent, those fields stay null and setInfo stops after storing the item.
 * setInfoPublic and setInfoUser fill the shared image, title and count from different getters,
 * then both call setInfo.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderHeadPlaylist extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final ImageView mImage;
    private final ImageView mFavorite;
    private final TextView mTitle;
    private final TextView mCount;
    private final TextView mTrackTitle;
    private View mTrackLine;
    private TextView mInfoTitle;
    private View mInfoLine;
    private TextView mInfoDes;
    private TextView mEmpty;
    private InfoResource mInfo;

    public HolderHeadPlaylist(View v,
                              boolean hideLayout,
                              ListenerAdapterClick<InfoTrack> listener) {
        super(v);
        mContext = v.getContext();

        mImage = v.findViewById(R.id.vit_sony_item_image);
        mTitle = v.findViewById(R.id.vit_sony_item_title);
        mFavorite = v.findViewById(R.id.vit_sony_item_favorite);
        // The favorite click reads mInfo at click time and builds a fresh InfoTrack with its id,
        // name and current favorite flag, so setInfoPublic or setInfoUser must have run before the
        // first click.
        mFavorite.setOnClickListener(view -> {
            InfoTrack infoTrack = new InfoTrack(mInfo.getId(), mInfo.getName());
            infoTrack.setFavorite(mInfo.isFavorite());
            listener.itemClick(-1, infoTrack);
        });
        v.findViewById(R.id.vit_sony_item_play).setOnClickListener(view -> listener.itemClick(-2, null));

        mCount = v.findViewById(R.id.vit_sony_item_count);

        mTrackTitle = v.findViewById(R.id.vit_sony_item_track_title);
        // A null track title means this layout has no tab strip; returning here leaves the tab
        // fields null, which is why setInfo checks mTrackTitle before touching them.
        if (mTrackTitle == null) {
            return;
        }
        v.findViewById(R.id.vit_layout).setVisibility(hideLayout ? View.GONE : View.VISIBLE);
        mTrackLine = v.findViewById(R.id.vit_sony_item_track_line);
        mInfoTitle = v.findViewById(R.id.vit_sony_item_info_title);
        mInfoLine = v.findViewById(R.id.vit_sony_item_info_line);
        v.findViewById(R.id.vit_sony_item_track).setOnClickListener(view -> listener.itemClick(-3, null));
        v.findViewById(R.id.vit_sony_item_info).setOnClickListener(view -> listener.itemClick(-4, null));
        mInfoDes = v.findViewById(R.id.vit_sony_item_info_des);

        mEmpty = v.findViewById(R.id.vit_sony_item_empty);
    }

    /**
     * A null info leaves the row as it was. Otherwise the favorite icon is shown with its on or
     * off image taken from info.isFavorite().
     */
    public void setInfoPublic(boolean isEmptyTip, InfoResource info, boolean isInfo) {
        if (info == null) {
            return;
        }
        ToolImage.showSonyImage(mImage, info.getIcon());
        mTitle.setText(info.getTitle());
        mCount.setText(info.getTrackSumPlaylist(mContext));
        mFavorite.setVisibility(View.VISIBLE);
        mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        setInfo(isEmptyTip, info, isInfo);
    }

    /**
     * Unlike the public form, this takes the icon URL, the name and the user track count, and
     * hides the favorite icon, so code -1 cannot be sent from a user row.
     */
    public void setInfoUser(boolean isEmptyTip, InfoResource info, boolean isInfo) {
        if (info == null) {
            return;
        }
        ToolImage.showSonyImage(mImage, info.getIconUrl());
        mTitle.setText(info.getName());
        mCount.setText(info.getTrackSumPlaylistUser(mContext));
        mFavorite.setVisibility(View.GONE);
        setInfo(isEmptyTip, info, isInfo);
    }

    private void setInfo(boolean isEmptyTip, InfoResource info, boolean isInfo) {
        // mInfo is stored before the layout check so the favorite click still has an item when the
        // tab strip is absent.
        mInfo = info;
        if (mTrackTitle == null) {
            return;
        }
        // isInfo true highlights the info tab in the accent color, shows the description and hides
        // the empty tip. False highlights the track tab, hides the description and shows the empty
        // tip only when isEmptyTip is set.
        if (isInfo) {
            mTrackTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mTrackLine.setBackgroundResource(R.color.vitTran);
            mInfoTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mInfoLine.setBackgroundResource(R.color.colorAccent);

            mInfoDes.setVisibility(View.VISIBLE);
            mInfoDes.setText(info.getDescription());
            mEmpty.setVisibility(View.GONE);
        } else {
            mInfoTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mInfoLine.setBackgroundResource(R.color.vitTran);
            mTrackTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mTrackLine.setBackgroundResource(R.color.colorAccent);

            mInfoDes.setVisibility(View.GONE);
            mEmpty.setVisibility(isEmptyTip ? View.VISIBLE : View.GONE);
        }
    }
}
