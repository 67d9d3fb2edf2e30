/*
 * Shared base for the Airable Qobuz adapters. It keeps the entries, the three-state horizontal
 * flag and the click listener, and it handles loading and counting, so subclasses only create and
 * bind their own holder type T.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterAirableQobuzParent<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected final Boolean isHorizontal; // 是否为横向显示的
    protected final List<InfoAirableItem> mList = new ArrayList<>();
    protected final ListenerQobuzAlbumClick<InfoAirableItem> mListener;

    public AdapterAirableQobuzParent(Boolean horizontal, ListenerQobuzAlbumClick<InfoAirableItem> listener){
        isHorizontal = horizontal;
        mListener = listener;
    }

    /**
     * 刷新数据
     */
    public boolean setData(InfoAirableItem data) {
        List<InfoAirableItem> datas = data.getEntries();
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
        return datas.isEmpty();
    }

    /**
     * 增加数据
     */
    public void addData(InfoAirableItem data) {
        List<InfoAirableItem> datas = data.getEntries();
        int start = getItemCount();
        mList.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public int getItemCount() {
        int count = mList.size();
        // Only an explicit true caps the count at nine. A horizontal strip built from 30 entries
        // shows 9, while a null or false flag shows all 30.
        return isHorizontal != null && isHorizontal ? Math.min(9, count) : count;
    }

}
