/*
 * Lists playlist entries with a cover, name and track count, forwarding taps on the row and on its
 * play icon together with the playlist bound to that row.
 */
package com.melvinix.orbiter.vit.adapter.hra;

import android.content.Context;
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
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;
import com.melvinix.orbiter.vit.listener.ListenerHraMyPlaylistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraMyPlaylist extends RecyclerView.Adapter<AdapterHraMyPlaylist.HolderHraMyPlaylist> {

    /**
     * Replaced, not copied, by setData: the adapter shows the caller's list object itself.
     */
    private List<HraMyPlaylistEntity> mList = new ArrayList<>();
    private final ListenerHraMyPlaylistClick mListener;
    /**
     * Used for Glide requests and string formatting in every holder, which is why the holder class
     * is inner.
     */
    Context mContext;


    public AdapterHraMyPlaylist(Context context,  ListenerHraMyPlaylistClick listener) {
        this.mListener = listener;
        this.mContext = context;
    }
    public void setData(List<HraMyPlaylistEntity> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderHraMyPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_hra_my_playlist,parent,false);
        return new HolderHraMyPlaylist(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderHraMyPlaylist holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class HolderHraMyPlaylist extends RecyclerView.ViewHolder{
        private final ImageView image;
        private final ImageView playImage;
        private final TextView playlistNameTv;
        private final TextView songNumTv;
        private HraMyPlaylistEntity mInfo;
        HolderHraMyPlaylist(View itemView, ListenerHraMyPlaylistClick listener) {
            super(itemView);
            image = itemView.findViewById(R.id.vit_item_hra_my_playlist_image);
            playImage = itemView.findViewById(R.id.vit_item_hra_my_playlist_play);
            playlistNameTv = itemView.findViewById(R.id.vit_item_hra_my_playlist_name);
            songNumTv = itemView.findViewById(R.id.vit_item_hra_my_playlist_num);

            // Both taps read mInfo at click time, so they report the playlist from the most recent
            // bind.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(),mInfo));
            playImage.setOnClickListener(v -> listener.playBtnClick(getLayoutPosition(),mInfo));
        }
        void setInfo(HraMyPlaylistEntity info){
            this.mInfo = info;
            String cover = this.mInfo.getCover();
            // An empty or null cover skips the image load: the holder's pending Glide request is
            // cleared first so it cannot later overwrite the folder icon set next.
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(mContext).load(cover)
                        .placeholder(R.drawable.vit_hra_default).error(R.drawable.vit_hra_default_failed).into(image);
            }else {
                Glide.with(mContext).clear(image);
                image.setImageResource(R.mipmap.vit_files_dir);
            }
            playlistNameTv.setText(mInfo.getPlaylist_title());

            // The track count fills the format slot in the string resource, so a count of 12
            // appears wherever that string places its argument.
            songNumTv.setText(String.format(mContext.getString(R.string.vit_files_dir_msg_track),mInfo.getCount_track()));
        }
    }
}
