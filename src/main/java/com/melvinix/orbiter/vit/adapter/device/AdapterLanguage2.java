/*
 * Lists language names like the plain language adapter, but also marks one row, chosen by index at
 * construction, with a trailing check icon. Binding sets both the title and whether that icon is
 * present, and a tap reports the layout position and the displayed title to the listener.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

public class AdapterLanguage2 extends RecyclerView.Adapter<AdapterLanguage2.HolderLanguage> {

    private final String[] mItems;
    private final ListenerLanguageClick mListener;
    /**
     * Index of the marked row; it never changes after construction, and a value outside
     * 0..length-1 leaves every row unmarked.
     */
    private final int mLanguageCheck;

    public AdapterLanguage2(String[] items, int languageCheck, ListenerLanguageClick listener) {
        mItems = items;
        mLanguageCheck = languageCheck;
        mListener = listener;
    }

    @NonNull
    @Override
    public HolderLanguage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_language2, parent, false);
        return new HolderLanguage(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderLanguage holder, int position) {
        // With mLanguageCheck 2, row 2 binds with true and every other row with false.
        holder.setTitle(mItems[position], position == mLanguageCheck);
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
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), textTitle.getText().toString()));
        }

        void setTitle(String title, boolean isCheck) {
            textTitle.setText(title);
            if (isCheck) {
                Drawable drawable = ContextCompat.getDrawable(textTitle.getContext(), R.mipmap.vit_language_check);
                textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // Holders are recycled, so clearing the drawables here removes a check icon left
                // from a row bound earlier.
                textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
