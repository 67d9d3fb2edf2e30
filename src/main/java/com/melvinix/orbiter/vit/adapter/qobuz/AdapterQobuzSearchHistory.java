/*
 * Lists past search strings and reports row taps through a single ListenerLanguageClick. A tap on
 * the row sends its position and displayed text. A tap on the remove button sends the position
 * with null text, so the listener tells the two apart by the null. removeHistory drops one row
 * with an item-removed notice, while clearHistory and setHistory redraw the whole list.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzSearchHistory extends RecyclerView.Adapter<AdapterQobuzSearchHistory.SearchHolder> {
    private final List<String> mList = new ArrayList<>();
    private final ListenerLanguageClick mListener;

    /**
     * Copies the given strings into the adapter's own list; list must not be null.
     */
    public AdapterQobuzSearchHistory(List<String> list, ListenerLanguageClick listener) {
        mList.clear();
        mList.addAll(list);
        mListener = listener;
    }

    public void clearHistory() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void removeHistory(int position) {
        // position must be a valid index into mList, else remove throws. Only that one row is
        // reported removed, so the rows around it can animate.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setHistory(List<String> history) {
        mList.clear();
        mList.addAll(history);
        notifyDataSetChanged();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_qobuz_search_history, parent, false);
        return new SearchHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        holder.setTitle(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class SearchHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;

        SearchHolder(View itemView, ListenerLanguageClick listener) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.vit_qobuz_search_history_name);
            // A null title is what marks this click as a remove request rather than a selection.
            itemView.findViewById(R.id.vit_qobuz_search_history_remove).setOnClickListener(v -> listener.itemClick(getLayoutPosition(), null));
            // The text is read back from the TextView, so it is whatever setTitle last bound to
            // this holder.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), textTitle.getText().toString()));
        }


        void setTitle(String str) {
            textTitle.setText(str);
        }
    }
}
