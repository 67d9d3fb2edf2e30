/*
 * RecyclerView adapter that lists InfoDevices rows, with the click listener passed into each
 * HolderDevices.
 */
package com.melvinix.orbiter.vit.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;

import java.util.ArrayList;

public class AdapterDevices extends RecyclerView.Adapter<HolderDevices> {

    /**
     * Owned by the adapter and filled by copying elements in setData, so the caller's list is
     * never kept.
     */
    private final ArrayList<InfoDevices> mDevices ;
    private final ListenerDevicesClick mListener ;


    public AdapterDevices(ListenerDevicesClick listener) {
        this.mListener = listener ;
        this.mDevices = new ArrayList<>() ;
    }

    /**
     * Clears before copying, so each call replaces the whole list and then redraws every row.
     */
    public void setData(ArrayList<InfoDevices> devices) {
        mDevices.clear();
        mDevices.addAll(devices) ;
        notifyDataSetChanged() ;
    }

    /**
     * Returns the live internal list rather than a copy; edits made through it show only after the
     * adapter is notified.
     */
    public ArrayList<InfoDevices> getData() {
        return this.mDevices ;
    }

    @NonNull
    @Override
    public HolderDevices onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_devices, parent, false);
        // Every holder gets the same listener instance.
        return new HolderDevices(inflate,mListener) ;
    }

    @Override
    public void onBindViewHolder(@NonNull HolderDevices holder, int position) {
        holder.setInfo(mDevices.get(position));
    }



    @Override
    public int getItemCount() {
        return mDevices.size();
    }
}
