/*
 * Keeps the list of chosen share paths as strings, one row each with a button. Rows are added or
 * removed one at a time with item-level notifications, or the whole list is replaced or cleared at
 * once. Pressing a row's button calls shareClick with the row position and passes the row's path
 * as both the second and the third argument.
 */
package com.melvinix.orbiter.vit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerSmbScanClick;

import java.util.ArrayList;

public class AdapterSmbScanChosen extends RecyclerView.Adapter<AdapterSmbScanChosen.HolderSmbScanChosen> {
    private final ListenerSmbScanClick mListener;
    private final ArrayList<String> mList = new ArrayList<>();

    public AdapterSmbScanChosen(ListenerSmbScanClick mListener) {
        this.mListener = mListener;
    }

    public void setData(ArrayList<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Duplicates are ignored. A new path is appended, and only its new last index is announced.
     */
    public void addDir(String path) {
        if (!mList.contains(path)) {
            mList.add(path);
            notifyItemInserted(mList.size() - 1);
        }
    }

    /**
     * Removes by value; a path that is not in the list leaves it unchanged and sends no
     * notification.
     */
    public void deleteDir(String path) {
        int index = mList.indexOf(path);
        if (index>-1) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * The position must be a valid index, since ArrayList.remove throws otherwise.
     */
    public void deleteDir(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public HolderSmbScanChosen onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_smb_scan_chosen, parent, false);
        return new HolderSmbScanChosen(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(HolderSmbScanChosen holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class HolderSmbScanChosen extends RecyclerView.ViewHolder {
        private final TextView textName;
        /**
         * The path from the last bind, read when the button is tapped.
         */
        private String dir;

        HolderSmbScanChosen(View itemView, ListenerSmbScanClick adapter) {
            super(itemView);

            textName = itemView.findViewById(R.id.vit_smb_scan_chosen_name);

            itemView.findViewById(R.id.vit_smb_scan_chosen_btn).setOnClickListener((v) -> {
                final int position = getLayoutPosition();
                adapter.shareClick(position, dir, dir);
            });
        }

        void setInfo(final String dir) {
            this.dir = dir;
            textName.setText(dir);
        }
    }
}
