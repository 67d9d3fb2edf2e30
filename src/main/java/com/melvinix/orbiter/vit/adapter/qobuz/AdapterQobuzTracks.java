/*
 * Shows a detail list: a header at position 0 whose layout depends on the parent's type, then one
 * row per track. setData must run first, since it sets both the parent and the type that
 * getItemViewType switches on. The album and playlist headers get wrapper listeners that pass
 * clicks on and then handle actions 2 and 3 by setting the parent's showInfo flag. getItemCount
 * collapses to the header alone while that flag is set. setPlayId highlights the track whose id
 * matches, and addData appends more tracks.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;
import com.melvinix.orbiter.vit.listener.ListenerQobuzTrackClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzTracks extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types depend on the parent type; every position above 0 uses TYPE_TRACKS.
     */
    private final int TYPE_HEAD_ALBUM = 0;
    private final int TYPE_HEAD_PLAYLIST = 1;
    private final int TYPE_HEAD_MY_TRACK = 2;
    private final int TYPE_TRACKS = 3;
    private final List<InfoQobuzTrack> mList = new ArrayList<>();
    private final ListenerQobuzTrackClick mListener;
    private InfoQobuzTrackParent mInfoAll;
    private EnumQobuzTrackType mType;
    /**
     * Passed to every track row, which gives the selected background to the row whose track id
     * equals it.
     */
    private String mPlayTrackId;

    public AdapterQobuzTracks(ListenerQobuzTrackClick listener) {
        mListener = listener;
    }

    /**
     * infoAll must not be null; its type is cached here for getItemViewType, and its track list is
     * copied into mList.
     */
    public void setData(InfoQobuzTrackParent infoAll) {
        mType = infoAll.getType();
        mInfoAll = infoAll;
        mList.clear();
        mList.addAll(infoAll.getTrackList());
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, then redraws every row, header included.
     */
    public void addData(List<InfoQobuzTrack> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mList.remove(position);
        // mList index 2 is adapter row 3, because the header takes position 0.
        notifyItemRemoved(position + 1);
    }

    public void setPlayId(String id) {
        mPlayTrackId = id;
        notifyDataSetChanged();
    }

    /**
     * Does nothing unless the current parent is a playlist; otherwise only the header row is
     * redrawn with the new name and description.
     */
    public void changePlaylistInfo(String title, String desc) {
        if (mInfoAll instanceof InfoQobuzPlaylist) {
            ((InfoQobuzPlaylist) mInfoAll).setName(title);
            ((InfoQobuzPlaylist) mInfoAll).setDescription(desc);
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            // Only runs after setData, since getItemCount is 0 until then. Any type other than
            // MY_TRACK, SEARCH or ALBUM falls to the playlist header.
            switch (mType) {
                case MY_TRACK:
                case SEARCH:
                    return TYPE_HEAD_MY_TRACK;

                case ALBUM:
                    return TYPE_HEAD_ALBUM;

                default:
                    return TYPE_HEAD_PLAYLIST;
            }
        }
        return TYPE_TRACKS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD_ALBUM) {
            view = inflater.inflate(R.layout.vit_list_qobuz_details_album, parent, false);
            // Forwards each header action to the outer listener first. Action 2 then shows the
            // info panel and action 3 hides it.
            return new HolderQobuzTrackHeadAlbum(view, new ListenerQobuzTrackClick() {
                @Override
                public void onViewClick(InfoQobuzTrackParent info, int action) {
                    mListener.onViewClick(info, action);
                    if (2 == action) {
                        mInfoAll.setShowInfo(true);
                        // A full redraw is needed because showInfo changes getItemCount between 1
                        // and the track count plus 1.
                        notifyDataSetChanged();
                    } else if (3 == action) {
                        mInfoAll.setShowInfo(false);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onTrackClick(int position, InfoQobuzTrack info, int action) {

                }
            });
        }

        if (viewType == TYPE_HEAD_PLAYLIST) {
            view = inflater.inflate(R.layout.vit_list_qobuz_details_playlist, parent, false);
            return new HolderQobuzTrackHeadPlaylist(view, new ListenerQobuzTrackClick() {
                @Override
                public void onViewClick(InfoQobuzTrackParent info, int action) {
                    mListener.onViewClick(info, action);
                    if (2 == action) {
                        mInfoAll.setShowInfo(true);
                        notifyDataSetChanged();
                    } else if (3 == action) {
                        mInfoAll.setShowInfo(false);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onTrackClick(int position, InfoQobuzTrack info, int action) {

                }
            });
        }

        if (viewType == TYPE_HEAD_MY_TRACK) {
            view = inflater.inflate(R.layout.vit_list_qobuz_details_track, parent, false);
            // This header takes no listener; it only shows an empty-list message.
            return new HolderQobuzTrackHeadOther(view);
        }

        view = inflater.inflate(R.layout.vit_list_hra_track_item, parent, false);
        return new HolderQobuzTrack(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD_ALBUM) {
            ((HolderQobuzTrackHeadAlbum) holder).setInfo((InfoQobuzAlbum) mInfoAll);
            return;
        }

        if (type == TYPE_HEAD_PLAYLIST) {
            ((HolderQobuzTrackHeadPlaylist) holder).setInfo((InfoQobuzPlaylist) mInfoAll);
            return;
        }

        if (type == TYPE_HEAD_MY_TRACK) {
            ((HolderQobuzTrackHeadOther) holder).setInfo(mInfoAll);
            return;
        }

        // Track rows start at position 1, so position 1 reads mList index 0.
        InfoQobuzTrack info = mList.get(position - 1);
        ((HolderQobuzTrack) holder).setInfo(info, mInfoAll, mPlayTrackId);
    }

    @Override
    public int getItemCount() {
        if (null == mInfoAll) {
            return 0;
        }
        // With 10 tracks this returns 11, or 1 while showInfo is set, which hides every track row
        // behind the header.
        return mInfoAll.isShowInfo() ? 1 : mList.size() + 1;
    }


    /**
     * Header for my-track and search lists that only shows an empty-state message.
     */
    static class HolderQobuzTrackHeadOther extends RecyclerView.ViewHolder {
        private final TextView mEmpty;

        HolderQobuzTrackHeadOther(View view) {
            super(view);
            mEmpty = view.findViewById(R.id.vit_airable_head_Empty);
        }

        void setInfo(InfoQobuzTrackParent info) {
            // The my-track message is used only for MY_TRACK parents; a null parent or any other
            // type gets the other message.
            mEmpty.setText(info != null && info.getType() == EnumQobuzTrackType.MY_TRACK ?
                    R.string.vit_amazon_empty_my_track : R.string.vit_tunein_empty);
            // Visible only for a non-null, non-SEARCH parent with an empty track list, so a search
            // header never shows the message.
            mEmpty.setVisibility(info != null && info.getType() != EnumQobuzTrackType.SEARCH && info.getTrackList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
