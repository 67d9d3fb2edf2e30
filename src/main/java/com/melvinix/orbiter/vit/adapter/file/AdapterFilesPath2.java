/*
 * Feeds a breadcrumb strip from a list of FragmentBackStack entries, showing only the entries
 * between the first and the last. For example, with 5 entries it shows 3 rows, bound to items 1, 2
 * and 3. A tap reports the row's layout position and the entry bound to it. The list is held by
 * reference, so changes made by the caller show only after the caller notifies the adapter.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerFilePathClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilesPath2 extends RecyclerView.Adapter<AdapterFilesPath2.FilesPathHolder> {

    private final List<FragmentBackStack> mItems;
    private final ListenerFilePathClick mListener;

    public AdapterFilesPath2(ArrayList<FragmentBackStack> items, ListenerFilePathClick listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.vit_list_files_path, parent, false);
        return new FilesPathHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesPathHolder holder, int position) {
        // Row r shows item r+1, skipping item 0.
        holder.setTitle(mItems.get(position + 1));
    }

    @Override
    public int getItemCount() {
        int size = mItems.size();
        // Two entries or fewer show no rows.
        if (size > 2) {
            return size - 2;
        }
        return 0;
    }

    static class FilesPathHolder extends RecyclerView.ViewHolder {
        private FragmentBackStack mInfo;
        private final TextView textTitle;

        FilesPathHolder(@NonNull View view, ListenerFilePathClick listener) {
            super(view);
            textTitle = view.findViewById(R.id.vit_list_files_path_text);
            // The listener gets the row position, which is one less than the entry's list index,
            // and the entry bound last.
            view.setOnClickListener(v ->
                    listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setTitle(FragmentBackStack info) {
            mInfo = info;
            textTitle.setText(info.getShow());
        }
    }
}
