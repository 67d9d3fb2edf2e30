/*
 * Shows album cards, either as a normal vertical list or as fixed-width items in a horizontal
 * strip. The owner fills it with setData or addData, and each bind hands one album to a holder.
 * The holder loads the cover with Glide and fills artist, title, release date and tags. Taps on
 * the card and on its play button go to the listener with the row position and the album last
 * bound to that holder.
 */
package com.melvinix.orbiter.vit.adapter.hra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraAlbums extends RecyclerView.Adapter<AdapterHraAlbums.HolderAlbums> {

    /**
     * The adapter's own list: setData and addData copy entries in, so later changes to the
     * caller's list do not reach it.
     */
    private final List<InfoHraAlbum> mList = new ArrayList<>();
    private final ListenerHraAlbumClick mListener;
    private final boolean isHorizontal;

    public AdapterHraAlbums(boolean isHorizontal,ListenerHraAlbumClick listener) {
        this.isHorizontal = isHorizontal;
        this.mListener = listener;
    }
    public void setData(List<InfoHraAlbum> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends without clearing, so passing the same list twice shows each album twice; the whole
     * list is redrawn, not just the new range.
     */
    public void addData(List<InfoHraAlbum> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderAlbums onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the adapter's orientation flag, so all rows share one sizing mode.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_hra_album,parent,false);
        return new HolderAlbums(isHorizontal,view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAlbums holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    static class HolderAlbums extends RecyclerView.ViewHolder{
        private final TextView singer;
        private final TextView timeTv;
        private final ImageView image;
        private final TextView frequency;
        private final TextView albumsName;
        private InfoHraAlbum mInfo;
        /**
         * When isHorizontal is true the card is forced to dp_120 wide and content height;
         * otherwise the params from the inflated layout stay.
         */
        HolderAlbums(boolean isHorizontal,View itemView,ListenerHraAlbumClick l) {
            super(itemView);
            if (isHorizontal){
                itemView.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_120),ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            singer = itemView.findViewById(R.id.vit_item_hra_singer);
            timeTv = itemView.findViewById(R.id.vit_item_hra_album_time);
            image = itemView.findViewById(R.id.vit_item_hra_album_image);
            frequency = itemView.findViewById(R.id.vit_item_hra_album_frequency);
            albumsName = itemView.findViewById(R.id.vit_item_hra_album_name);
            View btn = itemView.findViewById(R.id.vit_item_hra_album_play);
            // Both listeners read mInfo when the tap happens, so they report the album from the
            // most recent setInfo on this holder.
            btn.setOnClickListener(v -> l.playBtnClick(getLayoutPosition(),mInfo));
            itemView.setOnClickListener(v -> l.itemClick(getLayoutPosition(),mInfo));
        }
        /**
         * Called on every bind; a recycled holder starts a new Glide request for the cover,
         * showing the default image while loading and the failed image on error.
         */
        void setInfo(InfoHraAlbum info){
            this.mInfo = info;
            Glide.with(image.getContext()).load(this.mInfo.getCover())
                    .placeholder(R.drawable.vit_hra_default).error(R.drawable.vit_hra_default_failed).into(image);

            timeTv.setText(info.getReleaseDate(timeTv.getContext()));
            frequency.setText(info.getTags());

            singer.setText(info.getArtist());
            albumsName.setText(info.getTitle());
        }
    }
}
