/*
 * Shows singer filter groups in a RecyclerView, each row holding a group title and a nested
 * two-column grid of options. A tap on an option travels upward in three steps: the option holder
 * reports its id, the inner AdapterFilter marks it selected and redraws, and the row holder swaps
 * in its own row position so the outer adapter can store the id in mCheck. mCheck is the state
 * shared by both levels: binding hands each group's stored id back down to its inner adapter,
 * which highlights the option whose id matches. resetSelect and getFilterSelect let a caller clear
 * or read the current choices.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQSingerFilter;
import com.melvinix.orbiter.vit.qq.info.InfoQQSingerFilterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 歌手列表顶部筛选适配器类型
 */
public class AdapterQQSingerFilter extends RecyclerView.Adapter<AdapterQQSingerFilter.SortHolder> {

    private final List<InfoQQSingerFilter> mList;
    /**
     * One selected option id per group, indexed by the group's row position; there are three slots
     * and each starts with the same marker that resetSelect writes back.
     */
    private final String[] mCheck = new String[]{"-100", "-100", "-100"};

    public AdapterQQSingerFilter(List<InfoQQSingerFilter> list) {
        mList = list;
    }

    /**
     * Restores every slot to the start marker and rebinds all rows, so each inner adapter receives
     * that marker as its selection and highlights only an option whose id equals it.
     */
    public void resetSelect() {
        Arrays.fill(mCheck, "-100");

        notifyDataSetChanged();
    }

    /**
     * Returns the live array rather than a copy, so later taps and resetSelect calls change what
     * an earlier caller holds.
     */
    public String[] getFilterSelect() {
        return mCheck;
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_filter, parent, false);
        // Each tap writes the option id into the slot for its group, so the choice survives
        // scrolling: onBindViewHolder passes the stored id back to the inner adapter.
        return new SortHolder(view, (position, id) -> mCheck[position] = id);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        holder.setInfo(mList.get(position), mCheck[position]);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ListenerAdapterClick {
        void itemClick(int position, String id);
    }

    static class SortHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        private final AdapterFilter mAdapter;

        SortHolder(@NonNull View itemView, ListenerAdapterClick listener) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_sony_item_title);
            RecyclerView recyclerView = itemView.findViewById(R.id.vit_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            // The option's own position is dropped and replaced by this row's layout position,
            // because mCheck is indexed by group, not by option.
            mAdapter = new AdapterFilter((position, id) -> listener.itemClick(getLayoutPosition(), id));
            recyclerView.setAdapter(mAdapter);
        }

        /**
         * Rebinding replaces the inner list and selection together, so a recycled row never keeps
         * another group's options or highlight.
         */
        void setInfo(InfoQQSingerFilter info, String value) {
            mTitle.setText(info.getTitle());
            mAdapter.setInfo(info.getList(), value);
        }

        public static class AdapterFilter extends RecyclerView.Adapter<AdapterFilter.HolderFilter> {

            private final List<InfoQQSingerFilterItem> mList = new ArrayList<>();
            private final ListenerAdapterClick mListener;
            private String mSelect;

            public AdapterFilter(ListenerAdapterClick listener) {
                mListener = listener;
            }

            /**
             * Copies the options into the adapter's own list and sets the highlighted id; list
             * must not be null, since addAll is called on it directly.
             */
            public void setInfo(List<InfoQQSingerFilterItem> list, String select) {
                mSelect = select;
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }

            /**
             * Redraws every option so the old highlight is cleared and the new one is drawn in one
             * pass.
             */
            public void setSelect(String select) {
                mSelect = select;
                notifyDataSetChanged();
            }

            @NonNull
            @Override
            public HolderFilter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_filter_item, parent, false);
                // Updates the local highlight first so the grid changes at once, then forwards the
                // tap so the id is stored in mCheck.
                return new HolderFilter(view, (position, id) -> {
                    setSelect(id);
                    mListener.itemClick(position, id);
                });
            }

            @Override
            public void onBindViewHolder(@NonNull HolderFilter holder, int position) {
                holder.setInfo(mList.get(position), mSelect);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            static class HolderFilter extends RecyclerView.ViewHolder {

                private final TextView mTitle;

                /**
                 * Id of the bound option, read at tap time so a recycled holder reports its
                 * current option.
                 */
                private String mID;

                HolderFilter(@NonNull View itemView, ListenerAdapterClick listener) {
                    super(itemView);
                    mTitle = itemView.findViewById(R.id.vit_sony_item_title);
                    itemView.setOnClickListener(v -> {
                        listener.itemClick(getLayoutPosition(), mID);
                    });
                }

                public void setInfo(InfoQQSingerFilterItem info, String select) {
                    mTitle.setText(info.getTitle());
                    mID = info.getId();

                    Context context = itemView.getContext();
                    // TextUtils.equals compares by content and treats two nulls as equal, so an
                    // option with a null id is highlighted when the selection is also null.
                    if (TextUtils.equals(mID, select)) {
                        mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
                        mTitle.setBackgroundResource(R.drawable.vit_press_accent2dark_r6);
                    } else {
                        mTitle.setTextColor(ContextCompat.getColor(context, R.color.vFragmentBg));
                        mTitle.setBackgroundResource(R.drawable.vit_press_aa_r6);
                    }
                }
            }

        }

    }
}
