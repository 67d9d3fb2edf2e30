/*
 * Lists a fixed array of language names as tappable text rows. Rows are inflated from one layout
 * and bound by array index, and a tap hands the listener the row's layout position and the title
 * text read back from the row.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.HolderLanguage> {

    /**
     * Held by reference as given; getItemCount reads its length on each call, so the array's
     * length and order decide the rows.
     */
    private final String[] mItems;
    private final ListenerLanguageClick mListener;

    public AdapterLanguage(String[] items, ListenerLanguageClick listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public HolderLanguage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_language, parent, false);
        return new HolderLanguage(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderLanguage holder, int position) {
        holder.setTitle(mItems[position]);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    static class HolderLanguage extends RecyclerView.ViewHolder {
        private final TextView textTitle;

        HolderLanguage(@NonNull View itemView, ListenerLanguageClick listener) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.vit_list_devices_language_title);
            // The reported text is whatever setTitle last wrote, so it matches what the user saw
            // even after the holder is reused for another row.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), textTitle.getText().toString()));
        }

        void setTitle(String title) {
            textTitle.setText(title);
        }
    }
}
