/*
 * Renders a list of tracks in one of four modes taken from EnumHraTrackType: album, playlist, user
 * playlist, or plain track list (MY_TRACK). In the first three modes, adapter position 0 is a
 * header built from the parent info, and list index i sits at adapter position i + 1. In MY_TRACK
 * mode there is no header and positions equal list indices. Every step that converts between the
 * two adds or subtracts this offset: notifications, binding and click callbacks. setPlayId
 * highlights rows whose playlist-add value matches the given id. The header and track holders,
 * except the album header, are inner classes that read mType, mInfoAll and mContext from the
 * adapter when they bind or are clicked.
 */
package com.melvinix.orbiter.vit.adapter.hra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoHraAlbumDetails;
import com.melvinix.orbiter.vit.info.InfoHraMyPlaylistDetails;
import com.melvinix.orbiter.vit.info.InfoHraPlaylistDetails;
import com.melvinix.orbiter.vit.info.InfoHraTrack;
import com.melvinix.orbiter.vit.info.InfoHraTrackParent;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumDetailsClick;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraTracks extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    /**
     * View type ids. getItemViewType returns a header type only for position 0 and only outside
     * MY_TRACK mode.
     */
    private final int TYPE_HEAD_ALBUM = 0, TYPE_HEAD_PLAYLIST = 1, TYPE_HEAD_MY_PLAYLIST = 2, TYPE_MY_TRACK = 3, TYPE_TRACKS = 4;
    /**
     * Null until the first setData call. While it is null, getItemCount returns 0 because mInfoAll
     * is also still null.
     */
    private EnumHraTrackType mType;
    private final List<InfoHraTrack> mList = new ArrayList<>();
    private InfoHraTrackParent mInfoAll;
    private final ListenerHraAlbumDetailsClick mListener;

    public AdapterHraTracks(Context context, ListenerHraAlbumDetailsClick listener) {
        mListener = listener;
        mContext = context;
    }

    /**
     * Sets the mode and the parent before redrawing, so getItemCount and getItemViewType already
     * see a header at position 0. The tracks are copied out of the parent's own list.
     */
    public void setData(InfoHraTrackParent info) {
        mType = info.getType();
        mInfoAll = info;
        mList.clear();
        mList.addAll(info.getTracks());
        notifyDataSetChanged();
    }

    /**
     * Switches to headerless mode. mInfoAll keeps its earlier value, but it is not read in this
     * mode because getItemCount and getItemViewType test mType first.
     */
    public void setData(List<InfoHraTrack> tracks) {
        mType = EnumHraTrackType.MY_TRACK;
        mList.clear();
        mList.addAll(tracks);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing tracks in either mode and redraws the whole list.
     */
    public void addData(List<InfoHraTrack> tracks) {
        mList.addAll(tracks);
        notifyDataSetChanged();
    }

    /**
     * index is a list index. In album mode, for example, index 2 notifies adapter position 3,
     * because position 0 is the header. In MY_TRACK mode it notifies position 2.
     */
    public void changeFavorite(int index, boolean favorite) {
        mList.get(index).setFavorite(favorite);
        notifyItemChanged(mType == EnumHraTrackType.MY_TRACK ? index : index + 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItem(int index) {
        mList.remove(index);
        notifyItemRemoved(mType == EnumHraTrackType.MY_TRACK ? index : index + 1);
    }

    private String mPlayHraId;

    /**
     * Redraws every row because neither the old playing row nor the new one is tracked by
     * position.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setPlayId(String id) {
        mPlayHraId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Tested before the position, so in MY_TRACK mode even position 0 is a track row.
        if (mType == EnumHraTrackType.MY_TRACK)
            return TYPE_MY_TRACK;
        if (position == 0) {
            switch (mType) {
                case ALBUM:
                    return TYPE_HEAD_ALBUM;
                case PLAYLIST:
                    return TYPE_HEAD_PLAYLIST;
                case MY_PLAYLIST:
                    return TYPE_HEAD_MY_PLAYLIST;
            }
        }
        return TYPE_TRACKS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The album and user-playlist headers inflate the same layout but use different holders.
        // The user-playlist holder hides the genre view.
        if (viewType == TYPE_HEAD_ALBUM) {
            View view = inflater.inflate(R.layout.vit_list_hra_albums_details, parent, false);
            return new HolderHraAlbums(view, mListener);
        } else if (viewType == TYPE_HEAD_PLAYLIST) {
            View view = inflater.inflate(R.layout.vit_list_hra_playlist_details, parent, false);
            return new HolderHraPlaylistHead(view, mListener);
        } else if (viewType == TYPE_HEAD_MY_PLAYLIST) {
            View view = inflater.inflate(R.layout.vit_list_hra_albums_details, parent, false);
            return new HolderHraMyPlaylistHead(view, mListener);
        }

        View view = inflater.inflate(R.layout.vit_list_hra_track_item, parent, false);
        return new HolderHraTrack(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type so the casts below always match the holder that
        // onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD_ALBUM) {
            ((HolderHraAlbums) holder).setCommonInfo((InfoHraAlbumDetails) mInfoAll);
        } else if (viewType == TYPE_HEAD_PLAYLIST) {
            ((HolderHraPlaylistHead) holder).setCommonInfo((InfoHraPlaylistDetails) (mInfoAll));
        } else if (viewType == TYPE_HEAD_MY_PLAYLIST) {
            ((HolderHraMyPlaylistHead) holder).setCommonInfo((InfoHraMyPlaylistDetails) (mInfoAll));
        } else if (viewType == TYPE_MY_TRACK) {
            InfoHraTrack track = mList.get(position);
            ((HolderHraTrack) holder).setInfo(track, mPlayHraId);
        } else {
            // Removes the header offset: adapter position 1 is list index 0, and position 5 is
            // index 4.
            InfoHraTrack track = mList.get(position - 1);
            ((HolderHraTrack) holder).setInfo(track, mPlayHraId);
        }
    }


    @Override
    public int getItemCount() {
        if (mType == EnumHraTrackType.MY_TRACK) return mList.size();
        // With a parent set, this is the tracks plus one header row, e.g. 10 tracks give 11 rows.
        // Before any parent is set the count is 0.
        return mInfoAll == null ? 0 : mList.size() + 1;
    }


    /**
     * Static, so it stores its own copy of the album details instead of reading mInfoAll. Tapping
     * the album title or the artist opens a dialog with the caption or the biography parsed as
     * HTML. The tap does nothing when that text is empty.
     */
    static class HolderHraAlbums extends RecyclerView.ViewHolder {
        private InfoHraAlbumDetails mInfo;
        private final TextView albumsTv;
        private final TextView artistTv;
        private final ImageView coverImage;
        private final TextView msgTv;
        private final TextView genresTv;

        HolderHraAlbums(View itemView, ListenerHraAlbumDetailsClick click) {
            super(itemView);
            albumsTv = itemView.findViewById(R.id.vit_hra_albums_details_album);
            artistTv = itemView.findViewById(R.id.vit_tidal_track_artist);
            coverImage = itemView.findViewById(R.id.vit_hra_albums_details_image);
            ImageView playImage = itemView.findViewById(R.id.vit_tidal_track_play);
            msgTv = itemView.findViewById(R.id.vit_hra_albums_details_msg);
            genresTv = itemView.findViewById(R.id.vit_hra_albums_details_genre);

            playImage.setOnClickListener(view -> click.onViewClick(view, mInfo));
            albumsTv.setOnClickListener(view -> {
                String caption = mInfo.getCaption();
                if (TextUtils.isEmpty(caption)) return;
                ToolDialog.showDetailsDialog(itemView.getContext(), Html.fromHtml(caption));
            });
            artistTv.setOnClickListener(view -> {
                String info = mInfo.getBiography();
                if (TextUtils.isEmpty(info)) return;
                ToolDialog.showDetailsDialog(itemView.getContext(), Html.fromHtml(info));
            });
        }

        /**
         * mInfo is assigned before the null check, so the click handlers always see the value from
         * the latest bind.
         */
        void setCommonInfo(InfoHraAlbumDetails info) {
            mInfo = info;
            if (info == null) return;
            albumsTv.setText(info.getTitle());
            artistTv.setText(info.getArtist());
            String coverUrl = info.getCoverUrl();
            if (TextUtils.isEmpty(coverUrl)) {
                coverImage.setBackgroundResource(R.drawable.vit_hra_default);
            } else {
                ToolImage.showHraImage(coverImage, coverUrl);
            }
            // The count message takes a Context, here the view's own, which it presumably uses to
            // resolve text resources.
            msgTv.setText(info.getCountMsg(msgTv.getContext()));
            genresTv.setText(info.getGenre());
        }
    }

    /**
     * Inner class, so its play button passes the adapter's mInfoAll as it stands at click time,
     * not a copy stored at bind time.
     */
    class HolderHraPlaylistHead extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final TextView mTitle;
        private final TextView mAuthor;
        private final TextView mMsg;
        private final TextView mTime;
        private final TextView genresTimeTv;

        HolderHraPlaylistHead(View itemView, ListenerHraAlbumDetailsClick click) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.vit_hra_playlist_details_image);
            mTitle = itemView.findViewById(R.id.vit_hra_playlist_details_album);
            mAuthor = itemView.findViewById(R.id.vit_hra_playlist_details_artist);
            mMsg = itemView.findViewById(R.id.vit_hra_playlist_details_content);
            ImageView mPlay = itemView.findViewById(R.id.vit_hra_playlist_details_play);
            mTime = itemView.findViewById(R.id.vit_hra_playlist_details_msg);
            genresTimeTv = itemView.findViewById(R.id.vit_hra_playlist_details_geners_time);

            mPlay.setOnClickListener(view -> click.onViewClick(view, mInfoAll));
        }

        void setCommonInfo(InfoHraPlaylistDetails info) {
            if (info == null) return;
            mTitle.setText(info.getTitle());
            mAuthor.setText(info.getAuthor());
            String cover = info.getCoverUrl();
            if (cover == null) {
                coverImage.setBackgroundResource(R.mipmap.vit_hra_playlist_default);
            } else {
                // Glide is given the adapter's context from the constructor rather than the view's
                // context.
                Glide.with(mContext)
                        .load(cover)
                        .placeholder(R.mipmap.vit_hra_playlist_default)
                        .error(R.mipmap.vit_hra_playlist_default_failed)
                        .into(coverImage);
            }
            mMsg.setText(info.getDescription());
            mTime.setText(info.getCountMsg(mContext));
            // Genre and publish date share one TextView, separated by a tab.
            genresTimeTv.setText(info.getGenre() + "\t" + info.getPublished());
        }
    }

    class HolderHraMyPlaylistHead extends RecyclerView.ViewHolder {
        private final TextView albumsTv;
        private final TextView artistTv;
        private final ImageView coverImage;
        private final TextView msgTv;

        /**
         * Uses the album header layout's view ids. The genre view is hidden once here, since this
         * holder never fills it.
         */
        HolderHraMyPlaylistHead(View itemView, ListenerHraAlbumDetailsClick click) {
            super(itemView);
            albumsTv = itemView.findViewById(R.id.vit_hra_albums_details_album);
            artistTv = itemView.findViewById(R.id.vit_tidal_track_artist);
            coverImage = itemView.findViewById(R.id.vit_hra_albums_details_image);
            msgTv = itemView.findViewById(R.id.vit_hra_albums_details_msg);
            View genreView = itemView.findViewById(R.id.vit_hra_albums_details_genre);
            genreView.setVisibility(View.GONE);
            ImageView mPlay = itemView.findViewById(R.id.vit_tidal_track_play);
            // Reads mInfoAll at click time, like the playlist header.
            mPlay.setOnClickListener(v -> {
                click.onViewClick(v, mInfoAll);
            });
        }

        void setCommonInfo(InfoHraMyPlaylistDetails info) {
            if (info == null) return;
            albumsTv.setText(info.getPlaylist_title());
            artistTv.setText(info.getPlaylist_description());
            String cover = info.getCover();
            // A null or empty cover shows a folder icon. Otherwise Glide loads the cover with the
            // album defaults as placeholder and error image.
            if (TextUtils.isEmpty(cover)) {
                coverImage.setBackgroundResource(R.mipmap.vit_files_dir);
            } else {
                Glide.with(mContext)
                        .load(cover)
                        .placeholder(R.drawable.vit_hra_default)
                        .error(R.drawable.vit_hra_default_failed)
                        .into(coverImage);
            }
            msgTv.setText(info.getCountMsg(mContext));
        }
    }

    /**
     * Track row holder. It is inner so it can read mType when bound and when clicked, which both
     * decides which views it shows and the index it reports.
     */
    class HolderHraTrack extends RecyclerView.ViewHolder {
        private final View mPlay;
        private final ImageView mCover;
        private final TextView textTitle;
        private final TextView textArtist;
        private final TextView textFrequency;
        private final TextView textTime;
        private final View mRemove;
        private InfoHraTrack mInfo;

        HolderHraTrack(View itemView, ListenerHraAlbumDetailsClick click) {
            super(itemView);
            mPlay = itemView.findViewById(R.id.vit_tidal_track_play);
            mCover = itemView.findViewById(R.id.vit_tidal_track_cover);
            textTitle = itemView.findViewById(R.id.vit_tidal_track_title);
            textArtist = itemView.findViewById(R.id.vit_tidal_track_artist);
            textFrequency = itemView.findViewById(R.id.vit_tidal_track_sampling_rate);
            textTime = itemView.findViewById(R.id.vit_tidal_track_time);

            mRemove = itemView.findViewById(R.id.vit_tidal_track_remove);
            // Each callback turns the layout position back into a list index by removing the
            // header offset. In album mode, layout position 4 reports index 3; in MY_TRACK mode it
            // reports 4. The remove, menu and row-click handlers all use the same conversion.
            mRemove.setOnClickListener(v -> click.onItemClick(v, mType == EnumHraTrackType.MY_TRACK ? getLayoutPosition() : (getLayoutPosition() - 1), mInfo));
            itemView.findViewById(R.id.vit_item_tidal_menu).setOnClickListener(v -> click.onMoreClick(mType == EnumHraTrackType.MY_TRACK ? getLayoutPosition() : (getLayoutPosition() - 1), mInfo));
            itemView.setOnClickListener((v) -> click.onItemClick(v, mType == EnumHraTrackType.MY_TRACK ? getLayoutPosition() : (getLayoutPosition() - 1), mInfo));
        }

        void setInfo(InfoHraTrack info, String playId) {
            // Writes the current mode onto the track object itself before storing it, so anything
            // that later receives this track from a click sees which mode it was shown in.
            info.setParentType(mType);
            mInfo = info;
            // Both branches set all three visibilities, so every bind fixes the play button, cover
            // and remove button no matter which mode the holder showed before.
            if (mType == EnumHraTrackType.MY_TRACK) {
                mPlay.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                mRemove.setVisibility(View.VISIBLE);
                ToolImage.showHraImage(mCover, info.getCover());

            } else {
                mPlay.setVisibility(View.VISIBLE);
                mCover.setVisibility(View.GONE);
                mRemove.setVisibility(View.GONE);
            }
            textTitle.setText(info.getTitle());
            textArtist.setText(info.getArtist());
            textFrequency.setText(info.getFormat(mContext));
            textTime.setText(info.getPlaytimeFormat());
            // Compares the play id with the track's playlist-add value, not its title or position.
            // TextUtils.equals counts two nulls as equal, so with a null play id, tracks whose
            // value is also null are highlighted.
            boolean isPlay = TextUtils.equals(playId, info.getPlaylistAdd());
            itemView.setBackgroundResource(isPlay ? R.color.vItemBgSelect : 0);
        }
    }
}
