/*
 * Shows a plain list of strings, with each row inflated from the checked-filter layout and its
 * text set to one entry. setList replaces the contents and redraws the whole list, and a null or
 * empty argument clears it.
 */
package com.melvinix.orbiter.vit.kugou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterKugouPerfectionFilterChocked extends RecyclerView.Adapter<AdapterKugouPerfectionFilterChocked.FilterHolder> {

    /**
     * Holds a copy of the caller's strings, so later changes to the list the caller passed in do
     * not show here.
     */
    private final List<String> mList = new ArrayList<>();

    public void setList(List<String> list) {
        mList.clear();
        if (null != list && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vit_kugou_list_filter_checked, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        FilterHolder(@NonNull View iv) {
            super(iv);
            mTitle = iv.findViewById(R.id.vitTitle);
        }

        /**
         * Text is set on every bind, which overwrites whatever a recycled holder showed before.
         */
        void setInfo(String title) {
            mTitle.setText(title);
        }

    }

}
