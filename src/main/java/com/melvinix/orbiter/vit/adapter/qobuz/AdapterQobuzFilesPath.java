/*
 * Renders a path as a row of text entries from a list of InfoBackStack items, one row per entry
 * except the last, because the count is one less than the list size. The list is the caller's own
 * object and is not copied, so changes to it appear after the caller notifies the adapter. Tapping
 * a row reports its position and that entry's key through the listener.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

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

public class AdapterQobuzFilesPath extends RecyclerView.Adapter<AdapterQobuzFilesPath.FilesPathHolder> {
    private final List<InfoBackStack> mItems;
    private final ListenerLanguageClick mListener;

    public AdapterQobuzFilesPath(ArrayList<InfoBackStack> items, ListenerLanguageClick listener) {
        this.mItems = items;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_files_path, parent, false);
        return new FilesPathHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesPathHolder holder, int position) {
        holder.setTitle(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // With three entries, only positions 0 and 1 are shown and the last entry is left out.
        return mItems.size() - 1;
    }

    static class FilesPathHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private InfoBackStack mInfo;

        FilesPathHolder(View itemView, ListenerLanguageClick listener) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.vit_list_files_path_text);

            // mInfo is the entry last bound to this holder, so the reported key matches the text
            // shown.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo.getKey()));
        }

        void setTitle(InfoBackStack info) {
            mInfo = info;
            String path = info.getShow();
            // Only the first row is shortened. If its text starts with a section title followed by
            // " / ", that prefix is removed; the discover, my playlists and my favorites titles
            // are tried in that order, stopping at the first match. For example, if the discover
            // string resolves to "Discover", the text "Discover / Jazz" is shown as "Jazz".
            if (getLayoutPosition() == 0 && !TextUtils.isEmpty(path)) {
                Context context = textTitle.getContext();
                String title = context.getString(R.string.vit_qobuz_discover);
                String prefix = title + " / ";
                if (path.startsWith(prefix)) {
                    path = path.substring(prefix.length());
                } else {
                    title = context.getString(R.string.vit_qobuz_my_playlists);
                    prefix = title + " / ";
                    if (path.startsWith(prefix)) {
                        path = path.substring(prefix.length());
                    } else {
                        title = context.getString(R.string.vit_qobuz_my_favorites);
                        prefix = title + " / ";
                        if (path.startsWith(prefix)) {
                            path = path.substring(prefix.length());
                        }
                    }
                }
            }
            textTitle.setText(path);
        }
    }
}
