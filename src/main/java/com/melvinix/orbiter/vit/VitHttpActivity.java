/*
 * Base activity that turns HTTP error broadcasts and Wi-Fi changes into on-screen reactions. A
 * receiver for language-change and finish actions stays registered from onCreate to onDestroy,
 * while NetworkChange is registered only between onStart and onStop. Unless Tool.isH07 is true,
 * the app-wide network LiveData drives wifiChangedLost, which opens the Wi-Fi screen, or
 * wifiChangedHave, which closes it and refreshes phoneBroadcastList. Each error broadcast is
 * routed by its action and code to the hraAccountError hook, the shared reconnect dialog, an error
 * dialog or the device list.
 */
package com.melvinix.orbiter.vit;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.find.VitUdpActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;

public class VitHttpActivity
        extends VitBaseActivity
{
    /**
     * Replaced only when getPhoneBroadcastList returns a non-empty list, so an empty result keeps
     * the previous entries.
     */
    protected ArrayList<String> phoneBroadcastList = new ArrayList<>();
    /**
     * Built once on first use in showReconnectDialog and then reused; later calls only show it
     * again if it is hidden.
     */
    public Dialog dialogReconnect;

    /**
     * Non-null only between onStart and onStop, which limits error handling to the period when the
     * activity is visible.
     */
    private NetworkChange networkChange;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //---
        IntentFilter filter = new IntentFilter();
        filter.addAction("thunder_vitos_android_language_change_action");
        filter.addAction("thunder_vitos_android_activity_finish_action");
        languageChange = new LanguageChange();
        // Registered here and unregistered in onDestroy, so this receiver spans the whole
        // lifetime, unlike networkChange.
        localBroadcast.registerReceiver(languageChange, filter);
        //---
        // H07不监听网络
        if(Tool.isH07(this))
            return;
        //---
        VitApplication.networkCallback.getLiveAvailable().observe(this, this::availableChange);
        // Both observers are bound to this activity's lifecycle and are dropped automatically on
        // destroy. The H07 return above means neither is attached on that device.
        VitApplication.networkCallback.getLiveNetworkChange().observe(this,this::wifiChangedListener);
    }

    ////////////////////////////////////////////////////////////////////////////
    protected void availableChange(Network network)
    {
        // Only logs here; subclasses can override it to react to a newly available network.
        L.d("===VitHttpActivity监听到 availableChange===");
    }

    /**
     * A false flag goes straight to the lost path. A true flag is checked again with
     * NetworkUtils.isWifiConnect, and a null result from it is also treated as lost.
     */
    protected void wifiChangedListener(boolean isAvailable){
        if (!isAvailable) {
            L.d("===VitHttpActivity监听到 onLost没网络===");
            wifiChangedLost();
            return;
        }

        final Network net = NetworkUtils.isWifiConnect();
        if (net != null) {
            L.d("===VitHttpActivity监听到 有网络===");
            wifiChangedHave(net);
        } else {
            L.d("===VitHttpActivity监听到 没网络===");
            wifiChangedLost();
        }
    }

    @Override
    protected void wifiChangedLost(){
        toWifiActivity();
    }

    protected void wifiChangedHave(Network network){
        // The Wi-Fi screen is closed before the list is refreshed.
        finishWifiActivity();

        refreshPhoneBroadcast();
    }
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        L.d("=== VitHttpActivity onDestroy ===");
        //---
        if (languageChange != null){
            // Nulling the field after unregistering means a repeated pass through this block skips
            // the unregister call.
            localBroadcast.unregisterReceiver(languageChange);
            languageChange = null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onStart()
    {
        super.onStart();
        //---
        IntentFilter filter = new IntentFilter();
        filter.addAction("thunder_vitos_android_http_receiver_action");
        // This action string must match the one compared in showHttpErrorDialog character for
        // character, trailing space included, or stream errors are never delivered.
        filter.addAction("thunder_vitos_android_http_receiver_action_stream ");
        networkChange = new NetworkChange();
        // A new receiver is created on every onStart and paired with the unregister in onStop.
        localBroadcast.registerReceiver(networkChange, filter);
    }

    @Override
    protected void onStop(){
        super.onStop();
        //---
        try {
            if (networkChange != null){
                // Any exception from unregistering is swallowed, so onStop always completes.
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e){}
    }

    public class NetworkChange
            extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // All matching broadcasts go to showHttpErrorDialog, which picks the branch from the
            // action.
            showHttpErrorDialog(intent);
        }
    }

    //====================================================================
    private void showHttpErrorDialog(Intent intent)
    {
        Context context = mContext;
        String action = intent.getAction();

        // 流状态
        if (TextUtils.equals(action, "thunder_vitos_android_http_receiver_action_stream "))
        {
            // Stream errors are passed on only when the context is a MainBaseActivity; for any
            // other screen they are dropped.
            if (context instanceof MainBaseActivity)
            {
                int code = intent.getIntExtra("thunder_vitos_android_http_error_code", 0);
                String msg = intent.getStringExtra("thunder_vitos_android_http_error_message");
                EnumMain stream = EnumMain.HRA;
                try {
                    // The extra is used as an ordinal of EnumMain. A missing extra gives index 0,
                    // and an out-of-range value such as 99 throws, is caught, and leaves the
                    // default HRA.
                    stream = EnumMain.values()[intent.getIntExtra("thunder_vitos_android_http_stream_type", 0)];
                } catch (Exception e){}
                //---
                hraAccountError(code, msg, stream);
            }
        }
        // 推送错误
        else if (TextUtils.equals(action, "thunder_vitos_android_http_receiver_action"))
        {
            // Push errors are ignored entirely while the context is a VitUdpActivity.
            if (!(context instanceof VitUdpActivity))
            {
                int code = intent.getIntExtra("thunder_vitos_android_http_error_code", 0);
                String msg = intent.getStringExtra("thunder_vitos_android_http_error_message");
                L.e(code + " === ---收到通知 " + msg);
                //---
                // 设备无响应，显示断线弹窗
                if (code == 404 || code == 503)
                {
                    InfoDevices device = ToolSave.getInfoDevice(context);
                    String host = intent.getStringExtra("thunder_vitos_android_http_error_host");
                    //---
                    if (device != null && !TextUtils.equals(device.getIp(), host))
                        return;
                    //---
                    showReconnectDialog(context);

                }
                else if (code == 2001 || code == 2003 || code == 2004)
                {
                    String format = getString(R.string.vit_firmware_602);
                    // The error code is the single format argument, for example 2003 inserted into
                    // vit_firmware_602.
                    String message = String.format(format, code);
                    showErrorDialog(message);
                }
                // 2015 跳转设备列表
                else if (code == 2015)
                {
                    // Code 2015 opens the device list with no extras and no error dialog.
                    Intent devicesIntent = new Intent(mContext, VitDevicesActivity.class);
                    startActivity(devicesIntent);
                }
                else if (code == 2016)
                {
                    // Code 2016 uses the same saved-host check as 404 and 503 before showing the
                    // reconnect dialog.
                    InfoDevices device = ToolSave.getInfoDevice(context);
                    String host = intent.getStringExtra("thunder_vitos_android_http_error_host");
                    //---
                    if (device != null && !TextUtils.equals(device.getIp(), host))
                        return;
                    //---
                    showReconnectDialog(context);
                }
                ////////////////////////////////////////////////////////////
                // 数据解析失败
                else if (code == 2018 || code == 2019)
                {
                    String message = "Data parsing failed." + " (code:" + code + ")";
                    showErrorDialog(message);
                }
                ////////////////////////////////////////////////////////////
                // 其他错误，直接提示错误号
                else
                {
                    // A missing message extra is concatenated as the text "null", giving for
                    // example "null(code:500)".
                    String message = msg + "(code:" + code + ")";
                    showErrorDialog(message);
                }
            }
        }
    }
    // 显示断线弹窗 ---
    protected void showReconnectDialog(Context context)
    {
        // Any exception while building or showing the dialog is swallowed, so a failure here never
        // reaches the broadcast receiver.
        try {
            L.d("===显示断线弹窗===");
            Network network = NetworkUtils.isWifiConnect();
            // Without a Wi-Fi network the dialog is skipped, because the Wi-Fi screen handles that
            // case.
            if (network == null) {
                L.d("===显示断线弹窗===没网络");
                return;
            }
            //---
            if (dialogReconnect == null)
            {
                dialogReconnect = new VolumeDialog(context);
                // The dialog cannot be cancelled by back or by an outside touch, so the button is
                // its only way out.
                dialogReconnect.setCancelable(false);
                dialogReconnect.setCanceledOnTouchOutside(false);
                dialogReconnect.show();
                //---
                Window window = dialogReconnect.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawableResource(R.drawable.vitTran);
                // Replaces the dialog's content with the shared error layout; the view lookups
                // below depend on its ids.
                window.setContentView(R.layout.vit_dialog_error);
                window.setGravity(Gravity.CENTER);
                //---
                TextView title = window.findViewById(R.id.vit_dialog_error_title);
                title.setText(R.string.vit_devices_guide_not);
                //---
                TextView text = window.findViewById(R.id.vit_dialog_error_text);
                text.setText(R.string.vit_devices_guide_responding);
                //---
                View btn = window.findViewById(R.id.vit_dialog_error_btn);
                btn.setOnClickListener(v -> {
                    // The dialog is cancelled but kept in the field, so a later error reuses it.
                    // The reconnect screen is opened in interrupt mode through the
                    // RECONNECT_MODE_KEY extra.
                    dialogReconnect.cancel();
                    //---
                    Intent intent = new Intent(context, VitReconnectActivity.class);
                    intent.putExtra("RECONNECT_MODE_KEY", "RECONNECT_MODE_INTERRUPT");
                    startActivity(intent);
                });
            }
            else if (!dialogReconnect.isShowing()){
                // An existing hidden dialog is reshown; one already showing is left as it is, so
                // repeated errors never stack dialogs.
                dialogReconnect.show();
            }
        } catch (Exception e){}
    }

    // 流错误回调，子类可重写
    protected void hraAccountError(int code, String msg, EnumMain mainType)
    {
    }

    // 监听到可用网络 - 刷新集合
    protected void refreshPhoneBroadcast()
    {
        // A non-empty result replaces the list's contents in place rather than replacing the list
        // object.
        ArrayList<String> list = getPhoneBroadcastList();
        if (!list.isEmpty()) {
            phoneBroadcastList.clear();
            phoneBroadcastList.addAll(list);
        }
    }
}
