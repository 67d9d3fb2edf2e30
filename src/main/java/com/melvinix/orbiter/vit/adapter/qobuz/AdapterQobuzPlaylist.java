/*
 * Lists Qobuz playlists in one of three modes set by the tri-state isHorizontal flag. Null uses
 * the search layout and shows the name and owner name, true fixes the item width and shows the
 * genre as a description, and false shows genre and track count. setData replaces mList and
 * addData appends to it, and both rebind the whole list. Each holder receives the flag and uses it
 * at construction, to pick which views exist and are visible, and again at binding, to pick which
 * text goes where. Row and play-button taps go to the shared ListenerQobuzAlbumClick with the
 * layout position and the bound playlist.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzFragment;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzPlaylist extends RecyclerView.Adapter<AdapterQobuzPlaylist.HolderPlaylist> {
    private final ListenerQobuzAlbumClick<InfoQobuzPlaylist> mListener;
    /**
     * A Boolean rather than a boolean so that null can act as a third mode.
     */
    private final Boolean isHorizontal;

    public AdapterQobuzPlaylist(Boolean isHorizontal, ListenerQobuzAlbumClick<InfoQobuzPlaylist> mListener) {
        this.isHorizontal = isHorizontal;
        this.mListener = mListener;
    }

    private final List<InfoQobuzPlaylist> mList = new ArrayList<>();

    public void setData(List<InfoQobuzPlaylist> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items without clearing, so earlier rows keep their positions.
     */
    public void addData(List<InfoQobuzPlaylist> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only null picks the search layout; true and false both inflate vit_list_qobuz_playlist
        // and differ only in visibility and sizing.
        int layoutId = (isHorizontal == null ? R.layout.vit_list_qobuz_search_playlist : R.layout.vit_list_qobuz_playlist);
        View item = inflater.inflate(layoutId, parent, false);
        return new HolderPlaylist(isHorizontal, item, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderPlaylist holder, int position) {
        InfoQobuzPlaylist info = mList.get(position);
        holder.setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class HolderPlaylist extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name, genre;
        /**
         * Not final because they are looked up only when isHorizontal is non-null; in search mode
         * they stay null.
         */
        private TextView description, count;
        private InfoQobuzPlaylist mInfo;
        private final Boolean isHorizontal;

        HolderPlaylist(Boolean isHorizontal, View view, final ListenerQobuzAlbumClick<InfoQobuzPlaylist> listener) {
            super(view);
            this.isHorizontal = isHorizontal;
            image = view.findViewById(R.id.vit_item_qobuz_playlist_image);
            name = view.findViewById(R.id.vit_item_qobuz_playlist_name);
            genre = view.findViewById(R.id.vit_item_qobuz_playlist_genre);

            if (isHorizontal != null) {
                description = view.findViewById(R.id.vit_item_qobuz_playlist_description);
                count = view.findViewById(R.id.vit_item_qobuz_playlist_count);

                if (isHorizontal) {
                    // This value becomes the item width. The height still wraps
                    // the content.
                    int width = ToolSize.getSize(270);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);

                    description.setVisibility(View.VISIBLE);
                    genre.setVisibility(View.GONE);
                    count.setVisibility(View.GONE);
                } else {
                    description.setVisibility(View.GONE);
                    genre.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                }

                // The play button is wired only in the two non-null modes, so search-mode rows
                // report only item taps.
                view.findViewById(R.id.vit_item_qobuz_playlist_play).setOnClickListener(v -> listener.playBtnClick(getLayoutPosition(), mInfo));
            }

            // mInfo is read when the tap happens, so the listener always gets the playlist last
            // bound to this holder.
            view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setInfo(InfoQobuzPlaylist info) {
            this.mInfo = info;

            ToolImage.showImage(image, info.getImageUrl(), R.drawable.vit_qobuz_playlist_default, R.drawable.vit_qobuz_playlist_default_failed);
            name.setText(info.getName());
            // Search mode must stop here because description and count were never looked up and
            // are null.
            if (isHorizontal == null) {
                genre.setText(info.getOwnerName()); // 播放列表的创建者
                return;
            }

            String genre_text = info.getGenreName();
            if (isHorizontal) { // 数据就是 genre type，例如：爵士
                description.setText(genre_text);
                return;
            }

            // When the genre is empty and VitQobuzFragment.isOwner returns true for the owner id,
            // the my-playlists string replaces the blank genre.
            if (TextUtils.isEmpty(genre_text) && VitQobuzFragment.isOwner(info.getOwnerId())) {
                genre.setText(R.string.vit_qobuz_my_playlists);
            } else {
                genre.setText(genre_text); // 数据可能包含 genre type：例如：爵士
            }

            // Reached only when isHorizontal is false, the one mode that shows the count.
            count.setText(info.getCountMsg(count.getContext()));
        }
    }
}
