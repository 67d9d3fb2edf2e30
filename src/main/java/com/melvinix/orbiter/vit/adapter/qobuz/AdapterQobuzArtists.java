/*
 * Lists Qobuz artists in one of three styles picked by the nullable isHorizontal flag: null for
 * search results, true for a fixed-width horizontal strip and false for the regular list. The flag
 * selects the layout in onCreateViewHolder and is kept by each HolderArtists, which uses it again
 * to size the row and to choose which image URL to load. setData replaces the backing list and
 * addData appends to it, and each redraws every row. Taps go to the listener with the row position
 * and its artist.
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
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzArtists extends RecyclerView.Adapter<AdapterQobuzArtists.HolderArtists> {
    private final List<InfoQobuzArtist> mList = new ArrayList<>();
    private final Boolean isHorizontal;
    private final ListenerQobuzAlbumClick<InfoQobuzArtist> mListener;

    public AdapterQobuzArtists(Boolean isHorizontal, ListenerQobuzAlbumClick<InfoQobuzArtist> listener) {
        this.isHorizontal = isHorizontal;
        this.mListener = listener;
    }

    public void setData(List<InfoQobuzArtist> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<InfoQobuzArtist> data){
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderArtists onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                isHorizontal == null
                    ? R.layout.vit_list_qobuz_search_artist
                    : isHorizontal
                        ? R.layout.vit_list_qobuz_artist_horizontal
                        : R.layout.vit_list_qobuz_artist,
                parent, false);
        return new HolderArtists(isHorizontal, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderArtists holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderArtists extends RecyclerView.ViewHolder {
        /**
         * Same tri-state flag as the adapter's; null means the search style.
         */
        private final Boolean isHorizontal;
        private final ImageView image;
        private final TextView title;
        private InfoQobuzArtist mInfo;

        HolderArtists(Boolean isHorizontal, View itemView, ListenerQobuzAlbumClick<InfoQobuzArtist> listener) {
            super(itemView);
            this.isHorizontal = isHorizontal;
            image = itemView.findViewById(R.id.vit_item_tidal_image);
            title = itemView.findViewById(R.id.vit_item_tidal_title);

            // Horizontal rows get a fixed width of 120 and an image height of 108, both converted
            // through ToolSize.getSize, so every tile in the strip has the same size.
            if (isHorizontal != null && isHorizontal) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ToolSize.getSize(120), ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.height = ToolSize.getSize(108);
                image.setLayoutParams(params);
            }

            // mInfo is read at tap time, so the listener receives whichever artist was last bound
            // to this holder.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setInfo(InfoQobuzArtist info) {
            mInfo = info;
            // Search rows use getPicture and fall back to a bundled placeholder when it is empty.
            // Horizontal tiles load getImageUrl and list rows load getImageUrlPrioritySmall, each
            // passed to ToolImage with no fallback here.
            if (isHorizontal == null) {
                String url = info.getPicture();
                if (TextUtils.isEmpty(url)) {
                    image.setImageResource(R.mipmap.vit_qobuz_search_artist);
                } else {
                    ToolImage.showQobuzImage(image, url);
                }
            } else {
                if (isHorizontal) {
                    ToolImage.showQobuzImage(image, info.getImageUrl());
                } else {
                    ToolImage.showQobuzImage(image, info.getImageUrlPrioritySmall());
                }
            }
            title.setText(info.getName());
        }
    }
}
