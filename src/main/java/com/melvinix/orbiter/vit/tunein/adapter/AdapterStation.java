/*
 * Shows a flat list of stations with one row layout for the whole adapter, picked from the
 * TypeItem given at construction. Every holder is built with that same type and the shared click
 * listener. The list is either owned by the adapter or supplied by the caller.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterStation extends RecyclerView.Adapter<HolderStation> {

    private final TypeItem mType;
    private final List<InfoStation> mList;
    private final ListenerAdapterClick mListener;

    public AdapterStation(TypeItem item, ListenerAdapterClick listener) {
        mList = new ArrayList<>();
        mType = item;
        mListener = listener;
    }

    public AdapterStation(TypeItem item, List<InfoStation> infoList, ListenerAdapterClick listener) {
        // Uses the caller's list directly, so setData, addData and changeData write through to
        // that list.
        mList = infoList;
        mType = item;
        mListener = listener;
    }

    public void setData(List<InfoStation> list) {
        mList.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (null != list) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<InfoStation> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces one item and redraws only that row; the position must lie within the list.
     */
    public void changeData(int position, InfoStation station) {
        mList.set(position, station);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public HolderStation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // This default layout covers V_IMAGE_TITLE_SUBTITLE and V_IMAGE_TITLE_ARROW, which have no
        // branch of their own below.
        int res = R.layout.vit_list_tunein_station_v;
        if (mType == TypeItem.V_TITLE_INFO) {
            res = R.layout.vit_list_tunein_station_v_title_info;
        } else if (mType == TypeItem.H_IMAGE) {
            res = R.layout.vit_list_tunein_station_h_image;
        } else if (mType == TypeItem.H_IMAGE_TITLE) {
            res = R.layout.vit_list_tunein_station_h_image_title;
        } else if (mType == TypeItem.H_IMAGE_CIRCLE) {
            res = R.layout.vit_list_tunein_station_h_image_circle;
        } else if (mType == TypeItem.V_TITLE_ARROW) {
            res = R.layout.vit_list_tunein_station_v_title_arrow;
        }
        View view = inflater.inflate(res, parent, false);
        return new HolderStation(mType, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderStation holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
