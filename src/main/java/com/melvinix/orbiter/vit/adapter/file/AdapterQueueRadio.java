/*
 * Shows a read-only queue of titles and highlights the row at currentIndex. setData replaces the
 * whole list, and setCurrentIndex rebinds every row so the old highlight is cleared. Title clicks
 * go to the given listener with the clicked row's layout position.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VitQueueViewListener;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

import java.util.ArrayList;
import java.util.List;

public class AdapterQueueRadio extends RecyclerView.Adapter<AdapterQueueRadio.HolderFile> {

    private int currentIndex;
    private final ArrayList<MPDFileEntry> mPlaylist = new ArrayList<>();
    private final VitQueueViewListener mListener;

    public AdapterQueueRadio(VitQueueViewListener listener) {
        mListener = listener;
    }

    public void setData(List<MPDFileEntry> files, int index) {
        mPlaylist.clear();
        mPlaylist.addAll(files);
        currentIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this keeps the list; a full rebind is used because the previously
     * highlighted row is not tracked.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public HolderFile onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_music_queue_radio, parent, false);
        return new HolderFile(view, mListener);
    }

    @Override
    public void onBindViewHolder(HolderFile holder, int position) {
        // The holder compares currentIndex against its own layout position to decide the
        // highlight.
        holder.setInfo(mPlaylist.get(position), currentIndex);
    }

    @Override
    public int getItemCount() {
        return mPlaylist.size();
    }

    static class HolderFile extends RecyclerView.ViewHolder {

        private final TextView mTextTitle;

        HolderFile(View itemView, final VitQueueViewListener listener) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.vit_files_title);
            // The listener may be null, in which case clicks are ignored.
            mTextTitle.setOnClickListener(view -> {
                if (null != listener) {
                    listener.onViewClick(view, getLayoutPosition());
                }
            });
        }

        /**
         * Tracks show their visible title, and other entries show the unformatted filename.
         * Background resource 0 removes the highlight from a recycled view that had it.
         */
        public void setInfo(MPDFileEntry entry, int currentIndex) {
            if (entry instanceof MPDTrack) {
                mTextTitle.setText(((MPDTrack) entry).getVisibleTitle());
            } else {
                mTextTitle.setText(entry.getFilenameNotFormat());
            }
            mTextTitle.setBackgroundResource((currentIndex == getLayoutPosition()) ? R.color.vItemBgSelect : 0);
        }

    }

}
