/*
 * Blocking screen shown while there is no Wi-Fi; it finishes as soon as a network is detected by
 * any of three paths: the availability LiveData (its first value is ignored), the change LiveData,
 * or a check repeated every 2 seconds. Back presses are swallowed, so Wi-Fi recovery or settings
 * is the only exit.
 */
package com.melvinix.orbiter.vit;

import android.content.Intent;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.activity.OnBackPressedCallback;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.tools.L;

public class VitWifiActivity
        extends VitBaseActivity
{
    private Handler handler;
    private Runnable runnable;

    /**
     * LiveData delivers its current value when observation starts, so this flag skips that first
     * delivery.
     */
    private boolean isFirst = true;
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_wifi);
        //---
        initLanguage(null);
        findViewById(R.id.vit_wifi_btn).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });
        //---
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {}
        });
        //--- 网络恢复后关闭页面（忽略首次回调）
        VitApplication.networkCallback.getLiveAvailable().observe(this, network -> {
            if (isFirst) {
                isFirst = false;
                return;
            }

            if (network != null)
                this.finish();
        });

        VitApplication.networkCallback.getLiveNetworkChange().observe(this, isAvailable -> {
            // The event's flag is not used; only a direct isWifiConnect check decides whether to
            // close.
            Network n = NetworkUtils.isWifiConnect();
            if (n != null)
                this.finish();

        });
        //--- 定时查询网络
        handler = new Handler();
        runnable = () -> {
            L.d("=== VitWifiActivity 网络定时查询 ===");
            Network net = NetworkUtils.isWifiConnect();
            if (net != null) {
                finish();
            } else {
                // The runnable reposts itself every 2000 ms until a network is found.
                handler.postDelayed(runnable, 2000);
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy()
    {
        // Removing the callbacks stops the polling loop after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
