/*
 * Lists the sort options taken from an item's content sort, with the currently selected option
 * highlighted. An option counts as selected when its URL equals mCheck. A click passes the
 * option's parent URL to the listener.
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
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSort;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableSort extends RecyclerView.Adapter<AdapterAirableSort.SortHolder> {

    private final ListenerAirableClickSort mListener;
    /**
     * Starts as an empty list. It is replaced by the sort's own list object when a sort is
     * present, so setData clears and refills that same object.
     */
    private ArrayList<InfoAirableItem> mList = new ArrayList<>();
    private String mCheck;

    public AdapterAirableSort(InfoAirableItem info, ListenerAirableClickSort listener) {
        InfoAirableSort sort = info.getContent().getSort();
        // With no sort, the list stays empty and mCheck stays null.
        if (sort != null) {
            mList = sort.getList();
            mCheck = sort.getCurrent();
        }
        mListener = listener;
    }

    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        if (null != list) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Changes the selected key and redraws every row so the highlight moves.
     */
    public void setCheck(String keyCheck) {
        mCheck = keyCheck;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View root = mInflater.inflate(R.layout.vit_list_airable_qobuz_sort, parent, false);

        return new SortHolder(root, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        holder.setInfo(mList.get(position), mCheck);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private InfoAirableItem mInfo;

        SortHolder(View view, ListenerAirableClickSort listener) {
            super(view);
            mTitle = view.findViewById(R.id.vit_item_tidal_title);

            // Reports the bound option's parent URL, not the URL that is used for the highlight.
            view.setOnClickListener(v -> listener.onClick(mInfo.getVitParentUrl()));
        }

        void setInfo(InfoAirableItem info, String keyCheck) {
            mInfo = info;
            mTitle.setText(info.getTitle());
            // The row is highlighted when the key equals the option's URL. TextUtils.equals also
            // treats two nulls as equal.
            if (TextUtils.equals(keyCheck, info.getUrl())) {
                // A resource of 0 clears any highlight left on a recycled row.
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else itemView.setBackgroundResource(0);
        }
    }
}
