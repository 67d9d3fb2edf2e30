/*
 * Shows a list of items as image-and-title cells and reports taps to a listener with the row
 * position and the bound item. setData replaces the list and addData appends to it, and both
 * redraw every row. The genre map given to the constructor is handed to each holder on bind.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterTidalGenre  extends RecyclerView.Adapter<AdapterTidalGenre.HolderHomeGenre> {
    private final ListenerVitItemClick<InfoAirableItem> mListener;
    private final HashMap<String, Integer> mGenreName;
    private final List<InfoAirableItem> mList = new ArrayList<>();
    public AdapterTidalGenre(HashMap<String, Integer> genre, ListenerVitItemClick<InfoAirableItem> listener) {
        mGenreName = genre;
        mListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list object is not kept.
     * Clearing first means an empty list leaves zero rows.
     */
    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries but still redraws every row, not just the new range.
     */
    public void addData(List<InfoAirableItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderHomeGenre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_tidal_genre, parent, false);
        return new HolderHomeGenre(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderHomeGenre holder, int position) {
        holder.setInfo(mGenreName, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The click lambda is created once per holder, so it reads mInfo when the tap happens. That
     * makes it report whichever item was bound last, even after the holder is recycled to another
     * position.
     */
    static class HolderHomeGenre extends RecyclerView.ViewHolder{
        private final ImageView mImage;
        private final TextView mName;
        private InfoAirableItem mInfo;
        HolderHomeGenre(@NonNull View itemView, ListenerVitItemClick<InfoAirableItem> listener) {
            super(itemView);
            mImage = itemView.findViewById(R.id.vit_item_tidal_image);
            mName = itemView.findViewById(R.id.vit_item_tidal_title);
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setInfo(HashMap<String, Integer> genres, InfoAirableItem info) {
            mInfo = info;
            String url = info.getImageHigh();
            // The first drawable shows while the image loads and the second shows if loading
            // fails.
            ToolImage.showImage(mImage, url, R.drawable.vit_tidal_rectangle_default, R.drawable.vit_tidal_rectangle_default_failed);
            String name = info.getTitle();
            mName.setText(name);
        }
    }
}
