package com.melvinix.orbiter.vit.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;

/**
 * Row of the device list: name, model and address, the state of a device on another network,
 * and the hotspot button of a device in AP mode.
 */
public class HolderDevices extends RecyclerView.ViewHolder {
    private final TextView mName;
    private final TextView mMsg;
    private final TextView mState;
    private final View mAp;
    private InfoDevices mInfo;

    public HolderDevices(@NonNull View itemView, ListenerDevicesClick listener) {
        super(itemView);
        mName = itemView.findViewById(R.id.vit_list_devices_name);
        mMsg = itemView.findViewById(R.id.vit_list_devices_msg);
        mState = itemView.findViewById(R.id.vit_list_devices_state);
        mAp = itemView.findViewById(R.id.vit_list_devices_ap);
        itemView.setOnClickListener(v -> listener.itemClick(getAdapterPosition(), mInfo));
        mAp.setOnClickListener(v -> listener.apClick(getAdapterPosition(), mInfo));
    }

    public void setInfo(InfoDevices info) {
        mInfo = info;
        mName.setText(info.getName());
        mMsg.setText(InfoDevices.getModelStr(info.getModelStr()) + "  " + info.getIp());
        // State 1: on another subnet, a tap resets its IP; state 2: the reset was sent.
        int state = info.getState();
        mState.setVisibility(0 == state ? View.GONE : View.VISIBLE);
        mState.setText(1 == state ? R.string.vit_list_devices_state1 : R.string.vit_list_devices_state2);
        mAp.setVisibility(info.isShowAp() ? View.VISIBLE : View.GONE);
    }
}
