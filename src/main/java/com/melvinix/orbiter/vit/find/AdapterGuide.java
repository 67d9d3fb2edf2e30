/*
 * RecyclerView adapter that shows InfoGuide entries using the vit_list_guide layout. setData
 * replaces its contents and redraws them, and each HolderGuide gets the shared click listener.
 */
package com.melvinix.orbiter.vit.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;

import java.util.ArrayList;

public class AdapterGuide extends RecyclerView.Adapter<HolderGuide> {

    private final ArrayList<InfoGuide> mList ;
    private final ListenerGuideClick mListener;

    public AdapterGuide(ListenerGuideClick listener) {
        this.mListener = listener ;
        mList = new ArrayList<>();

    }

    /**
     * Copies the given entries into the adapter's own list after clearing it, so a call with an
     * empty list leaves no rows.
     */
    public void setData(ArrayList<InfoGuide> data) {
        mList.clear();
        mList.addAll(data) ;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderGuide onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_guide, parent, false);
        return new HolderGuide(inflate,mListener) ;
    }

    @Override
    public void onBindViewHolder(@NonNull HolderGuide holder, int position) {
        // Each position maps directly to the entry at the same index in mList.
        holder.setInfo(mList.get(position));

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
