/*
 * Shows SMB scan results as a list of hosts, one row per InfoSmbScan. Each row holds the host's IP
 * address and a nested stack of share entries that is rebuilt on every bind rather than recycled.
 * setData replaces the whole list and rebinds every row. Tapping a share calls the listener's
 * shareClick with the row position, that host's IP and the share name.
 */
package com.melvinix.orbiter.vit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoSmbScan;
import com.melvinix.orbiter.vit.listener.ListenerSmbScanClick;

import java.util.ArrayList;

public class AdapterSmbScan extends RecyclerView.Adapter<AdapterSmbScan.HolderSmbScan> {
    private final ListenerSmbScanClick mListener;
    private final ArrayList<InfoSmbScan> mList = new ArrayList<>();

    public AdapterSmbScan(ListenerSmbScanClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not show until setData is called again.
     */
    public void setData(ArrayList<InfoSmbScan> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderSmbScan onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_smb_scan, parent, false);
        return new HolderSmbScan(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(HolderSmbScan holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class HolderSmbScan extends RecyclerView.ViewHolder {
        private final TextView textIp;
        private final LinearLayout layoutChild;
        private final ListenerSmbScanClick listener;

        HolderSmbScan(View itemView, final ListenerSmbScanClick listener) {
            super(itemView);
            this.listener = listener;

            textIp = itemView.findViewById(R.id.vit_smb_scan_ip);
            layoutChild = itemView.findViewById(R.id.vit_smb_scan_share);
        }

        /**
         * Runs on every bind, and the holder may come from another host, so the share views left
         * by the earlier bind are removed before new ones are added.
         */
        void setInfo(InfoSmbScan info) {
            final String ip = info.getIp();
            textIp.setText(ip);

            layoutChild.removeAllViews();
            ArrayList<String> listShare = info.getShare();
            int count = listShare.size();
            for (int i=0; i<count; i++) {
                final String share = listShare.get(i);
                LayoutInflater li = LayoutInflater.from(layoutChild.getContext());
                // Inflated without a parent and attached by the addView call below.
                // getLayoutPosition in the click handler is read when the share is tapped, not
                // when the row is bound.
                @SuppressLint("InflateParams") View itemChild = li.inflate(R.layout.vit_list_smb_scan_child, null);
                itemChild.setOnClickListener(view -> listener.shareClick(getLayoutPosition(), ip, share));
                ((TextView) itemChild.findViewById(R.id.vit_smb_scan_child_share)).setText(share);
                // The divider is hidden only under the last share: with three shares, i=2 is GONE
                // while i=0 and i=1 stay VISIBLE.
                itemChild.findViewById(R.id.vit_smb_scan_child_line).setVisibility(i==count-1 ? View.GONE : View.VISIBLE);
                layoutChild.addView(itemChild);
            }
        }
    }
}
