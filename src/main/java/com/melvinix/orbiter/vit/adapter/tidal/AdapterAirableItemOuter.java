/*
 * Holds a flat list of InfoAirableItem entries and binds each one to a HolderAirableItemOuter,
 * which gets the shared ListenerTidalHomeClick. The list is filled from a parent item's entries
 * and is then either replaced in full through setData or extended through addData. The isShowImage
 * flag, fixed at construction, picks one of two row layouts that every row uses.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableItemOuter extends RecyclerView.Adapter<HolderAirableItemOuter> {

    private final ArrayList<InfoAirableItem> mList = new ArrayList<InfoAirableItem>() {};
    private final boolean isShowImage;
    private final ListenerTidalHomeClick mListener;
    private int mPagerIndex;

    public AdapterAirableItemOuter(boolean isShowImage, InfoAirableItem airableItem, ListenerTidalHomeClick listener) {
        // addAll copies the entry references into the adapter's own list, so later additions to or
        // removals from the parent's entries list do not change the rows.
        mList.addAll(airableItem.getEntries());
        mListener = listener;
        this.isShowImage = isShowImage;
    }

    public void setData(InfoAirableItem airableItem) {
        mList.clear();
        mList.addAll(airableItem.getEntries());
        notifyDataSetChanged();
    }

    public void setData(List<InfoAirableItem> airableItem) {
        mList.clear();
        mList.addAll(airableItem);
        notifyDataSetChanged();
    }

    public void addData(InfoAirableItem airableItem) {
        final ArrayList<InfoAirableItem> entries = airableItem.getEntries();
        // start is read before appending, so with 4 rows and 3 new entries the change is reported
        // as an insert at positions 4 to 6, not as a full refresh.
        final int start = getItemCount();
        mList.addAll(entries);
        notifyItemRangeInserted(start, entries.size());
    }

    @NonNull
    @Override
    public HolderAirableItemOuter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // isShowImage is final, so every holder of this adapter uses the same layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(isShowImage
                ? R.layout.vit_list_tidal_genre
                : R.layout.vit_list_airable_item_outer, parent, false);
        return new HolderAirableItemOuter(inflate, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAirableItemOuter holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
