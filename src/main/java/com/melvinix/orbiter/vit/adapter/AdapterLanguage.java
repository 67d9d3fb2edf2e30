/*
 * Lists a fixed array of language names, one text row each, and reports a tap with the row's
 * adapter position and the text it shows.
 */
package com.melvinix.orbiter.vit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.HolderLanguage> {

    /**
     * Kept by reference, not copied; the item count and the titles always come straight from this
     * array.
     */
    private final String[] mItems;
    private final ListenerLanguageClick mListener;

    public AdapterLanguage(String[] mItems, ListenerLanguageClick mListener) {
        this.mItems = mItems;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public HolderLanguage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_language, parent, false);
        return new HolderLanguage(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderLanguage holder, int position) {
        holder.setTitle(mItems[position]);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    class HolderLanguage extends RecyclerView.ViewHolder {

        private final TextView textTitle;

        HolderLanguage(View v, ListenerLanguageClick listener) {
            super(v);

            textTitle = v.findViewById(R.id.vit_list_devices_language_title);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while a data change is still
                    // pending layout, so the listener can receive -1 for a tap made in that
                    // window.
                    listener.itemClick(getAdapterPosition(), textTitle.getText().toString());
                }
            });
        }

        void setTitle(String title) {
            textTitle.setText(title);
        }

    }

}
