/*
 * Renders a filter panel in which title rows head groups of selectable options, keeping one chosen
 * id per filter type in mFilterSelect. The constructor keeps the caller's list itself, so setInfo
 * and the expand tap change that list too. Until the brand-more entry is tapped, only rows up to
 * and including index showBrandMore are shown; tapping it removes that entry and lifts the cap.
 * Option taps record the choice and redraw every row, so the earlier choice in the same type loses
 * its highlight.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoFilter;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_FILTER;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.HashMap;
import java.util.List;

/**
 * AdapterFilter : 筛选适配器
 */

public class AdapterFilter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_TITLE = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_BRAND_MORE = 2;

    private final List<InfoFilter> mList;
    private final HashMap<String, String> mFilterSelect;
    /**
     * Index of the brand-more entry in mList; zero or less means the visible rows are not capped.
     */
    private int showBrandMore;
    public AdapterFilter(List<InfoFilter> list, int showIndex){
        mList = list;
        mFilterSelect = new HashMap<>();
        showBrandMore = showIndex;
    }

    public void setInfo(List<InfoFilter> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelect(HashMap<String, String> filter){
        mFilterSelect.clear();
        if(null != filter){
            mFilterSelect.putAll(filter);
        }
        notifyDataSetChanged();
    }

    public void resetSelect(){
        mFilterSelect.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_TITLE){
            final View titleView = mInflater.inflate(R.layout.vit_list_sony_filter_title, parent, false);
            return new HolderFilterTitle(titleView);
        }
        // Options and the brand-more entry share the item layout and HolderFilter; only titles get
        // their own holder.
        final View itemView = mInflater.inflate(R.layout.vit_list_sony_filter_item, parent, false);
        return new HolderFilter(itemView, (position, info) -> {
            SONY_TYPE_FILTER type = info.getType();
            if (SONY_TYPE_FILTER.BRAND_MORE == type){
                // Removes whatever sits at index showBrandMore, then zeroes the index so
                // getItemCount returns the full size. Example: with showBrandMore 5 and 20
                // entries, 6 rows show before the tap and 19 after it.
                mList.remove(showBrandMore);
                showBrandMore = 0;
            }else{
                // Keyed by the enum name, so a new pick in the same type replaces the old id.
                mFilterSelect.put(type.name(), info.getId());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_TITLE){
            HolderFilterTitle titleHolder = (HolderFilterTitle) holder;
            titleHolder.setInfo(mList.get(position));
        }else{
            HolderFilter holderObj = (HolderFilter) holder;
            holderObj.setInfo(mFilterSelect, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if(showBrandMore > 0){
            // The +1 keeps the entry at index showBrandMore as the last visible row; a list
            // shorter than that is shown whole.
            return Math.min(showBrandMore + 1, mList.size());
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        InfoFilter info = mList.get(position);
        if(SONY_TYPE_FILTER.TITLE == info.getType()){
            return TYPE_TITLE;
        } else if(SONY_TYPE_FILTER.BRAND_MORE == info.getType()){
            return TYPE_BRAND_MORE;
        }
        return TYPE_ITEM;
    }

    /**
     * Titles and the brand-more entry fill the whole grid row, and options take one span. Any
     * exception, such as a position outside the list, falls back to one span.
     */
    public int getSpanSize(int position, int spanCount){
        try{
            InfoFilter info = mList.get(position);
            if(SONY_TYPE_FILTER.TITLE == info.getType() || SONY_TYPE_FILTER.BRAND_MORE == info.getType()){
                return spanCount;
            }
            return 1;
        }catch (Exception e){
            return 1;
        }
    }

    /**
     * Returns the live map rather than a copy, so later taps keep changing what the caller holds.
     */
    public HashMap<String, String> getFilterSelect() {
        return mFilterSelect;
    }

    static class HolderFilterTitle extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        HolderFilterTitle(View view) {
            super(view);
            mTitle = view.findViewById(R.id.vit_sony_item_title);
        }

        public void setInfo(InfoFilter info) {
            mTitle.setText(info.getName());
        }
    }

    static class HolderFilter extends RecyclerView.ViewHolder {
        private InfoFilter mInfo;
        private final TextView mTitle;
        HolderFilter(View view, ListenerAdapterClick<InfoFilter> listener) {
            super(view);
            mTitle = view.findViewById(R.id.vit_sony_item_title);
            view.setOnClickListener(v ->
                    listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(HashMap<String, String> filterSelect, InfoFilter info) {
            this.mInfo = info;
            mTitle.setText(info.getName());
            String value = filterSelect.get(info.getType().name());
            // An option is highlighted only when its id equals the one stored for its type;
            // TextUtils.equals treats two nulls as equal.
            if(TextUtils.equals(value, info.getId())){
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.vItemText));
                mTitle.setBackgroundResource(R.drawable.vit_press_accent2dark_r6);
            }else{
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.vFragmentBg));
                mTitle.setBackgroundResource(R.drawable.vit_press_aa_r6);
            }
        }

    }
}
