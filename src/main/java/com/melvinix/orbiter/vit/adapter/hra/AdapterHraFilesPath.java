/*
 * Lists path entries as text rows and reports taps to a language-click listener with the row
 * position and the shown text.
 */
package com.melvinix.orbiter.vit.adapter.hra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraFilesPath extends RecyclerView.Adapter<AdapterHraFilesPath.FilesPathHolder> {

    /**
     * Holds the caller's own list, not a copy, so changes the caller makes show up after the next
     * notify.
     */
    private final List<String> mItems;
    private final ListenerLanguageClick mListener;

    public AdapterHraFilesPath(ArrayList<String> items, ListenerLanguageClick l) {
        this.mItems = items;
        this.mListener = l;
    }

    @NonNull
    @Override
    public FilesPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_files_path,parent,false);
        return new FilesPathHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesPathHolder holder, int position) {
        holder.setTitle(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports one row fewer than the list holds, so the last entry is never bound; with four
        // entries, positions 0 to 2 are shown.
        return mItems.size() -1;
    }

    static class FilesPathHolder extends RecyclerView.ViewHolder{
        private final TextView textTitle;

        FilesPathHolder(View itemView, ListenerLanguageClick listener) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.vit_list_files_path_text);
            // Passes the text currently on screen rather than the list entry, so the listener
            // receives whatever setTitle last wrote.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(),textTitle.getText().toString()));
        }
        void setTitle(String item){
            textTitle.setText(item);
        }
    }
}
