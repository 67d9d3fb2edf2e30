/*
 * Shows artist search results as one title per row, using each artist's path as the text. Clicks
 * report the layout position and the text shown.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitArtist;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerArtistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchArtist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<VitArtist> mList = new ArrayList<>();
    private final ListenerArtistClick mListener;

    public AdapterSearchArtist(ListenerArtistClick listener) {
        mListener = listener;
    }

    /**
     * The list is replaced on every call: null leaves it empty, and all rows are rebound.
     * Exceptions are swallowed.
     */
    public void setData(List<VitArtist> list) {
        try {
            mList.clear();
            if (null != list) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        } catch (Exception ignore) {}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_search_artist, parent, false);
        return new HolderArtist(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderArtist) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderArtist extends RecyclerView.ViewHolder {

        private final TextView textTitle;

        public HolderArtist(View itemView, ListenerArtistClick listener) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.vit_files_file_title);
            // The click sends the displayed text, which setInfo takes from the artist's path,
            // rather than the artist object.
            itemView.setOnClickListener(view -> {
                listener.itemClick(getLayoutPosition(), textTitle.getText().toString());
            });
        }

        void setInfo(VitArtist info) {
            textTitle.setText(info.getPath());
        }

    }

}
