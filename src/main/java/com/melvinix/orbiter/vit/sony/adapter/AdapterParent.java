/*
 * Base for adapters that show InfoAirableItem rows with no header row. Subclasses create the
 * holders and name a track type. This class keeps the list and binds each row by passing its item
 * and that type to the holder.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterParent<T extends HolderParent> extends RecyclerView.Adapter<T> {

    protected final List<InfoAirableItem> mList = new ArrayList<>();

    protected final Boolean isHorizontal;
    protected final ListenerTidalHomeClick mListener;

    /**
     * Asked on every bind, so the type each row receives is whatever the subclass returns at that
     * moment.
     */
    public abstract EnumTidalTrackType getVitType();

    public AdapterParent(Boolean horizontal, ListenerTidalHomeClick listener) {
        this.isHorizontal = horizontal;
        this.mListener = listener;
    }

    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items without clearing, unlike setData.
     */
    public void addData(List<InfoAirableItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        holder.setInfo(mList.get(position), getVitType());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
