/*
 * Builds the row holders for a sectioned album list that has two kinds of row. Index title rows
 * show a section name in a single text view. Album rows are bound through HolderAlbums and share
 * the click listener passed to the constructor.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.index_bar.IndexableAdapter;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

public class AdapterAlbums extends IndexableAdapter<VitAlbum> {

    /**
     * One listener instance is handed to every album holder this adapter creates.
     */
    private final ListenerAlbumClick mListener;

    public AdapterAlbums(ListenerAlbumClick listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_albums_title, parent, false);
        return new HolderAlbumsTitle(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Album rows use the same layout as the vertical mode of AdapterArtistAlbum.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_artist_album, parent, false);
        return new HolderAlbums(view,mListener);
    }

    /**
     * The cast assumes the holder came from onCreateTitleViewHolder. Any other holder type throws
     * ClassCastException.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexName) {
        ((HolderAlbumsTitle) holder).setInfo(indexName);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, VitAlbum model) {
        ((HolderAlbums) holder).setInfo(model);
    }

    /**
     * Looks up the title view once, at construction, so binding only sets the text.
     */
    static class HolderAlbumsTitle extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        public HolderAlbumsTitle(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_files_title);
        }

        void setInfo(String text) {
            mTitle.setText(text);
        }
    }
}
