/*
 * Shows sort options as a single-select list, keeping the selection as a URL string in mCheck. The
 * constructor and setData copy the options and accept a null list. Each tap goes through the
 * callback built in onCreateViewHolder, which stores the tapped URL, redraws all rows and only
 * then reports the item to the outer listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.annotation.SuppressLint;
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

public class AdapterAirableQobuzSort extends RecyclerView.Adapter<AdapterAirableQobuzSort.SortHolder> {

    private final ListenerAirableQobuzClick2 mListener;
    // 显示的数据缓存
    private final List<InfoAirableItem> mList = new ArrayList<>();
    /**
     * Holds the URL of the selected option. A URL that matches no item leaves every row
     * unhighlighted.
     */
    private String mCheck;

    public AdapterAirableQobuzSort(String check, List<InfoAirableItem> data, ListenerAirableQobuzClick2 clickListener) {
        mCheck = check;
        if (data != null) {
            mList.addAll(data);
        }
        mListener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<InfoAirableItem> data) {
        // 清理数据
        mList.clear();
        // 添加新数据
        if (data != null) {
            mList.addAll(data);
        }
        // 更新数据状态
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCheck(String check) {
        mCheck = check;
        notifyDataSetChanged();
    }

    // 生成一个 Item 布局
    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建一个布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_airable_qobuz_sort, parent, false);
        // 返回 ViewHolder
        return new SortHolder(view, item -> {
            // The selection is updated and redrawn first, so the highlight already shows the
            // tapped option when the outer listener is called.
            mCheck = item.getUrl();
            notifyDataSetChanged();
            mListener.onClick(item);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        holder.setInfo(mList.get(position), mCheck);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder is static, so it cannot read mCheck. The selection is passed into setInfo on
     * every bind instead.
     */
    static class SortHolder extends RecyclerView.ViewHolder {

        // 标题
        private final TextView mTitle;
        // 当前数据
        private InfoAirableItem mInfo;

        SortHolder(@NonNull View itemView, ListenerAirableQobuzClick2 listener) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_item_tidal_title);
            // 点击监听
            itemView.setOnClickListener(v -> listener.onClick(mInfo));
        }

        void setInfo(InfoAirableItem info, String check) {
            mInfo = info;

            // The title is resolved through the view's context, unlike the plain getTitle used for
            // playlist names.
            mTitle.setText(info.getTitleInt(mTitle.getContext()));
            if (TextUtils.equals(check, info.getUrl())) {
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                // The background must be cleared because a recycled row may still show the
                // selection of its previous item.
                itemView.setBackgroundResource(0);
            }
        }

    }

}
