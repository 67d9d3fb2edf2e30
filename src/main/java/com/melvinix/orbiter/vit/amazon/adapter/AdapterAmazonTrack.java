/*
 * Shows one header row followed by the track rows of a JsonAmazon result in a RecyclerView.
 * setData replaces the result and its track list, while addData appends another result's tracks
 * and keeps the header and explicit-hide flag from the last setData. Position 0 is always the
 * header: ALBUM and PLAYLIST results get a cover header, and any other type gets a header that
 * only shows an empty-list message. Every other position is a track row, bound with the playing
 * track id and the explicit-hide flag. No rows are shown until setData has been called, and
 * setData clears tracks added before it.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterAmazonTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the code only tests them for equality, so their values need only differ.
     */
    private final int TYPE_HEAD_ALBUM = 0;
    private final int TYPE_HEAD_LIST = 3;
    private final int TYPE_TRACKS = 4;

    /**
     * Holds track rows only; adapter position p reads index p - mHeadSum.
     */
    private final List<InfoAmazonItem> mListTrack = new ArrayList<>();
    private final ListenerAmazonHomeClick mListener;

    /**
     * Result from the last setData; while null, getItemCount returns 0 and the header holders get
     * nothing to show.
     */
    private JsonAmazon mInfoAll;

    private EnumTidalTrackType mType = EnumTidalTrackType.TRACK_HEAD;
    /**
     * Id handed to every track holder so it can give the playing row its highlight background.
     */
    private String mPlayTrackId;
    /**
     * 是否屏蔽敏感歌曲
     */
    private boolean explicitHide;

    public AdapterAmazonTrack(@NonNull ListenerAmazonHomeClick listener) {
        mListener = listener;
    }

    /**
     * The result must be non-null because it is read at once. Clearing before addData makes this a
     * replace rather than an append, and addData does the refresh.
     */
    public void setData(JsonAmazon result) {
        this.mInfoAll = result;
        explicitHide = mInfoAll.isExplicitHide();
        mListTrack.clear();
        addData(result);
    }

    /**
     * Returns null before the first setData.
     */
    public InfoAmazonItem getHeadInfo() {
        if (null != mInfoAll) {
            return mInfoAll.getInfo();
        }
        return null;
    }

    /**
     * Leaves mInfoAll untouched, so the header and its empty check still describe the result from
     * setData. The full refresh rebinds every row, including the header.
     */
    public void addData(JsonAmazon result) {
        ArrayList<InfoAmazonItem> resultList = result.getResultList();
        mListTrack.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * A full refresh rebinds both the old and the new playing row, so one background is cleared
     * and the other is set.
     */
    public void setPlayId(String playId) {
        this.mPlayTrackId = playId;
        notifyDataSetChanged();
    }


    /**
     * Count of header rows before the tracks: getItemCount adds it, onBindViewHolder subtracts it,
     * and the track holder uses it to turn click positions into list indexes.
     */
    private final int mHeadSum = 1;


    @Override
    public int getItemViewType(int position) {
        // A null mInfoAll falls through to TYPE_HEAD_LIST.
        if (position == 0) {
            if (mInfoAll != null) {
                EnumTidalTrackType vitType = mInfoAll.getVitType();
                if (EnumTidalTrackType.ALBUM == vitType || EnumTidalTrackType.PLAYLIST == vitType) {
                    return TYPE_HEAD_ALBUM;
                }
            }
            return TYPE_HEAD_LIST;
        }
        return TYPE_TRACKS;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD_ALBUM) {
            View inflate = inflater.inflate(R.layout.vit_list_amazon_track_head_album, parent, false);
            return new HolderHeadAlbum(inflate, mListener);
        }

        if (viewType == TYPE_HEAD_LIST) {
            View inflate = inflater.inflate(R.layout.vit_list_qobuz_details_track, parent, false);
            return new HolderTrackHeadOther(inflate);
        }
        View inflate = inflater.inflate(R.layout.vit_list_amazon_track_item, parent, false);
        // mHeadSum tells the holder that one header row comes before the tracks, so its click
        // positions become list indexes.
        return new HolderAmazonTrack(inflate, mHeadSum, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEAD_ALBUM) {
            HolderHeadAlbum headHolder = (HolderHeadAlbum) holder;
            // The track count lets the header show its empty placeholder at 0. A null header item
            // makes the holder hide the whole row.
            headHolder.setInfo(mInfoAll.getInfo(), mListTrack.size());
            return;
        }
        if (itemViewType == TYPE_HEAD_LIST) {
            ((HolderTrackHeadOther) holder).setInfo(mInfoAll);
            return;
        }

        // Example: with one header row, position 3 reads mListTrack index 2.
        InfoAmazonItem itemInfo = mListTrack.get(position - mHeadSum);
        ((HolderAmazonTrack) holder).setInfo(itemInfo, mPlayTrackId, explicitHide);
    }


    @Override
    public int getItemCount() {
        // Example: 10 tracks give 11 rows. With 0 tracks there is still 1 row, so the header can
        // show its empty message.
        return mInfoAll == null ? 0 : mListTrack.size() + mHeadSum;
    }


    /**
     * Header for album and playlist results: cover, title, artist or subtitle, a count line, and a
     * placeholder shown when there are no tracks.
     */
    static class HolderHeadAlbum extends RecyclerView.ViewHolder {

        private final ImageView mCover;
        private final TextView mAlbum;
        private final TextView mMsg;
        private final TextView mArtist;
        private final View mEmpty;

        private InfoAmazonItem mInfo;

        HolderHeadAlbum(@NonNull View itemView, ListenerAmazonHomeClick listener) {
            super(itemView);
            mCover = itemView.findViewById(R.id.vit_qobuz_albums_details_image);
            mAlbum = itemView.findViewById(R.id.vit_qobuz_albums_details_album);
            mArtist = itemView.findViewById(R.id.vit_qobuz_albums_details_artist);
            ImageView btnPlay = itemView.findViewById(R.id.vit_qobuz_albums_details_play);
            mMsg = itemView.findViewById(R.id.vit_qobuz_albums_details_msg);
            mEmpty = itemView.findViewById(R.id.vit_tidal_empty);

            // Reports position -1 and action -11 with the header item. mInfo is read at click
            // time, so the click follows the latest setInfo.
            btnPlay.setOnClickListener(v -> listener.onItemClick(-1, mInfo, -11));
        }


        void setInfo(InfoAmazonItem info, int trackNum) {
            this.mInfo = info;
            // A null item hides the header row entirely. The early return leaves the other views
            // as they were.
            if (null == info) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            ToolImage.showAmazonImage(mCover, info.getImageUri());
            mAlbum.setText(info.getTitle());

            // Playlists show their subtitle on the artist line, and every other type shows the
            // artist name.
            if (info.getVitType() == EnumTidalTrackType.PLAYLIST) {
                mArtist.setText(info.getSubtitle());
            } else {
                mArtist.setText(info.getArtistName());
            }

            String countMsg = info.getCountMsg(mMsg.getContext());
            mMsg.setText(countMsg);
            // A null or empty count message hides the line rather than leaving a blank gap.
            mMsg.setVisibility(TextUtils.isEmpty(countMsg) ? View.GONE : View.VISIBLE);

            mEmpty.setVisibility(trackNum == 0 ? View.VISIBLE : View.GONE);
        }


    }


    /**
     * Header for results that are neither album nor playlist. Its only content is an empty-list
     * message.
     */
    static class HolderTrackHeadOther extends RecyclerView.ViewHolder {

        private final TextView mEmpty;

        HolderTrackHeadOther(@NonNull View itemView) {
            super(itemView);
            mEmpty = itemView.findViewById(R.id.vit_airable_head_Empty);
        }


        void setInfo(JsonAmazon jsonAmazon) {
            // Tests the list of the result given to setData, so tracks appended by addData do not
            // affect this check.
            if (jsonAmazon != null && jsonAmazon.getResultList().isEmpty()) {

                EnumTidalTrackType vitType = jsonAmazon.getVitType();
                // Empty search results show no message at all.
                if (EnumTidalTrackType.SEARCH == vitType) {
                    mEmpty.setText(null);
                    mEmpty.setVisibility(View.GONE);
                    return;
                }

                // The mode id picks the text: "my_tracks" and "track_for_you" have their own
                // messages, and any other id gets the generic empty-track text.
                if (TextUtils.equals("my_tracks", jsonAmazon.getVitModeId())) {
                    mEmpty.setText(R.string.vit_amazon_empty_my_track);
                } else if (TextUtils.equals("track_for_you", jsonAmazon.getVitModeId())) {
                    mEmpty.setText(R.string.vit_amazon_empty_recommended_track);
                } else {
                    mEmpty.setText(R.string.vit_hra_list_empty_track);
                }

                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }


    }


}
