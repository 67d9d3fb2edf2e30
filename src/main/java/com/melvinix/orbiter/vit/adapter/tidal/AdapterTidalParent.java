/*
 * Shared base for the section adapters. It keeps the item list, the click listener and a flag that
 * can be null, true or false. Subclasses supply the type through getVitType and create their own
 * holder. Binding passes each item together with that type to the holder's setInfo.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterTidalParent<T extends HolderTidalParent> extends RecyclerView.Adapter<T> {
    protected final List<InfoAirableItem> mList = new ArrayList<>();
    protected final ListenerTidalHomeClick mListener;
    protected final Boolean isHorizontal;
    public abstract EnumTidalTrackType getVitType();

    public AdapterTidalParent(Boolean isHorizontal, ListenerTidalHomeClick listener) {
        this.isHorizontal = isHorizontal;
        this.mListener = listener;
    }

    /**
     * A null list is treated like an empty one: rows are cleared and the list is redrawn.
     */
    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        if(list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, there is no null check here, so a null list throws.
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
        // With 12 items, a horizontal adapter reports 9, while a null or false flag reports all
        // 12.
        int count = mList.size();
        // Horizontal rows show at most nine items
        if(isHorizontal != null && isHorizontal) {
            return Math.min(9, count);
        }
        return count;
    }
}
