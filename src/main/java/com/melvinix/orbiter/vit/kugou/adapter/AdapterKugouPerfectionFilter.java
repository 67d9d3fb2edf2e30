/*
 * Shows a two-level tag filter in which each outer row holds one tag group, with a title, an
 * expand button and a nested three-column grid of child tags. The expanded flag and each child's
 * selected flag live on the InfoKugouTag objects, not on the holders, so rebinding a recycled row
 * restores its state. When a button or child is clicked, the model is changed first and then only
 * the affected items are redrawn. In single-choice groups, selecting one child clears another
 * child that is already selected.
 */
package com.melvinix.orbiter.vit.kugou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouTag;

import java.util.ArrayList;
import java.util.List;

/**
 *  rv: RecyclerView
 *      InfoKugouTag
 */
public class AdapterKugouPerfectionFilter extends RecyclerView.Adapter<AdapterKugouPerfectionFilter.FilterHolder> {

    /**
     * Holds references to the caller's tag objects, so selection and expansion changes write
     * straight into them, and getList exposes this same live list.
     */
    private final List<InfoKugouTag> mList = new ArrayList<>();

    /**
     * Collapses every group and clears every child selection, then redraws everything at once,
     * because any row may have changed.
     */
    public void resetSelect() {
        for (InfoKugouTag info : mList) {
            info.setExpanded(false);
            List<InfoKugouTag.TagChild> tagChildren = info.getChildren();
            if (null != tagChildren) {
                for (InfoKugouTag.TagChild child : tagChildren) {
                    child.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The elements are copied into the internal list, and a null or empty argument leaves the
     * filter empty.
     */
    public void setList(List<InfoKugouTag> list) {
        mList.clear();
        if (null != list && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<InfoKugouTag> getList() {
        return mList;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vit_kugou_list_filter, parent, false);
        // The callback redraws the clicked row, so setInfo runs again and the nested adapter
        // reloads with its expanded item count.
        return new FilterHolder(view, (position, info) -> notifyItemChanged(position));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        InfoKugouTag info = mList.get(position);
        holder.setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ListenerExpanded {
        void itemClick(int position, InfoKugouTag info);
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        private InfoKugouTag mInfo;
        private final TextView mTitle;
        private final View mBtn;
        private AdapterFilter mAdapter = null;

        FilterHolder(@NonNull View iv, ListenerExpanded listener) {
            super(iv);
            mTitle = iv.findViewById(R.id.vitTitle);
            mBtn = iv.findViewById(R.id.vitBtn);

            // Order matters: the model flag is set first so the following rebind keeps the row
            // expanded, and setExpanded lifts the six-item cap before the outer adapter redraws
            // the row.
            mBtn.setOnClickListener(v -> {
                mInfo.setExpanded(true);
                mBtn.setVisibility(View.GONE);
                mAdapter.setExpanded(true);

                listener.itemClick(getLayoutPosition(), mInfo);
            });

            // 嵌套-下级列表
            RecyclerView recycler = iv.findViewById(R.id.vitRecycler);
            recycler.setLayoutManager(new GridLayoutManager(iv.getContext(), 3));
            recycler.setAdapter(mAdapter = new AdapterFilter(new ListenerFilter() {
                @Override
                public void itemClick(int position, InfoKugouTag.TagChild child) {
                    // The choice mode is read per group from the tag that is currently bound,
                    // because holders are reused across groups.
                    if (mInfo.getMultipleChoice()) {
                        mAdapter.setSelectMultiple(position, child);
                    } else {
                        mAdapter.setSelectAlone(position, child);
                    }
                }
            }));
        }

        void setInfo(InfoKugouTag info) {
            mInfo = info;
            mTitle.setText(info.getTagType());
            int num = info.getTotal();
            boolean isExpanded = info.isExpanded();
            // The button appears only when total exceeds six and the group is collapsed. A total
            // of 10 shows it, and a total of 6 hides it because every child already fits. The test
            // uses getTotal, not the size of the children list.
            mBtn.setVisibility((num > 6 && !isExpanded) ? View.VISIBLE : View.GONE);
            // Every bind reloads the nested adapter, since this holder may have shown a different
            // group before.
            mAdapter.setInfo(info);
        }

        /**
         *  rv 嵌套列表
         */
        public static class AdapterFilter extends RecyclerView.Adapter<AdapterFilter.HolderFilterItem> {

            private final List<InfoKugouTag.TagChild> mList = new ArrayList<>();
            private final ListenerFilter mListener;
            /**
             * Copies the group's expanded flag and decides whether getItemCount caps the grid at
             * six.
             */
            private boolean isExpanded;

            public AdapterFilter(ListenerFilter listener) {
                mListener = listener;
            }

            public void setInfo(InfoKugouTag info) {
                isExpanded = info.isExpanded();
                mList.clear();
                List<InfoKugouTag.TagChild> tagChildren = info.getChildren();
                if (null != tagChildren) {
                    mList.addAll(tagChildren);
                }
                notifyDataSetChanged();
            }

            /**
             * No redraw happens here, and the outer notifyItemChanged that follows triggers
             * setInfo, which reloads the grid.
             */
            public void setExpanded(boolean expanded) {
                isExpanded = expanded;
            }

            /**
             * The child's flag was already toggled by its holder, so in multiple-choice mode only
             * the clicked cell needs redrawing.
             */
            public void setSelectMultiple(int position, InfoKugouTag.TagChild child) {
                notifyItemChanged(position);
            }

            /**
             * The clicked child is already toggled when this runs. If it is now selected, the
             * first other selected child is cleared and the loop stops, since single-choice mode
             * keeps at most one selected. For example, a click at 2 while 0 is selected clears 0
             * and redraws both cells. A click that deselects leaves the other children alone.
             */
            public void setSelectAlone(int position, InfoKugouTag.TagChild child) {
                notifyItemChanged(position);
                if (child.isSelect()) {
                    int length = mList.size();
                    for (int i = 0; i < length; i++) {
                        if (i != position) {
                            InfoKugouTag.TagChild c = mList.get(i);
                            if (c.isSelect()) {
                                c.setSelect(false);
                                notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }

            @NonNull
            @Override
            public HolderFilterItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_kugou_list_filter_item, parent, false);
                return new HolderFilterItem(view, mListener);
            }

            @Override
            public void onBindViewHolder(@NonNull HolderFilterItem holder, int position) {
                holder.setInfo(mList.get(position));
            }

            @Override
            public int getItemCount() {
                // When collapsed, 10 children show 6, which is two rows of three, while 4 children
                // show 4. When expanded, all 10 show.
                if (isExpanded) {
                    return mList.size();
                }
                return Math.min(6, mList.size());
            }

            public static class HolderFilterItem extends RecyclerView.ViewHolder {
                private InfoKugouTag.TagChild mInfo;
                private final TextView mTitle;

                HolderFilterItem(@NonNull View itemView, ListenerFilter listener) {
                    super(itemView);
                    mTitle = itemView.findViewById(R.id.vitTitle);
                    // Flips the child's selection in the model before notifying, so the listener
                    // sees the new state.
                    itemView.setOnClickListener(v -> {
                        boolean isSelected = mInfo.isSelect();
                        mInfo.setSelect(!isSelected);
                        listener.itemClick(getLayoutPosition(), mInfo);
                    });
                }
                public void setInfo(InfoKugouTag.TagChild info) {
                    mInfo = info;
                    mTitle.setText(info.getTagName());
                    // The selected state of the view shows whether the tag is chosen, and it is
                    // restored on every rebind.
                    mTitle.setSelected(info.isSelect());
                }
            }
        }
    }

    public interface ListenerFilter {
        void itemClick(int position, InfoKugouTag.TagChild child);
    }
}
