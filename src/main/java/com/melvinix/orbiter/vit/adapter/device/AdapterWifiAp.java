/*
 * Lists scanned Wi-Fi networks with an optional header for the connected network and a final row
 * for adding one. setData splits the scan result into the connected entry and the rest, then
 * getItemViewType and getItemCount map positions onto head, body and add rows. Each holder reports
 * taps to the shared listener.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoWifi;
import com.melvinix.orbiter.vit.json.JsonWifi;
import com.melvinix.orbiter.vit.listener.ListenerWifiClick;

import java.util.ArrayList;

public class AdapterWifiAp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position layout: with 3 networks and a head, 0 is head, 1 to 3 are body and 4 is add;
     * without a head, 0 to 2 are body and 3 is add.
     */
    private static final int TYPE_BODY = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_HEAD = 2;

    /**
     * Null when nothing is connected; the head row still exists then but hides its contents.
     */
    private InfoWifi mNowConnected;
    private final boolean mShowHead;
    private final ArrayList<InfoWifi> mList = new ArrayList<>();
    private final ListenerWifiClick mListener;

    public AdapterWifiAp(boolean showHead, ListenerWifiClick listener) {
        mShowHead = showHead;
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(JsonWifi data) {
        mList.clear();
        mNowConnected = null;
        if (data != null) {
            String connectedSSID = null;
            InfoWifi connected = data.getConnected();
            // An empty or missing SSID counts as not connected.
            if (connected != null && !TextUtils.isEmpty(connected.getSsid())) {
                connectedSSID = connected.getSsid();
                mNowConnected = connected;
            }
            // getResultsList must not be null. A scan entry matching the connected SSID is taken
            // out of the body list and becomes the head, keeping the signal from the connected
            // record; if several match, the last one wins and none of them appear below.
            ArrayList<InfoWifi> infoList = data.getResultsList();
            if (!infoList.isEmpty()) {
                for (InfoWifi info : infoList) {
                    if (TextUtils.equals(connectedSSID, info.getSsid())) {
                        mNowConnected = info;
                        if (connected != null) {
                            mNowConnected.setSignal(connected.getSignal());
                        }
                    } else {
                        mList.add(info);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mShowHead) {
            if (position == 0) {
                return TYPE_HEAD;
            } else {
                if (mList.size() + 1 == position) {
                    return TYPE_ADD;
                }
            }
        } else {
            if (mList.size() == position) {
                return TYPE_ADD;
            }
        }
        return TYPE_BODY;
    }

    @Override
    public int getItemCount() {
        if (mShowHead) {
            // One extra row for the add entry, and one more for the head.
            return mList.size() + 2;
        }
        return mList.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (TYPE_HEAD == viewType) {
            View view = inflater.inflate(R.layout.vit_list_wifi_head, parent, false);
            return new HolderWifiHead(view, mListener);
        } else if (TYPE_ADD == viewType) {
            View view = inflater.inflate(R.layout.vit_list_wifi_add, parent, false);
            return new HolderWifiAdd(view, mListener);
        } else {
            View view = inflater.inflate(R.layout.vit_list_wifi, parent, false);
            return new HolderWifi(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (TYPE_HEAD == type) {
            HolderWifiHead holderHead = (HolderWifiHead) holder;
            holderHead.setInfo(mNowConnected);
        } else if (TYPE_BODY == type) {
            // With a head, body rows start at position 1, so position 1 reads mList[0]. The add
            // row needs no binding.
            int index;
            if (mShowHead) {
                index = position - 1;
            } else {
                index = position;
            }
            InfoWifi info = mList.get(index);
            HolderWifi holderBody = (HolderWifi) holder;
            holderBody.setInfo(info);
        }
    }

    static class HolderWifiAdd extends RecyclerView.ViewHolder {
        HolderWifiAdd(@NonNull View itemView, ListenerWifiClick listener) {
            super(itemView);
            // Reports the add row with a null network.
            itemView.setOnClickListener(v -> listener.shareClick(getLayoutPosition(), null));
        }
    }
}
