/*
 * Shows playlists as rows with a title and a cover image loaded through Glide. setData replaces
 * the rows and addData appends further rows after the existing ones. Each holder keeps the entry
 * it last bound, and a row click passes that entry and the row's layout position to the listener
 * given to the constructor. The list can only change through these two methods.
 */
package com.melvinix.orbiter.vit.adapter.hra;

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
import com.melvinix.orbiter.vit.info.InfoHraPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerHraPlaylistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraPlaylist extends RecyclerView.Adapter<AdapterHraPlaylist.HolderHraPlaylist> {
        /**
         * The adapter's own copy of the rows. setData clears it first, and addData only appends to
         * it.
         */
        private final List<InfoHraPlaylist> mList = new ArrayList<>();
        private final ListenerHraPlaylistClick mListener;

        public AdapterHraPlaylist(ListenerHraPlaylistClick listener) {
            mListener = listener;
        }

        /**
         * Copies the given entries and redraws everything. Passing null makes addAll throw.
         */
        public void setData(List<InfoHraPlaylist> data) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Appends without clearing, so passing a page that is already shown adds its entries a
         * second time. It redraws all rows instead of notifying only the inserted range.
         */
        public void addData(List<InfoHraPlaylist> data) {
            mList.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AdapterHraPlaylist.HolderHraPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_hra_playlist, parent, false);
            return new AdapterHraPlaylist.HolderHraPlaylist(rootView, mListener);
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterHraPlaylist.HolderHraPlaylist holder, int position) {
            holder.setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Static, so it keeps no reference to the adapter. The click listener is passed in, and
         * the bound entry is stored on the holder.
         */
        static class HolderHraPlaylist extends RecyclerView.ViewHolder {
            private InfoHraPlaylist mInfo;
            private final TextView titleTv;
            private final ImageView image;

            HolderHraPlaylist(View view, ListenerHraPlaylistClick clickListener) {
                super(view);
                titleTv = view.findViewById(R.id.vit_item_hra_playlist_name);
                image = view.findViewById(R.id.vit_item_hra_playlist_image);

                // mInfo is read at click time, so the listener receives whatever entry this
                // recycled holder shows now, not the one it showed when it was created.
                view.setOnClickListener((view1 -> {
                    clickListener.itemClick(getLayoutPosition(), mInfo);
                }));
            }

            void setInfo(InfoHraPlaylist info) {
                // The entry is stored before any view is updated, so the click handler and the
                // views always refer to the same entry.
                mInfo = info;
                titleTv.setText(info.getTitle());
                String cover = info.getPlaylistCover();
                // A null or empty cover clears any pending Glide load and shows the default image. Otherwise
                // Glide shows the default while loading and the failed image on error. An image is
                // set on every bind so a recycled row never keeps an old cover.
                if (TextUtils.isEmpty(cover)) {
                    Glide.with(image.getContext()).clear(image);
                    image.setImageResource(R.mipmap.vit_hra_playlist_default);
                } else {
                    Glide.with(image.getContext())
                            .load(cover)
                            .placeholder(R.mipmap.vit_hra_playlist_default)
                            .error(R.mipmap.vit_hra_playlist_default_failed)
                            .into(image);
                }
            }

        }
    }
