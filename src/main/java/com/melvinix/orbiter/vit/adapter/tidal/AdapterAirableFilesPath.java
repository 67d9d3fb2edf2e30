/*
 * Shows InfoAirableItem... no wait
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableFilesPath extends RecyclerView.Adapter<AdapterAirableFilesPath.FilesPathHolder> {

    static class FilesPathHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        /**
         * Replaced on every bind; the click handler reads its key, so a tap always refers to the
         * entry this row currently shows.
         */
        private InfoBackStack mInfo;

        FilesPathHolder(@NonNull View itemView, ListenerLanguageClick listener) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.vit_list_files_path_text);
            itemView.setOnClickListener(view -> listener.itemClick(getLayoutPosition(), mInfo.getKey()));
        }

        void setTitle(InfoBackStack info) {
            mInfo = info;
            String show = info.getShow();
            // Only row 0 is trimmed, and only by the first of the three prefixes that matches,
            // each built as a localized label plus " / "; for example "<discover label> / Jazz /
            // Bebop" is shown as "Jazz / Bebop", while later rows keep their full text.
            if (getLayoutPosition() == 0 && !TextUtils.isEmpty(show)) {
                Context context = textTitle.getContext();
                final String discover = context.getString(R.string.vit_qobuz_discover) + " / ";
                final String mine = context.getString(R.string.vit_qobuz_my_playlists) + " / ";
                final String favorites = context.getString(R.string.vit_qobuz_my_favorites) + " / ";
                if (show.startsWith(discover)) {
                    show = show.substring(discover.length());
                } else if (show.startsWith(mine)) {
                    show = show.substring(mine.length());
                } else if (show.startsWith(favorites)) {
                    show = show.substring(favorites.length());
                }
            }
            textTitle.setText(show);
        }
    }

    private final List<InfoBackStack> mItems;
    private final ListenerLanguageClick mListener;

    public AdapterAirableFilesPath(ArrayList<InfoBackStack> items, ListenerLanguageClick listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_files_path_airable, parent, false);
        return new FilesPathHolder(inflate, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesPathHolder holder, int position) {
        holder.setTitle(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // The last entry of mItems is never bound; with three entries only positions 0 and 1 are
        // shown.
        return mItems.size() - 1;
    }
}
