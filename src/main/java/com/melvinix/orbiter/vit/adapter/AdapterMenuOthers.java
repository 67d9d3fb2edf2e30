/*
 * Lists devices, each row showing a name and a formatted IP line, and hands the clicked row's
 * position and device to the listener. setData copies the caller's list into the adapter's own
 * list and redraws only when the layout mode or the contents changed. Each holder keeps the device
 * it last bound so that the click callback can return it.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.listener.ListenerMenuOthers;

import java.util.ArrayList;

public class AdapterMenuOthers extends RecyclerView.Adapter<AdapterMenuOthers.HolderMenuOthers> {
    private final ArrayList<InfoDevices> mList = new ArrayList<>();
    private final ListenerMenuOthers mListener;
    /**
     * When true, each row stacks the name above the IP; otherwise the two sit side by side.
     */
    private boolean showTwo = false;

    public AdapterMenuOthers(ListenerMenuOthers listener) {
        mListener = listener;
    }

    /**
     * ArrayList.equals compares element by element, so a new list with equal devices in the same
     * order, given with the same showTwo, is ignored without a redraw.
     */
    public void setData(boolean showTwo, ArrayList<InfoDevices> list){
        if(this.showTwo == showTwo && mList.equals(list)){
            return;
        }
        this.showTwo = showTwo;
        // The elements are added to mList instead of keeping the caller's list, so later changes
        // to that list do not reach the adapter until setData is called again.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderMenuOthers onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.vit_list_menu_others, parent,false);
        return new HolderMenuOthers(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMenuOthers holder, int position) {
        holder.setInfo(showTwo, mList.get(position));
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderMenuOthers extends RecyclerView.ViewHolder {
        private InfoDevices mInfo;
        private final LinearLayout mLayout;
        private final TextView mTextName;
        private final TextView mTextIp;
        HolderMenuOthers(View itemView, ListenerMenuOthers listener) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.vit_list_menu_others_layout);
            mTextName = itemView.findViewById(R.id.vit_list_menu_others_name);
            mTextIp = itemView.findViewById(R.id.vit_list_menu_others_ip);
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setInfo(boolean showTwo, InfoDevices info){
            mInfo = info;
            final Context context = itemView.getContext();
            // The first row is drawn in the accent color for both texts; every other row sets the
            // normal item text and grey colors, which also resets colors left on a recycled
            // holder.
            if (getLayoutPosition() == 0){
                mTextName.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                mTextIp.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }else{
                mTextName.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
                mTextIp.setTextColor(ContextCompat.getColor(context, R.color.vGrey80));
            }
            mTextName.setText(mInfo.getName());
            mTextIp.setText(String.format(context.getString(R.string.vit_menu_others_msg_ip), mInfo.getIp()));

            mLayout.setOrientation(showTwo ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
    }
}
