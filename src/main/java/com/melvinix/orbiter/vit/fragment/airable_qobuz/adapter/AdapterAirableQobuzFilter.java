/*
 * Single-choice filter list in which the selection is just the url of the chosen item, kept in
 * mCheck. A click stores that url and redraws every row so that exactly the matching row is
 * highlighted. resetSelect returns to the value worked out at construction, and getFilterSelect
 * hands the current url to the caller.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableQobuzFilter extends RecyclerView.Adapter<AdapterAirableQobuzFilter.FilterHolder> {
    /**
     * Value restored by resetSelect. It is "any" only when the first initial item's url is "any";
     * otherwise it stays null, and after a reset only a row with a null url can match.
     */
    private String mCheckOld;
    private String mCheck;
    private final List<InfoAirableItem> mList = new ArrayList<>();

    public AdapterAirableQobuzFilter(String check, List<InfoAirableItem> list) {
        mCheck = check;
        if (list == null) return;
        mList.addAll(list);
        if (list.size() > 0 && TextUtils.equals("any", list.get(0).getUrl())) mCheckOld = "any";
    }

    /**
     * Replaces the rows but keeps mCheck and mCheckOld, so a check that is not in the new list
     * highlights nothing.
     */
    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCheck(String check) {
        mCheck = check;
        notifyDataSetChanged();
    }

    public void resetSelect() {
        mCheck = mCheckOld;
        notifyDataSetChanged();
    }

    public String getFilterSelect() {
        return mCheck;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_filter_item, parent, false);
        // A click makes the item's url the only selection and redraws all rows, which clears the
        // earlier highlight.
        return new FilterHolder(view, info -> {
            mCheck = info.getUrl();
            notifyDataSetChanged();
        });
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.setInfo(mList.get(position), mCheck);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        private InfoAirableItem mInfo;
        private final TextView mTitle;

        FilterHolder(@NonNull View itemView, ListenerAirableQobuzClick2 listener) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_sony_item_title);
            itemView.setOnClickListener(v -> listener.onClick(mInfo));
        }

        void setInfo(InfoAirableItem info, String check) {
            mInfo = info;
            mTitle.setText(info.getTitleInt(mTitle.getContext()));
            // TextUtils.equals treats two nulls as equal, so a null check highlights only rows
            // whose url is also null.
            if (TextUtils.equals(check, info.getUrl())) {
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.vItemText));
                mTitle.setBackgroundResource(R.drawable.vit_press_accent2dark_r6);
            } else {
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.vFragmentBg));
                mTitle.setBackgroundResource(R.drawable.vit_press_aa_r6);
            }
        }
    }
}
