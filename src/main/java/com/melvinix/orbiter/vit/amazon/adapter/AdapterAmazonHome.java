/*
 * Builds one vertical list of section rows followed by plain track rows. The first rows, one per
 * entry in the type list, each show a header, progress, failure or empty text and, for every type
 * except the track header, a horizontal child list backed by a sibling adapter. Section data
 * arrives per index through setData or setDataStart and is kept in mData. A TRACK_HEAD result also
 * fills a flat track list appended after the sections, so a track's adapter position is its list
 * index plus the section count.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Amazon 截面列表适配器
 */
public class AdapterAmazonHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section types in display order; its size fixes the section count and the length of mData.
     */
    private final List<EnumTidalTrackType> mListType;
    /**
     * Page number handed to each section holder, which uses it to choose a title string.
     */
    private final int mPagerIndex;
    /**
     * Results of the latest TRACK_HEAD data, shown as rows after every section.
     */
    private final List<InfoAmazonItem> mListTrack = new ArrayList<>();
    /**
     * Latest data per section slot, indexed like mListType; a slot stays null until data arrives,
     * and a null slot binds as a row with its button hidden.
     */
    private final JsonAmazon[] mData;
    private final ListenerAmazonHomeClick mListener;

    /**
     * Passed to each track row together with its item so the row can compare against it.
     */
    private String mPlayTrackId;
    /**
     * Taken from the TRACK_HEAD data and passed to every track row.
     */
    private boolean explicitHide;

    public AdapterAmazonHome(int pagerIndex, List<EnumTidalTrackType> listType, ListenerAmazonHomeClick listener) {
        this.mPagerIndex = pagerIndex;
        this.mListType = listType;
        this.mListener = listener;
        // One slot per section type, so a section index is also its adapter position.
        mData = new JsonAmazon[listType.size()];
    }

    /**
     * Indexes at or beyond the section count are ignored. A TRACK_HEAD result also replaces the
     * trailing track rows, which changes the item count, so the whole list is refreshed; any other
     * type refreshes only its own row.
     */
    public void setData(int index, JsonAmazon data) {
        if (index >= mData.length) {
            return;
        }

        List<InfoAmazonItem> list = data.getResultList();
        if (data.getVitType() == EnumTidalTrackType.TRACK_HEAD) {
            mListTrack.clear();
            mListTrack.addAll(list);
            mData[index] = data;
            explicitHide = data.isExplicitHide();
            notifyDataSetChanged();
        } else {
            mData[index] = data;
            notifyItemChanged(index);
        }
    }

    /**
     * If the slot is empty this behaves like setData; otherwise only the new status is copied onto
     * the cached object, so its result list and the track rows stay as they were and the row
     * rebinds with the old items.
     */
    public void setDataStart(int index, JsonAmazon data) {
        if (index >= mData.length) {
            return;
        }

        JsonAmazon dataInCache = mData[index];
        if (dataInCache == null) {
            setData(index, data);
        } else {
            dataInCache.setVitStatus(data.getVitStatus());
            notifyItemChanged(index);
        }
    }

    /**
     * Refreshes every row because any track row may need to redraw against the new id.
     */
    public void setPlayId(String playId) {
        mPlayTrackId = playId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Sections plus trailing tracks; for example 3 section types and 20 tracks give 23 rows.
        return mListType.size() + mListTrack.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals: positions below the section count use their section's
        // type, and every later position is a track row.
        if (mListType.size() > position) {
            return mListType.get(position).ordinal();
        }
        return EnumTidalTrackType.TRACK.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // PLAYLIST and ALBUM share one layout but get different child adapters through their
        // holders.
        if (viewType == EnumTidalTrackType.PLAYLIST.ordinal()) {
            View view = inflater.inflate(R.layout.vit_list_amazon_home_playlist, parent, false);
            return new HolderPlaylist(view, mPagerIndex, mListener);
        }

        if (viewType == EnumTidalTrackType.ALBUM.ordinal()) {
            View view = inflater.inflate(R.layout.vit_list_amazon_home_playlist, parent, false);
            return new HolderAlbum(view, mPagerIndex, mListener);
        }

        if (viewType == EnumTidalTrackType.MOOD.ordinal()) {
            View view = inflater.inflate(R.layout.vit_list_amazon_home_mood, parent, false);
            return new HolderMood(view, mPagerIndex, mListener);
        }

        // ARTIST rows reuse the other service's mood layout, so that layout must contain the same
        // view ids that the section holder looks up.
        if (viewType == EnumTidalTrackType.ARTIST.ordinal()) {
            View view = inflater.inflate(R.layout.vit_list_tidal_home_mood, parent, false);
            return new HolderArtist(view, mPagerIndex, mListener);
        }

        if (viewType == EnumTidalTrackType.TRACK_HEAD.ordinal()) {
            View view = inflater.inflate(R.layout.vit_list_tidal_home_track_head, parent, false);
            return new HolderTrackHead(view, mPagerIndex, mListener);
        }

        // Any other view type, including TRACK, falls through to a track row, which receives the
        // section count.
        View view = inflater.inflate(R.layout.vit_list_amazon_track_item, parent, false);
        return new HolderAmazonTrack(view, mListType.size(), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Track rows are offset by the section count; with 3 sections, position 4 binds track 1.
        // Section rows bind mData at the same position, which may be null.
        if (getItemViewType(position) == EnumTidalTrackType.TRACK.ordinal()) {
            InfoAmazonItem track = mListTrack.get(position - mListType.size());
            ((HolderAmazonTrack)holder).setInfo(track, mPlayTrackId, explicitHide);
        } else {
            ((HolderTrackParent)holder).setInfoBase(mData[position]);
        }
    }

    /**
     * Base for section rows: a title, a view-all button, a progress view, a failure or empty text
     * and, when a child adapter is given, a horizontal nested list fed by it.
     */
    private static abstract class HolderTrackParent extends RecyclerView.ViewHolder {
        protected JsonAmazon mInfo;
        protected final int mPagerIndex;
        protected AdapterAmazonParent mAdapterParent;

        protected final TextView mTitle;
        protected final View mProgress;
        protected final TextView mEmpty;
        private final View mBtnAll;

        HolderTrackParent(View itemView, int pagerIndex, AdapterAmazonParent adapterParent, ListenerAmazonHomeClick listener) {
            super(itemView);
            this.mPagerIndex = pagerIndex;
            this.mAdapterParent = adapterParent;

            mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
            mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
            // The button and the failure text both report the row's layout position and mInfo as
            // read at click time, which is null until setInfoBase has stored data.
            mBtnAll.setOnClickListener(view -> listener.onHeadClick(getLayoutPosition(), mInfo));
            mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
            mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
            mEmpty.setOnClickListener(view -> listener.onHeadClick(getLayoutPosition(), mInfo));

            // The track header passes no child adapter and skips the nested list; other holders
            // wire their list once here, and later binds only swap its data.
            if (adapterParent != null) {
                Context context = itemView.getContext();
                RecyclerView recyclerView = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
                if (recyclerView != null) {
                    LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(mAdapterParent);
                }
            }
        }

        /**
         * 获取标题的字符串资源
         *
         * @param pagerIndex 页号
         */
        abstract int getTitleRes(int pagerIndex);

        /**
         * Picks one state in order: null data hides the button and leaves the title untouched;
         * loading with no items shows progress; a nonzero status with no items shows a failure
         * text or hides the row; otherwise items or a section-specific empty message.
         */
        void setInfoBase(JsonAmazon json) {
            int titleId = getTitleRes(mPagerIndex);
            // Reset first because a recycled holder may have been hidden by an earlier bind.
            itemView.setVisibility(View.VISIBLE);
            if (json == null) {
                mBtnAll.setVisibility(View.INVISIBLE);
                return;
            }

            mBtnAll.setVisibility(View.VISIBLE);
            // The title resource is written onto the data, so whoever later receives this object
            // from a click sees the same title.
            json.setVitModeTitle(titleId);
            mInfo = json;
            mTitle.setText(titleId);

            int status = json.getVitStatus();
            // Clears the child list when there are no results, so a recycled row does not keep
            // another section's items.
            if (mAdapterParent != null && json.getResultList().isEmpty()) {
                mAdapterParent.setData(new ArrayList<>());
            }
            // -99: still loading, show the progress while nothing is cached
            if (-99 == status && json.getResultList().isEmpty()) {
                mEmpty.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                return;
            }
            mProgress.setVisibility(View.GONE);

            Context context = itemView.getContext();
            // A nonzero status counts as a failure only when nothing is cached; with cached items
            // the row falls through and shows them.
            if (status != 0 && json.getResultList().isEmpty()) {
                // -10086: the section is hidden entirely
                if (-10086 == status) {
                    itemView.setVisibility(View.GONE);
                } else {
                    String msg = String.format(context.getString(R.string.vit_tidal_failed), json.getVitMessage());
                    mEmpty.setText(msg);
                    // Enabled so a tap on the failure text reaches the listener, unlike the empty
                    // message below, which is disabled.
                    mEmpty.setEnabled(true);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                return;
            }

            EnumTidalTrackType type = json.getVitType();
            String id = json.getVitModeId();
            int resId;
            // Known section ids get their own empty message; otherwise the data type decides, with
            // MOOD sharing the playlist text and anything unmatched using the track text.
            if (TextUtils.equals(id, "playlist_for_you")) {
                resId = R.string.vit_amazon_empty_recommended_playlist;
            } else if (TextUtils.equals(id, "album_for_you")) {
                resId = R.string.vit_amazon_empty_recommended_album;
            } else if (TextUtils.equals(id, "track_for_you")) {
                resId = R.string.vit_amazon_empty_recommended_track;
            } else if (TextUtils.equals(id, "recently_played")) {
                resId = R.string.vit_amazon_empty_recently_played;
            } else if (TextUtils.equals(id, "my_playlists")) {
                resId = R.string.vit_amazon_empty_my_playlist;
            } else if (TextUtils.equals(id, "my_albums")) {
                resId = R.string.vit_amazon_empty_my_album;
            } else if (TextUtils.equals(id, "my_artists")) {
                resId = R.string.vit_amazon_empty_my_artist;
            } else if (TextUtils.equals(id, "my_tracks")) {
                resId = R.string.vit_amazon_empty_my_track;
            } else if (EnumTidalTrackType.ALBUM == type) {
                resId = R.string.vit_hra_list_empty_album;
            } else if (EnumTidalTrackType.ARTIST == type) {
                resId = R.string.vit_hra_list_empty_artist;
            } else if (EnumTidalTrackType.PLAYLIST == type || EnumTidalTrackType.MOOD == type) {
                resId = R.string.vit_hra_list_empty_playlist;
            } else {
                resId = R.string.vit_hra_list_empty_track;
            }
            mEmpty.setText(resId);
            mEmpty.setEnabled(false);

            List<InfoAmazonItem> list = json.getResultList();
            // With results present the empty message stays hidden even though its text was set.
            mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            if (mAdapterParent != null) {
                if (EnumTidalTrackType.MOOD == type) {
                    // Mood sections show at most the first 9 items; 14 moods show items 0 to 8,
                    // while 5 moods show all 5.
                    int to = Math.min(list.size(), 9);
                    List<InfoAmazonItem> listCut = new ArrayList<>(list.subList(0, to));
                    mAdapterParent.setData(listCut);
                } else {
                    mAdapterParent.setData(list);
                }
            }
        }
    }

    private static class HolderTrackHead extends HolderTrackParent {
        HolderTrackHead(View itemView, int pagerIndex, ListenerAmazonHomeClick listener) {
            super(itemView, pagerIndex, null, listener);
        }

        @Override
        int getTitleRes(int pagerIndex) {
            // Pages 2, 3 and 4 map to recommended, charts and favorite titles; every other page,
            // page 1 included, uses the new-track title.
            if (2 == pagerIndex) {
                return R.string.vit_amazon_recommended_track;
            } else if (3 == pagerIndex) {
                return R.string.vit_amazon_charts_track;
            } else if (4 == pagerIndex) {
                return R.string.vit_amazon_favorite_track;
            } else {
                return R.string.vit_amazon_new_track;
            }
        }
    }

    private static class HolderArtist extends HolderTrackParent {
        HolderArtist(View itemView, int pagerIndex, ListenerAmazonHomeClick listener) {
            super(itemView, pagerIndex, new AdapterAmazonArtist(true, listener), listener);
        }

        @Override
        int getTitleRes(int pagerIndex) {
            // The same artist title is used on every page.
            return R.string.vit_amazon_favorite_artist;
        }
    }

    private static class HolderMood extends HolderTrackParent {
        HolderMood(View itemView, int pagerIndex, ListenerAmazonHomeClick listener) {
            super(itemView, pagerIndex, new AdapterAmazonMood(true, listener), listener);
        }

        @Override
        int getTitleRes(int pagerIndex) {
            // The title depends on the row's layout position, not the page: the row at position 2
            // is titled moods, any other mood row genre.
            if (getLayoutPosition() == 2) {
                return R.string.vit_amazon_playlist_moods;
            } else {
                return R.string.vit_amazon_playlist_genre;
            }
        }
    }

    private static class HolderAlbum extends HolderTrackParent {
        HolderAlbum(View itemView, int pagerIndex, ListenerAmazonHomeClick listener) {
            super(itemView, pagerIndex, new AdapterAmazonAlbum(true, listener), listener);
        }

        @Override
        int getTitleRes(int pagerIndex) {
            // Same page mapping as the track header, giving album titles.
            if (2 == pagerIndex) {
                return R.string.vit_amazon_recommended_album;
            } else if (3 == pagerIndex) {
                return R.string.vit_amazon_charts_album;
            } else if (4 == pagerIndex) {
                return R.string.vit_amazon_favorite_album;
            } else {
                return R.string.vit_amazon_new_album;
            }
        }
    }

    private static class HolderPlaylist extends HolderTrackParent {
        HolderPlaylist(View itemView, int pagerIndex, ListenerAmazonHomeClick listener) {
            super(itemView, pagerIndex, new AdapterAmazonPlaylist(true, listener), listener);
        }

        @Override
        int getTitleRes(int pagerIndex) {
            // Page 1 also looks at the row position: row 1 gets the recent title, any other row
            // the all-playlists title; other pages follow the album mapping.
            if (1 == pagerIndex) {
                if (getLayoutPosition() == 1) {
                    return R.string.vit_amazon_playlist_recently;
                } else {
                    return R.string.vit_amazon_playlist_all;
                }
            } else if (2 == pagerIndex) {
                return R.string.vit_amazon_recommended_playlist;
            } else if (3 == pagerIndex) {
                return R.string.vit_amazon_charts_playlist;
            } else if (4 == pagerIndex) {
                return R.string.vit_amazon_favorite_playlist;
            } else {
                return R.string.vit_amazon_new_playlist;
            }
        }
    }
}
