/*
 * Shows the tracks of an album, a public playlist, a user playlist or the user's own track list,
 * with a header row on top in every mode except the own-track list. setData(InfoHraTrackParent)
 * takes the mode from the parent's type and keeps the parent for the header, while setData(List)
 * switches to MY_TRACK, which has no header. Because the header occupies adapter position 0, list
 * index and adapter position differ by one outside MY_TRACK, and binding, notifications and click
 * callbacks all apply that offset. The inner holders read the adapter's mType, mInfoAll, mContext
 * and the play id set by setPlayId.
 */
package com.melvinix.orbiter.vit.adapter;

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
import com.melvinix.orbiter.R;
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

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders; the three header types occur only at position 0.
     */
    private final int TYPE_HEAD_ALBUM = 0;
    private final int TYPE_HEAD_PLAYLIST = 1;
    private final int TYPE_HEAD_MY_PLAYLIST = 2;
    private final int TYPE_MY_TRACK = 3;
    private final int TYPE_TRACKS = 4;

    /**
     * Parent shown in the header. Its concrete class must match mType (album, playlist or
     * my-playlist details) because binding casts it to that class.
     */
    private InfoHraTrackParent mInfoAll;
    private EnumHraTrackType mType;
    /**
     * Id compared against each track to pick the highlighted row; see HolderHraTrack.setInfo.
     */
    private String mPlayHraId;
    private final List<InfoHraTrack> mList = new ArrayList<>();
    private final ListenerHraAlbumDetailsClick mListener;
    Context mContext;

    public AdapterHraTracks(Context context, ListenerHraAlbumDetailsClick listener) {
        this.mListener = listener;
        mContext = context;
    }

    /**
     * The parent's track list is copied into mList, so later changes to it are not reflected until
     * setData runs again.
     */
    public void setData(InfoHraTrackParent info) {
        mType = info.getType();

        mInfoAll = info;
        mList.clear();
        mList.addAll(info.getTracks());
        notifyDataSetChanged();
    }

    /**
     * mInfoAll is left as it was; in MY_TRACK mode the item count ignores it.
     */
    public void setData(List<InfoHraTrack> infoHraTracks) {
        mType = EnumHraTrackType.MY_TRACK;

        mList.clear();
        mList.addAll(infoHraTracks);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows without changing the mode or the header.
     */
    public void addData(List<InfoHraTrack> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position is a list index. Outside MY_TRACK the header shifts it, so list index 2 is notified
     * as adapter position 3.
     */
    public void changeFavorite(int position, boolean favorite){
        mList.get(position).setFavorite(favorite);
        notifyItemChanged(mType == EnumHraTrackType.MY_TRACK ? position : position + 1);
    }

    /**
     * Applies the same index-to-position shift as changeFavorite; notifyItemRemoved lets
     * RecyclerView animate just that row instead of rebinding all of them.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyItemRemoved(mType == EnumHraTrackType.MY_TRACK ? position : position + 1);
    }

    /**
     * A full refresh is needed because both the row that loses the highlight and the row that
     * gains it must rebind.
     */
    public void setPlayId(String id) {
        mPlayHraId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Own-track mode has no header, so every position is a track row.
        if (mType == EnumHraTrackType.MY_TRACK) {
            return TYPE_MY_TRACK;
        } else {
            if (position == 0) {
                // Only position 0 can be a header, and the parent's type decides which one.
                switch (mType) {
                    case ALBUM:
                        return TYPE_HEAD_ALBUM;
                    case PLAYLIST:
                        return TYPE_HEAD_PLAYLIST;
                    case MY_PLAYLIST:
                        return TYPE_HEAD_MY_PLAYLIST;
                    default:
                        return TYPE_TRACKS;
                }
            } else {
                return TYPE_TRACKS;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The my-playlist header reuses the album header layout; its holder hides the genre field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD_ALBUM) {
            View v = inflater.inflate(R.layout.vit_list_hra_albums_details, parent, false);
            return new HolderHraAlbums(v, mListener);
        } else if (viewType == TYPE_HEAD_PLAYLIST) {
            View v = inflater.inflate(R.layout.vit_list_hra_playlist_details, parent, false);
            return new HolderHraPlaylistHead(v, mListener);
        } else if (viewType == TYPE_HEAD_MY_PLAYLIST) {
            View v = inflater.inflate(R.layout.vit_list_hra_albums_details, parent, false);
            return new HolderHraMyPlaylistHead(v, mListener);
        } else {
            View v = inflater.inflate(R.layout.vit_list_hra_track_item, parent, false);
            return new HolderHraTrack(v, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Header holders bind the shared parent, cast to the class their header type expects; a
        // parent of another class throws ClassCastException.
        if (viewType == TYPE_HEAD_ALBUM) {
            ((HolderHraAlbums)holder).setCommonInfo((InfoHraAlbumDetails)mInfoAll);
        } else if (viewType == TYPE_HEAD_PLAYLIST) {
            ((HolderHraPlaylistHead)holder).setCommonInfo((InfoHraPlaylistDetails)mInfoAll);
        } else if (viewType == TYPE_HEAD_MY_PLAYLIST) {
            ((HolderHraMyPlaylistHead)holder).setCommonInfo((InfoHraMyPlaylistDetails)mInfoAll);
        } else if(viewType == TYPE_MY_TRACK) {
            // There is no header here, so the adapter position is the list index directly.
            InfoHraTrack infoHraTrack = mList.get(position);
            ((HolderHraTrack)holder).setInfo(infoHraTrack, mPlayHraId);
        } else {
            // The header takes position 0, so tracks are shifted by one
            InfoHraTrack infoHraTrack = mList.get(position - 1);
            ((HolderHraTrack)holder).setInfo(infoHraTrack, mPlayHraId);
        }
    }

    @Override
    public int getItemCount() {
        // Before any setData both mType and mInfoAll are null, so the count is 0 and no view type
        // is ever requested.
        if (mType == EnumHraTrackType.MY_TRACK) {
            return mList.size();
        } else {
            if (mInfoAll == null) {
                return 0;
            }
            // One extra row for the header: 5 tracks give 6 items.
            return mList.size() + 1;
        }
    }

    /**
     * A static holder, so it keeps its own reference to the album details for the click handlers
     * and takes its Context from a view.
     */
    static class HolderHraAlbums extends RecyclerView.ViewHolder {

        private InfoHraAlbumDetails mInfo;
        private final TextView albumsTv;
        private final TextView artistTv;
        private final ImageView coverImage;
        private final TextView msgTv;
        private final TextView genresTv;

        HolderHraAlbums(View v, ListenerHraAlbumDetailsClick listener) {
            super(v);

            albumsTv = v.findViewById(R.id.vit_hra_albums_details_album);
            artistTv = v.findViewById(R.id.vit_hra_albums_details_artist);
            coverImage = v.findViewById(R.id.vit_hra_albums_details_image);
            ImageView playView = v.findViewById(R.id.vit_hra_albums_details_play);
            msgTv = v.findViewById(R.id.vit_hra_albums_details_msg);
            genresTv = v.findViewById(R.id.vit_hra_albums_details_genre);

            // Play passes this holder's album details; the other header holders pass the adapter's
            // mInfoAll instead.
            playView.setOnClickListener(view -> listener.onViewClick(view, mInfo));
            // Tapping the album title or the artist opens a dialog with the caption or the
            // biography rendered from HTML; empty text makes the tap do nothing.
            albumsTv.setOnClickListener(view -> {
                String caption = mInfo.getCaption();
                if (TextUtils.isEmpty(caption)) {
                    return;
                }
                ToolDialog.showDetailsDialog(v.getContext(), Html.fromHtml(caption));
            });
            artistTv.setOnClickListener(view -> {
                String biography = mInfo.getBiography();
                if (TextUtils.isEmpty(biography)) {
                    return;
                }
                ToolDialog.showDetailsDialog(v.getContext(), Html.fromHtml(biography));
            });
        }

        void setCommonInfo(InfoHraAlbumDetails info) {
            // mInfo is assigned before the null check, so the click handlers always see the most
            // recently bound value.
            mInfo = info;
            if (info == null) {
                return;
            }

            albumsTv.setText(info.getTitle());
            artistTv.setText(info.getArtist());
            String coverUrl = info.getCoverUrl();
            // With no cover URL, the default drawable is set as the view's background, not as its
            // image.
            if(TextUtils.isEmpty(coverUrl)) {
                coverImage.setBackgroundResource(R.drawable.vit_hra_default);
            } else {
                ToolImage.showHraImage(coverImage, coverUrl);
            }
            msgTv.setText(info.getCountMsg(msgTv.getContext()));
            genresTv.setText(info.getGenre());
        }

    }

    /**
     * An inner class: it uses the adapter's mContext for Glide and count formatting, and its play
     * button reports mInfoAll.
     */
    class HolderHraMyPlaylistHead extends RecyclerView.ViewHolder {

        private final TextView albumsTv;
        private final TextView artistTv;
        private final ImageView coverImage;
        private final TextView msgTv;


        HolderHraMyPlaylistHead(View v, ListenerHraAlbumDetailsClick listener) {
            super(v);

            albumsTv = v.findViewById(R.id.vit_hra_albums_details_album);
            artistTv = v.findViewById(R.id.vit_hra_albums_details_artist);
            coverImage = v.findViewById(R.id.vit_hra_albums_details_image);
            msgTv = v.findViewById(R.id.vit_hra_albums_details_msg);
            // The shared album layout has a genre field that this header has no value for, so it
            // is hidden once, at creation.
            View genresView = v.findViewById(R.id.vit_hra_albums_details_genre);
            genresView.setVisibility(View.GONE);

            ImageView playView = v.findViewById(R.id.vit_hra_albums_details_play);
            playView.setOnClickListener(view -> listener.onViewClick(view, mInfoAll));
        }

        void setCommonInfo(InfoHraMyPlaylistDetails info) {
            if (info == null) {
                return;
            }

            // The album-title and artist slots show the playlist's title and description.
            albumsTv.setText(info.getPlaylist_title());
            artistTv.setText(info.getPlaylist_description());
            String coverUrl = info.getCover();
            if(TextUtils.isEmpty(coverUrl)) {
                // An empty cover URL shows a folder icon as the background; otherwise Glide loads
                // the URL with album-style placeholder and error images.
                coverImage.setBackgroundResource(R.mipmap.vit_files_dir);
            } else {
                Glide.with(mContext)
                        .load(coverUrl)
                        .placeholder(R.drawable.vit_hra_default)
                        .error(R.drawable.vit_hra_default_failed)
                        .into(coverImage);
            }
            msgTv.setText(info.getCountMsg(mContext));
        }

    }

    /**
     * Header for a public playlist, built from its own layout with title, author, description,
     * track count, genre and publish date.
     */
    class HolderHraPlaylistHead extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView mTitle;
        private final TextView mAuthor;
        private final TextView mMsg;
        private final TextView mTime;
        private final TextView genresTimeTv;

        HolderHraPlaylistHead(View v, ListenerHraAlbumDetailsClick listener) {
            super(v);

            coverImage = v.findViewById(R.id.vit_hra_playlist_details_image);
            mTitle = v.findViewById(R.id.vit_hra_playlist_details_album);
            mAuthor = v.findViewById(R.id.vit_hra_playlist_details_artist);
            mMsg = v.findViewById(R.id.vit_hra_playlist_details_content);
            ImageView playView = v.findViewById(R.id.vit_hra_playlist_details_play);
            mTime = v.findViewById(R.id.vit_hra_playlist_details_msg);

            genresTimeTv = v.findViewById(R.id.vit_hra_playlist_details_geners_time);

            playView.setOnClickListener(view -> listener.onViewClick(view, mInfoAll));
        }

        void setCommonInfo(InfoHraPlaylistDetails info) {
            if (info == null) {
                return;
            }

            mTitle.setText(info.getTitle());
            mAuthor.setText(info.getAuthor());
            String coverUrl = info.getCoverUrl();
            // The default cover is used only when the URL is null; any other string is handed to
            // Glide.
            if (coverUrl == null) {
                coverImage.setBackgroundResource(R.mipmap.vit_hra_playlist_default);
            } else {
                Glide.with(mContext)
                        .load(coverUrl)
                        .placeholder(R.mipmap.vit_hra_playlist_default)
                        .error(R.mipmap.vit_hra_playlist_default_failed)
                    .into(coverImage);
            }
            mMsg.setText(info.getDescription());
            mTime.setText(info.getCountMsg(mContext));

            // Genre and publish date share one field, separated by a tab.
            genresTimeTv.setText(info.getGenre() + "\t" + info.getPublished());
        }

    }

    /**
     * One track row, used in every mode. mType decides which buttons show and whether reported
     * positions are shifted for the header.
     */
    class HolderHraTrack  extends RecyclerView.ViewHolder {

        private InfoHraTrack mInfo;
        private final View mPlay;
        private final ImageView mCover;
        private final TextView textTitle;
        private final TextView textArtist;
        private final TextView textFrequency;
        private final TextView textTime;
        private final View mRemove;

        /**
         * 播放 删除 标题 艺术家 资源 时间 更多 图片
         */
        HolderHraTrack(View v, ListenerHraAlbumDetailsClick listener) {
            super(v);

            mPlay = v.findViewById(R.id.vit_hra_albums_details_play);
            mCover = v.findViewById(R.id.vit_hra_albums_details_cover);
            textTitle = v.findViewById(R.id.vit_hra_albums_details_title);
            textArtist = v.findViewById(R.id.vit_hra_albums_details_artist);
            textFrequency = v.findViewById(R.id.vit_hra_track_sampling_rate);
            textTime = v.findViewById(R.id.vit_hra_albums_details_time);
            mRemove = v.findViewById(R.id.vit_hra_albums_details_remove);
            // The remove button and the whole row both call onItemClick with the tapped view, so
            // the listener tells them apart by that view. The index passed is the list index, one
            // less than the layout position when a header is present.
            mRemove.setOnClickListener(view -> {
                if (mType == EnumHraTrackType.MY_TRACK) {
                    listener.onItemClick(view, getLayoutPosition(), mInfo);
                } else {
                    listener.onItemClick(view, getLayoutPosition() - 1, mInfo);
                }
            });
            View menuView = v.findViewById(R.id.vit_hra_albums_details_menu);
            // The menu reports the list index with the same header offset.
            menuView.setOnClickListener(view -> {
                if (mType == EnumHraTrackType.MY_TRACK) {
                    listener.onMoreClick(getLayoutPosition(), mInfo);
                } else {
                    listener.onMoreClick(getLayoutPosition() - 1, mInfo);
                }
            });

            v.setOnClickListener(view -> {
                if (mType == EnumHraTrackType.MY_TRACK) {
                    listener.onItemClick(view, getLayoutPosition(), mInfo);
                } else {
                    listener.onItemClick(view, getLayoutPosition() - 1, mInfo);
                }
            });
        }

        void setInfo(InfoHraTrack info, String playId) {
            // Stamps each bound track with the adapter's current mode before storing it, so the
            // listener later receives a track that carries the list type it came from.
            info.setParentType(mType);
            mInfo = info;
            // Own tracks show a cover and a remove button instead of the play icon; other modes
            // show only the play icon.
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
            // TextUtils.equals treats two nulls as equal, so when no play id is set, a track whose
            // getPlaylistAdd is null is also highlighted.
            boolean checked = TextUtils.equals(playId, info.getPlaylistAdd());
            itemView.setBackgroundResource(checked ? R.drawable.vit_press_303030 : R.drawable.vit_press_151515);
        }

    }

}
