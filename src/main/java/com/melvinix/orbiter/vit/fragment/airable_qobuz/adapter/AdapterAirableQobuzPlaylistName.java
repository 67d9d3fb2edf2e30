/*
 * Shows playlist names as a single-select list. setData or addData fill mList, each row shows a
 * title, and the row whose URL matches mCheck is highlighted. The selection changes through
 * setCheck or when a row is tapped, and both paths redraw every row so the old highlight clears.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableQobuzPlaylistName extends RecyclerView.Adapter<AdapterAirableQobuzPlaylistName.MyPlaylistNameHolder> {

    private final Context mContext;
    private final ListenerAirableQobuzClick2 mListenerMyPlaylistClick;

    // 显示的数据缓存
    private final List<InfoAirableItem> mList = new ArrayList<>();
    /**
     * Holds the selected playlist, or null for none. The inner holder reads it, which is why the
     * holder class is non-static.
     */
    private InfoAirableItem mCheck = null;

    public AdapterAirableQobuzPlaylistName(Context context, ListenerAirableQobuzClick2 clickListener) {
        mContext = context;
        mListenerMyPlaylistClick = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<InfoAirableItem> data) {
        // 清理数据
        mList.clear();
        // 添加新数据
        mList.addAll(data);
        // 更新数据状态
        notifyDataSetChanged();
    }

    /**
     * Appending still triggers a full redraw, so existing rows also rebind against the current
     * selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<InfoAirableItem> data) {
        // 添加新数据
        mList.addAll(data);
        // 更新数据状态
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCheck(InfoAirableItem play) {
        mCheck = play;
        notifyDataSetChanged();
    }

    // 生成一个 Item 布局
    @NonNull
    @Override
    public MyPlaylistNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建一个布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_myplaylist, parent, false);
        // 返回 ViewHolder
        return new MyPlaylistNameHolder(view, mListenerMyPlaylistClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPlaylistNameHolder holder, int position) {
        holder.setInfo(mList.get(position));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    class MyPlaylistNameHolder extends RecyclerView.ViewHolder {

        private InfoAirableItem mInfo;
        private final TextView name;

        MyPlaylistNameHolder(@NonNull View itemView, ListenerAirableQobuzClick2 clickListener) {
            super(itemView);
            // The row layout's root must itself be a TextView, because the whole item view is cast
            // and used as the title.
            name = (TextView) itemView;

            // The listener receives the tapped item before the selection moves to it. The full
            // refresh that follows repaints both the old and the new selected rows.
            itemView.setOnClickListener(v -> {
                clickListener.onClick(mInfo);
                mCheck = mInfo;
                notifyDataSetChanged();
            });

        }

        @SuppressLint("SetTextI18n")
        void setInfo(InfoAirableItem info) {
            mInfo = info;

            name.setText(info.getTitle());
            // 是否属于选中的
            if (mCheck != null && TextUtils.equals(mCheck.getUrl(), info.getUrl())) {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
                return;
            }
            name.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            // Colour and background are both reset because a recycled view may still carry the
            // highlight from an earlier position.
            itemView.setBackgroundResource(0);
        }

    }

}
