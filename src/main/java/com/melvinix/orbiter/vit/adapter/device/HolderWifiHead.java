/*
 * Binds the header row for the connected network, reusing the row binding of HolderWifi and adding
 * a signal text; when no network is connected, both connected views are hidden.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoWifi;
import com.melvinix.orbiter.vit.listener.ListenerWifiClick;

public class HolderWifiHead extends HolderWifi {
    private final View mConnectedTitle;
    private final View mConnectedLayout;
    private final TextView mSignalText;
    private InfoWifi mInfo;
    public HolderWifiHead(@NonNull View itemView, ListenerWifiClick listener) {
        super(itemView, listener);
        // Drops the row click set by the parent; only the connected layout reacts, reporting
        // position -1 with this class's own mInfo.
        itemView.setOnClickListener(null);
        mConnectedTitle = itemView.findViewById(R.id.vit_wifi_head_connected_title);
        mSignalText = itemView.findViewById(R.id.vit_wifi_signal_text);
        mConnectedLayout = itemView.findViewById(R.id.vit_wifi_head_connected_layout);
        mConnectedLayout.setOnClickListener(v -> listener.shareClick(-1, mInfo));
    }

    @Override
    public void setInfo(InfoWifi info) {
        mInfo = info;
        // The parent's setInfo is skipped for null, since it reads the SSID from info.
        if (info == null) {
            mConnectedTitle.setVisibility(View.GONE);
            mConnectedLayout.setVisibility(View.GONE);
        } else {
            mSignalText.setText(info.getSignalStr());
            super.setInfo(info);
            mConnectedTitle.setVisibility(View.VISIBLE);
            mConnectedLayout.setVisibility(View.VISIBLE);
        }
    }
}
