/*
 * Shows a path as a clickable list of segments, skipping the first and last array entries, and
 * reports the clicked row's layout position and shown text to the listener. By default a non-empty
 * parent label replaces the first row; in isSdb mode the raw segments are always shown.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

public class AdapterFilesPath extends RecyclerView.Adapter<AdapterFilesPath.FilesPathHolder> {

    private final String[] mItems;
    private final ListenerLanguageClick mListener;
    private final String mShowParent;
    private final boolean isSdb;

    /**
     * Delegates with isSdb false, so a non-empty mShowParent can relabel the first row.
     */
    public AdapterFilesPath(String mShowParent, String[] items, ListenerLanguageClick listener) {
        this(false, mShowParent, items, listener);
    }
    public AdapterFilesPath(boolean isSdb, String mShowParent, String[] items, ListenerLanguageClick listener) {
        this.isSdb = isSdb;
        this.mShowParent = mShowParent;
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public AdapterFilesPath.FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.vit_list_files_path, parent,false);
        return new FilesPathHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterFilesPath.FilesPathHolder holder, int position) {
        // Row n shows mItems[n + 1]; for items {"", "a", "b", "c"} the rows are "a" and "b", or
        // mShowParent and "b" when that label is set outside isSdb mode.
        if(isSdb){
            holder.setTitle(mItems[position + 1]);
        }else{
            if(position == 0 && !TextUtils.isEmpty(mShowParent)) {
                holder.setTitle(mShowParent);
            }else{
                holder.setTitle(mItems[position + 1]);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The first and last entries are both left out, matching the position + 1 offset in
        // onBindViewHolder; five items give three rows.
        return mItems.length - 2;
    }

    class FilesPathHolder extends RecyclerView.ViewHolder{
        private final TextView textTitle;

        FilesPathHolder(View view, ListenerLanguageClick listener) {
            super(view);
            textTitle = view.findViewById(R.id.vit_list_files_path_text);
            // The reported text is what the row currently shows, so a relabelled first row reports
            // mShowParent rather than mItems[1].
            view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), textTitle.getText().toString()));
        }

        void setTitle(String title){
            textTitle.setText(title);
        }
    }
}
