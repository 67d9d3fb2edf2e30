/*
 * Lists the user's playlists below a header row, using HolderHeadMy for position 0 and
 * HolderPlaylistList for each playlist. Both holders receive the same click listener. setInfo
 * replaces the whole list and refreshes every row, and the header is told whether the list is
 * empty.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterMy extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEAD = 0;
    private final int TYPE_PLAYLIST = 1;

    private final List<InfoPlaylist> mList = new ArrayList<>();

    private final ListenerAdapterClick<InfoPlaylist> mListener;

    public AdapterMy(ListenerAdapterClick<InfoPlaylist> listener) {
        this.mListener = listener;
    }

    public void setInfo(List<InfoPlaylist> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_HEAD) {
            View v = inflater.inflate(R.layout.vit_list_sony_my_head, parent, false);
            return new HolderHeadMy(v, mListener);
        } else {
            View v = inflater.inflate(R.layout.vit_list_sony_playlist_list, parent, false);
            // The false first argument goes to the shared playlist row holder, which
            // AdapterPlaylistList instead takes from its own constructor flag.
            return new HolderPlaylistList<>(false, v, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header is rebound with the empty state whenever position 0 is bound, so it follows
        // the latest setInfo. Other rows read the playlist one index below their position.
        if(position == 0) ((HolderHeadMy) holder).setInfo(mList.isEmpty());
        else ((HolderPlaylistList) holder).setInfo(mList.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // The extra row is the header: with no playlists the count is 1 and only the header shows,
        // and with three playlists it is 4.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_HEAD;
        else return TYPE_PLAYLIST;
    }
}
