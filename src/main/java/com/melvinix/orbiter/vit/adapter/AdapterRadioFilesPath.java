/*
 * Shows a path as clickable segments, one row per array entry except the last, and reports the
 * clicked row's layout position and text to the listener.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

public class AdapterRadioFilesPath extends RecyclerView.Adapter<AdapterRadioFilesPath.FilesPathHolder> {
    private final String[] mItems;
    private final ListenerLanguageClick mListener;
    private final String mShowParent;
    public AdapterRadioFilesPath(String mShowParent, String[] items, ListenerLanguageClick listener) {
        this.mShowParent = mShowParent;
        mItems = items;
        mListener = listener;
    }
    @NonNull
    @Override
    public AdapterRadioFilesPath.FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.vit_list_files_path, parent,false);
        return new FilesPathHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterRadioFilesPath.FilesPathHolder holder, int position) {
        // Rows map straight onto the array with no offset, so row 0 shows the first entry.
        holder.setTitle(mItems[position]);
    }

    @Override
    public int getItemCount() {
        // The last entry is left out: {"Root", "Jazz", "Station"} gives two rows, "Root" and
        // "Jazz".
        return mItems.length-1;
    }
    class FilesPathHolder extends RecyclerView.ViewHolder{
        private final TextView textTitle;
        FilesPathHolder(View view, ListenerLanguageClick listener) {
            super(view);
            textTitle = view.findViewById(R.id.vit_list_files_path_text);
            // The text passed on is the row's current title, so the listener gets the segment name
            // along with its index.
            view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), textTitle.getText().toString()));
        }

        void setTitle(String title){
            textTitle.setText(title);
        }
    }
}
