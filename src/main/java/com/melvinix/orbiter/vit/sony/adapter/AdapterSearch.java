/*
 * Shows one kind of search result, set by the SONY_TYPE_SEARCH given at construction. That type
 * picks the row layout and tells each holder how to read the title and icon from an InfoTrack. The
 * track list and the playing track id come from AdapterTrackBase; setInfo replaces the list and
 * addInfo appends, each refreshing all rows. Taps on a row and on its optional menu button both
 * report the position and track to one listener.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_SEARCH;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class AdapterSearch extends AdapterTrackBase<AdapterSearch.HolderSearch> {

    private final SONY_TYPE_SEARCH mType;
    private final ListenerAdapterItemClick mListener;

    public AdapterSearch(SONY_TYPE_SEARCH type, ListenerAdapterItemClick listener) {
        this.mType = type;
        this.mListener = listener;
    }

    @Override
    public void setInfo(List<InfoTrack> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addInfo(List<InfoTrack> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderSearch onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type picks the layout: TRACK, PLAYLIST and ARTIST each have their own, and any other
        // value falls through to the album-named layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(mType == SONY_TYPE_SEARCH.TRACK ?
                                R.layout.vit_list_sony_search_track :
                                mType == SONY_TYPE_SEARCH.PLAYLIST ?
                                        R.layout.vit_list_sony_search_playlist:
                                        mType == SONY_TYPE_SEARCH.ARTIST ?
                                                R.layout.vit_list_sony_search_artist :
                                                R.layout.vit_list_sony_search_album,
                        parent, false);
        return new HolderSearch(v, mType, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderSearch holder, int position) {
        holder.setInfo(mPlayTrackId, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderSearch extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTitle;
        private final TextView mArtist;
        private final TextView mDuration;
        private final TextView mQuality;
        /**
         * Same type as the adapter, used on every bind to choose which track fields fill the row.
         */
        private final SONY_TYPE_SEARCH mType;

        private InfoTrack mInfo;

        public HolderSearch(@NonNull View itemView, SONY_TYPE_SEARCH type, ListenerAdapterItemClick listener) {
            super(itemView);

            this.mType = type;

            mImage = itemView.findViewById(R.id.vit_sony_item_image);
            mTitle = itemView.findViewById(R.id.vit_sony_item_title);
            mArtist = itemView.findViewById(R.id.vit_sony_item_artist);
            mDuration = itemView.findViewById(R.id.vit_sony_item_duration);
            mQuality = itemView.findViewById(R.id.vit_sony_item_quality);

            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));

            View buttonMenu = itemView.findViewById(R.id.vit_sony_item_menu);
            // The inflated layout may have no menu button, and in that case no menu click is
            // wired.
            if(buttonMenu != null) buttonMenu.setOnClickListener(v -> listener.menuClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(String trackId, InfoTrack info) {
            this.mInfo = info;

            // Image and artist views may be absent from the chosen layout, hence the null checks,
            // while the title view is used unchecked for every type.
            if(mImage != null) ToolImage.showSonyImage(mImage, info.getIconStr(mType));

            mTitle.setText(info.getNameStr(mType));

            // Duration, quality and the playing highlight apply only to track rows, so those views
            // are touched only for TRACK.
            if(mType == SONY_TYPE_SEARCH.TRACK) {
                mDuration.setText(info.getDurationStr());
                mQuality.setText(info.getQualityStr());
                // A row is highlighted only when a playing id is set and equals this track's id.
                // An empty playing id highlights nothing, even for a track whose id is also empty.
                boolean isPlay = !TextUtils.isEmpty(trackId) && TextUtils.equals(info.getId(), trackId);
                itemView.setBackgroundResource(isPlay ? R.color.vItemBgSelect : 0);
            }

            if(mArtist != null) mArtist.setText(info.getArtist());
        }
    }
}
