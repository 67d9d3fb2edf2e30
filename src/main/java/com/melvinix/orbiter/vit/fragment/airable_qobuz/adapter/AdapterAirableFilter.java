/*
 * Shows a server-supplied filter as one grid list, where each option's title row is followed by
 * that option's selectable items. Choices are kept per option key in a map from option key to
 * chosen item urls. The item holders read that map to draw highlights, and the click handler in
 * onCreateViewHolder changes it. A click either toggles a value in a multi-choice option or
 * replaces the value in a single-choice one. The caller reads the result through getFilterSelect
 * or getFilterSelectStr, and resetSelect restores the defaults worked out in the constructor.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableFilter;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableFilterOptions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterAirableFilter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_TITLE = 0;
    private final int TYPE_ITEM = 1;

    private String urlKey;
    /**
     * Current selection: option url key mapped to the list of chosen item urls.
     * HolderFilter.setInfo reads it to decide highlights, and the click handler edits it.
     */
    private final HashMap<String, List<String>> mSelect = new HashMap<>();
    /**
     * Defaults for resetSelect. Each single-choice option that has at least one item gets a
     * one-element list holding its first item's url. Multiple-choice options get no entry, so a
     * reset leaves them unselected.
     */
    private final HashMap<String, List<String>> mSelectDefault = new HashMap<>();
    /**
     * Flattened rows: for each option in order, a title row followed by that option's items.
     */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();

    /**
     * Returns early with no rows when the filter or its options are missing; urlKey stays null
     * when there is no filter.
     */
    public AdapterAirableFilter(InfoAirableItem data) {
        InfoAirableFilter filter = data.getContent().getFilter();
        if (filter == null) return;
        urlKey = filter.getUrlKey();

        List<InfoAirableFilterOptions> options = filter.getOptions();
        if (options == null || options.isEmpty()) return;

        for (InfoAirableFilterOptions op : options) {
            String opKey = op.getUrlKey();
            // The starting selection is the option's own selected list, which may be null. Null
            // and empty are both treated as nothing chosen everywhere below.
            mSelect.put(opKey, op.getSelected());
            mList.add(new InfoAirableItem("", op.getTitle()));
            ArrayList<InfoAirableItem> item = op.getList();
            mList.addAll(item);
            if (op.isMultiple()) continue;
            if (item.isEmpty()) continue;
            ArrayList<String> select = new ArrayList<>();
            select.add(item.get(0).getUrl());
            mSelectDefault.put(opKey, select);
        }
    }

    /**
     * Replaces the whole selection, including keys that clicks added, with the defaults and
     * redraws every row.
     */
    public void resetSelect() {
        mSelect.clear();
        mSelect.putAll(mSelectDefault);
        notifyDataSetChanged();
    }

    /**
     * Span size for a grid span lookup. With count 3, a title row returns 3 and takes the whole
     * line, while an item returns 1.
     */
    public int getSpanCount(int position, int count) {
        if (getItemViewType(position) == TYPE_TITLE) return count;
        return 1;
    }

    public HashMap<String, List<String>> getFilterSelect() {
        return mSelect;
    }

    /**
     * Joins pairs with ';', where each pair is the option key followed directly by its values
     * joined with ','. Options with null or empty lists are skipped. Example: {"genre": ["a","b"],
     * "year": []} gives "genrea,b". The order of pairs follows HashMap iteration, which is
     * unspecified.
     */
    public String getFilterSelectStr() {
        StringBuilder result = new StringBuilder();
        for (String s : mSelect.keySet()) {
            List<String> op = mSelect.get(s);
            if (op == null || op.isEmpty()) continue;
            if (!TextUtils.isEmpty(result)) result.append(";");
            result.append(s);
            StringBuilder opStr = new StringBuilder();
            for (String o : op) {
                if (!TextUtils.isEmpty(opStr)) opStr.append(",");
                opStr.append(o);
            }
            result.append(opStr);
        }
        return result.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            View view = inflater.inflate(R.layout.vit_list_sony_filter_title, parent, false);
            return new HolderFilterTitle(view);
        }
        View view = inflater.inflate(R.layout.vit_list_sony_filter_item, parent, false);
        // Selection is keyed by the item's parent url, so that url must equal an option key for
        // the highlight in setInfo to match.
        return new HolderFilter(view, (position, data) -> {
            String vitListType = data.getVitParentUrl();
            String vitListTypeValue = data.getUrl();
            List<String> op = mSelect.get(vitListType);
            // When isShowInfo is set, the option acts as multi-choice. A click adds the value, or
            // removes it if it is already present, and only the clicked row is redrawn.
            if (data.isShowInfo()) {
                if (op == null || op.isEmpty()) {
                    ArrayList<String> a = new ArrayList<>();
                    a.add(vitListTypeValue);
                    mSelect.put(vitListType, a);
                } else {
                    if (op.contains(vitListTypeValue)) {
                        op.remove(vitListTypeValue);
                    } else {
                        op.add(vitListTypeValue);
                    }
                }
                notifyItemChanged(position);
            } else {
                // Otherwise the option is single-choice, and clicking the row that is already
                // chosen does nothing. Before the new value is chosen, every row whose url matches
                // a previously chosen value is redrawn so it loses its highlight.
                if (op != null && op.contains(vitListTypeValue)) return;
                if (op != null && !op.isEmpty()) {
                    for (String o : op) {
                        for (int i = 0; i < mList.size(); i++) {
                            InfoAirableItem info = mList.get(i);
                            if (TextUtils.equals(o, info.getUrl())) notifyItemChanged(i);
                        }
                    }
                }
                // The notifications above only schedule rebinds, so those rows are bound after
                // this put and read the new single-value list.
                op = new ArrayList<>();
                op.add(vitListTypeValue);
                mSelect.put(vitListType, op);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            ((HolderFilterTitle) holder).setInfo(mList.get(position));
        } else {
            ((HolderFilter) holder).setInfo(mSelect, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with an empty url are drawn as option titles, and all other rows are selectable
        // items.
        if (TextUtils.isEmpty(mList.get(position).getUrl())) return TYPE_TITLE;
        return TYPE_ITEM;
    }

    static class HolderFilterTitle extends RecyclerView.ViewHolder {
        private final TextView mTitle;

        HolderFilterTitle(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_sony_item_title);
        }

        public void setInfo(InfoAirableItem data) {
            mTitle.setText(data.getTitle());
        }
    }

    static class HolderFilter extends RecyclerView.ViewHolder {
        private final TextView mTitle;

        private InfoAirableItem mInfo;

        HolderFilter(@NonNull View itemView, ListenerAdapterClick<InfoAirableItem> listener) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_sony_item_title);
            // Reports the current layout position together with the item bound last by setInfo.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(HashMap<String, List<String>> select, InfoAirableItem data) {
            mInfo = data;
            mTitle.setText(data.getTitle());
            // The row is highlighted when the list under its parent url contains its own url; a
            // missing key means it is not selected.
            List<String> op = select.get(data.getVitParentUrl());
            if (op != null && op.contains(data.getUrl())) {
                mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.vItemText));
                mTitle.setBackgroundResource(R.drawable.vit_press_accent2dark_r6);
            } else {
                mTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.vFragmentBg));
                mTitle.setBackgroundResource(R.drawable.vit_press_aa_r6);
            }
        }
    }
}
