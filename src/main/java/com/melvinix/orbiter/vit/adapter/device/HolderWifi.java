/*
 * Binds one Wi-Fi network row: the SSID title with a 5 GHz marker, a lock mark when isLock is
 * true, and a signal icon, and reports taps with the bound network.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoWifi;
import com.melvinix.orbiter.vit.listener.ListenerWifiClick;

public class HolderWifi extends RecyclerView.ViewHolder {
    private final ListenerWifiClick listener;
    private final TextView mTitle;
    private final View mLocal;
    private final ImageView mSignal;
    /**
     * Loaded once per holder and reused on every bind.
     */
    private final Drawable drawable;
    /**
     * Indexed by getSignalLevel, which must be 0 to 4; levels 0 and 1 share the lowest icon.
     */
    private final int[] mSignalImage = {
            R.mipmap.vit_wifi_1,
            R.mipmap.vit_wifi_1,
            R.mipmap.vit_wifi_2,
            R.mipmap.vit_wifi_3,
            R.mipmap.vit_wifi_4
    };
    private InfoWifi mInfo;

    public HolderWifi(@NonNull View itemView, ListenerWifiClick listener) {
        super(itemView);
        this.listener = listener;
        mTitle = itemView.findViewById(R.id.vit_wifi_title);
        mLocal = itemView.findViewById(R.id.vit_wifi_lock);
        mSignal = itemView.findViewById(R.id.vit_wifi_signal);
        // mInfo is read at click time, so the tap reports the network bound last.
        itemView.setOnClickListener(v -> listener.shareClick(getLayoutPosition(), mInfo));
        drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.vit_wifi_5g);
    }

    public void setInfo(@NonNull InfoWifi info) {
        mInfo = info;
        String ssid = info.getSsid();
        mTitle.setText(ssid);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, info.is5G()? drawable :  null, null);
        // INVISIBLE, not GONE, keeps the lock's space in the layout either way.
        mLocal.setVisibility(info.isLock() ? View.VISIBLE : View.INVISIBLE);
        mSignal.setImageResource(mSignalImage[info.getSignalLevel()]);
    }
}
