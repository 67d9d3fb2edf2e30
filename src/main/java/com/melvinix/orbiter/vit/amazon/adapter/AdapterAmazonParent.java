/*
 * Base for the row adapters: it owns the item list, the orientation flag and the click listener,
 * while each subclass supplies the holder layout and the data type. setData replaces the list and
 * addData appends to it, both redrawing every row. onBindViewHolder hands each item to its holder
 * together with the subclass's type, so one holder class can serve several types.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterAmazonParent<T extends HolderAmazonParent> extends RecyclerView.Adapter<T> {

    protected final List<InfoAmazonItem> mList = new ArrayList<>();
    protected final Boolean isHorizontal;
    protected final ListenerAmazonHomeClick mListener;

    public AdapterAmazonParent(final Boolean isHorizontal, final ListenerAmazonHomeClick listener) {
        this.isHorizontal = isHorizontal;
        this.mListener = listener;
    }

    /**
     * Items are copied into mList, so later changes to the caller's list are not seen until
     * setData or addData is called again.
     */
    public void setData(List<InfoAmazonItem> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<InfoAmazonItem> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAmazonParent holder, int position) {
        holder.setInfo(mList.get(position), getVitType());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 获取Tidal数据模式
     */
    public abstract EnumTidalTrackType getVitType();

}
