/*
 * Shows the user's favourites as one vertical list. The list has a head row with a horizontal
 * album strip and the tracks section header, then up to three track rows, then a foot row with a
 * horizontal artist strip. setData copies the favourite tracks into mListTrack and rebinds every
 * row, while the head and foot read albums, artists and the track list straight from the stored
 * JsonQobuzMyFavorites. Every click from any row goes to the one ListenerQobuzMyFavoritesClick.
 * Its last argument is 0 for an item tap, -1 for a section button, -2 for an album play button or
 * track menu, and -3 after removeTrack. setPlayId highlights the track row whose id matches.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzMyFavorites;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.listener.ListenerQobuzMyFavoritesClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzMyFavorites extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every holder this adapter creates, so all rows report to the same listener.
     */
    private final ListenerQobuzMyFavoritesClick mListener;


    public AdapterQobuzMyFavorites(ListenerQobuzMyFavoritesClick listener) {
        this.mListener = listener;
    }

    /**
     * Null until setData is called; while null, getItemCount returns 0 and no rows exist.
     */
    private JsonQobuzMyFavorites mData;
    /**
     * A separate list from the one held by mData, so removeTrack can drop entries from it while
     * mData stays as it was.
     */
    private final List<InfoQobuzTrack> mListTrack = new ArrayList<>();

    /**
     * Expects non-null data, since getTracksListFavorites is called on it directly; each call
     * replaces the previous tracks and rebinds head, body and foot.
     */
    public void setData(JsonQobuzMyFavorites data) {
        this.mData = data;
        mListTrack.clear();
        List<InfoQobuzTrack> list = data.getTracksListFavorites();
        mListTrack.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * index is a position in mListTrack, which HolderBody computes as adapter position minus one;
     * an index out of range throws IndexOutOfBoundsException before the listener is told. The
     * listener gets null info and code -3 after the list is already refreshed.
     */
    public void removeTrack(int index) {
        mListTrack.remove(index);
        notifyDataSetChanged();
        mListener.onTrackClick(index, null, -3);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        int size = mListTrack.size();
        if (size > 3) {
            size = 3;
        }
        return 2 + size;
    }


    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    private final int TYPE_FOOT = 2;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head and the last position is the foot. With only 2 rows, position 1
        // is the foot, so no body row is produced.
        if (position == 0) {
            return TYPE_HEAD;
        }

        if (getItemCount() - 1 == position) {
            return TYPE_FOOT;
        }

        return TYPE_BODY;
    }

    private String mPlayTrackId;

    /**
     * HolderBody compares this id with each track id through TextUtils.equals, so null matches
     * only a track whose id is also null.
     */
    public void setPlayId(String trackId) {
        this.mPlayTrackId = trackId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEAD) {
            View head = inflater.inflate(R.layout.vit_list_qobuz_my_favorites_head, parent, false);
            return new HolderHead(head, mListener);
        }

        if (viewType == TYPE_FOOT) {
            View foot = inflater.inflate(R.layout.vit_list_qobuz_my_favorites_foot, parent, false);
            return new HolderFoot(foot, mListener);
        }

        View body = inflater.inflate(R.layout.vit_list_qobuz_my_favorites_body, parent, false);
        return new HolderBody(body, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            HolderHead headHolder = (HolderHead) holder;
            headHolder.setInfo(mData);
            return;
        }

        if (viewType == TYPE_FOOT) {
            HolderFoot foot = (HolderFoot) holder;
            foot.setInfo(mData);
            return;
        }

        // Body rows start at position 1, so position 1 maps to mListTrack index 0, and so on.
        InfoQobuzTrack track = mListTrack.get(position - 1);
        HolderBody body = (HolderBody) holder;
        body.setInfo(track, mPlayTrackId);
    }

    /**
     * Holds the favourite albums strip and the tracks section header and empty marker; the track
     * rows themselves are separate rows of the outer adapter.
     */
    private static class HolderHead extends RecyclerView.ViewHolder {
        private final View mEmpty0, mEmpty1;
        private final AdapterQobuzAlbums mAdapter0;

        HolderHead(View itemView, final ListenerQobuzMyFavoritesClick listenerMyFavoritesClick) {
            super(itemView);
            Context context = itemView.getContext();
            // The albums section button reports index 0, a null album and code -1.
            itemView.findViewById(R.id.vit_qobuz_my_favorites_0_btn).setOnClickListener(v -> listenerMyFavoritesClick.onAlbumClick(0, null, -1));
            mEmpty0 = itemView.findViewById(R.id.vit_qobuz_my_favorites_0_failed);
            ListenerQobuzAlbumClick<InfoQobuzAlbum> listener = new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
                @Override
                public void itemClick(int index, InfoQobuzAlbum info) {
                    // Both album callbacks pass 0 as the index whatever item was tapped; only the
                    // album and the code (0 for a tap, -2 for play) differ.
                    listenerMyFavoritesClick.onAlbumClick(0, info, 0);
                }

                @Override
                public void playBtnClick(int index, InfoQobuzAlbum info) {
                    listenerMyFavoritesClick.onAlbumClick(0, info, -2);
                }
            };
            mAdapter0 = new AdapterQobuzAlbums(true, listener);

            RecyclerView recyclerView0 = itemView.findViewById(R.id.vit_qobuz_my_favorites_0_recycler);
            recyclerView0.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView0.setAdapter(mAdapter0);


            itemView.findViewById(R.id.vit_qobuz_my_favorites_1_btn).setOnClickListener(v -> listenerMyFavoritesClick.onTrackClick(0, null, -1));
            mEmpty1 = itemView.findViewById(R.id.vit_qobuz_my_favorites_1_failed);
        }

        /**
         * A null json leaves the views as they were. Each empty marker is shown only when its list
         * is empty, so an empty album list shows mEmpty0 and an empty favourites list shows
         * mEmpty1.
         */
        void setInfo(JsonQobuzMyFavorites json) {
            if (json == null) {
                return;
            }

            List<InfoQobuzAlbum> list0 = json.getAlbumsList();
            mAdapter0.setData(list0);
            mEmpty0.setVisibility(list0.isEmpty() ? View.VISIBLE : View.GONE);

            List<InfoQobuzTrack> list1 = json.getTracksListFavorites();
            mEmpty1.setVisibility(list1.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the favourite artists strip together with its section button and empty marker.
     */
    static class HolderFoot extends RecyclerView.ViewHolder {
        private final View mEmpty2;
        private final AdapterQobuzArtists mAdapter2;

        HolderFoot(View itemView, final ListenerQobuzMyFavoritesClick listener) {
            super(itemView);
            Context context = itemView.getContext();

            itemView.findViewById(R.id.vit_qobuz_my_favorites_2_btn).setOnClickListener(v -> listener.onArtistsClick(0, null, -1));
            mEmpty2 = itemView.findViewById(R.id.vit_qobuz_my_favorites_2_failed);
            mAdapter2 = new AdapterQobuzArtists(true, new ListenerQobuzAlbumClick<InfoQobuzArtist>() {
                @Override
                public void itemClick(int index, InfoQobuzArtist info) {
                    // Unlike the album strip, an artist tap forwards its index within the strip,
                    // with code 0.
                    listener.onArtistsClick(index, info, 0);
                }

                @Override
                public void playBtnClick(int index, InfoQobuzArtist info) {

                }
            });

            RecyclerView recyclerView2 = itemView.findViewById(R.id.vit_qobuz_my_favorites_2_recycler);
            recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView2.setAdapter(mAdapter2);
        }

        void setInfo(JsonQobuzMyFavorites json) {
            if (json == null) {
                return;
            }

            List<InfoQobuzArtist> list2 = json.getArtistsList();
            mAdapter2.setData(list2);
            mEmpty2.setVisibility(list2.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One favourite track row. mInfo keeps the last bound track so the click lambdas can report
     * it.
     */
    static class HolderBody extends RecyclerView.ViewHolder {
        private final View mLine;
        private final ImageView mCover;
        private final TextView mTitle, mArtist, mTime, mFrequency;
        private InfoQobuzTrack mInfo;

        HolderBody(View itemView, ListenerQobuzMyFavoritesClick listener) {
            super(itemView);
            mLine = itemView.findViewById(R.id.vit_qobuz_releases_line);
            mCover = itemView.findViewById(R.id.vit_qobuz_releases_cover);
            mTitle = itemView.findViewById(R.id.vit_qobuz_releases_title);
            mArtist = itemView.findViewById(R.id.vit_qobuz_releases_artist);
            mTime = itemView.findViewById(R.id.vit_qobuz_releases_time);
            mFrequency = itemView.findViewById(R.id.vit_qobuz_releases_frequency);

            // Layout position minus one turns the row position into the mListTrack index, the same
            // mapping used by onBindViewHolder and removeTrack. A row tap sends code 0 and the
            // menu button sends -2, with mInfo read at tap time.
            itemView.setOnClickListener(v -> listener.onTrackClick(getLayoutPosition() - 1, mInfo, 0));
            itemView.findViewById(R.id.vit_qobuz_releases_menu).setOnClickListener(v -> listener.onTrackClick(getLayoutPosition() - 1, mInfo, -2));
        }

        void setInfo(InfoQobuzTrack info, String playId) {
            this.mInfo = info;
            int position = getLayoutPosition();

            // Only the first track row, at position 1, hides its separator line.
            mLine.setVisibility(1 == position ? View.INVISIBLE : View.VISIBLE);
            ToolImage.showQobuzImage(mCover, info.getImageUrl());
            mTitle.setText(info.getTitle());
            mArtist.setText(info.getArtistName());
            mTime.setText(info.getDurationFormat());
            mFrequency.setText(info.getMaximumSamplingRateStr());
            // The row gets the selected background when its id equals playId, otherwise the normal
            // one, so recycled rows never keep a stale highlight.
            boolean isPlay = TextUtils.equals(playId, info.getId());
            itemView.setBackgroundResource(isPlay ? R.color.vItemBgSelect : R.color.vItemBg);
        }
    }

}
