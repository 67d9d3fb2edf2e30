/*
 * Reconnects to the device saved by ToolSave after a reboot, a shutdown or a lost link, as chosen
 * by the MODE_KEY extra. The mode sets the title, progress and hint. reconnect then runs a UDP
 * scan filtered by the saved MAC and an HTTP "about" query side by side. The HTTP path succeeds
 * when the returned MAC equals the saved one, and the UDP path succeeds through matchDevice. The
 * first success opens the main screen, and toMain keeps it to one opening. HTTP failures are
 * retried through mRetryHandler until a success happens or the call is cancelled. The latest scan
 * list is kept so the device list screen can be seeded from it.
 */
package com.melvinix.orbiter.vit.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonNetworkMac;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;

import retrofit2.Call;

public class VitReconnectActivity extends VitUdpActivity {

    /**
     * Only MODE_SHUTDOWN and MODE_REBOOT are compared here. Every other value, or no value, takes
     * the default reconnect branch.
     */
    public final static String MODE_KEY = "RECONNECT_MODE_KEY";
    public final static String MODE_REBOOT = "RECONNECT_MODE_REBOOT";
    public final static String MODE_SHUTDOWN = "RECONNECT_MODE_SHUTDOWN";
    public final static String MODE_LAUNCHER = "RECONNECT_MODE_LAUNCHER";
    public final static String MODE_INTERRUPT = "RECONNECT_MODE_INTERRUPT";

    private Call<String> callMac;
    private TextView mTitle;
    private View mProgress;
    private TextView mHint;
    private View mHelp;
    private View mHelpBtn;
    private View mBtnHint;
    private View mBtn;
    private String mode;
    private ArrayList<InfoDevices> mDevices;
    /**
     * Built during field initialisation with the no-argument constructor, so it posts to that
     * thread's looper and retries run there.
     */
    private final Handler mRetryHandler = new Handler();
    /**
     * Both the HTTP and the UDP path clear this flag, so the main screen opens only once.
     */
    private boolean toMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_reconnect);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight HTTP request and pending retries when the screen goes away.
        mRetryHandler.removeCallbacksAndMessages(null);
        if (null != callMac) {
            callMac.cancel();
        }
    }

    private void initData() {
        mode = getIntent().getStringExtra(MODE_KEY);
        // Only the default branch checks for null. With no saved device it goes straight to the
        // device list.
        InfoDevices device = ToolSave.getInfoDevice(mContext);
        if (TextUtils.equals(MODE_SHUTDOWN, mode)) {
            mTitle.setText(R.string.vit_shutdown);
            // Shutdown hides the progress and reboot shows it. Neither mode gets the help or
            // list-button toggling in receiveList.
            mProgress.setVisibility(View.GONE);
            mHint.setText(R.string.vit_shutdown_hint);
            reconnect(device);
        } else if (TextUtils.equals(MODE_REBOOT, mode)) {
            mTitle.setText(R.string.vit_rebooting);
            mProgress.setVisibility(View.VISIBLE);
            mHint.setText(R.string.vit_rebooting_hint);
            reconnect(device);
        } else {
            if (null == device) {
                toDevicesActivity();
            } else {
                mTitle.setText(R.string.vit_reconnect_title);
                mProgress.setVisibility(View.VISIBLE);
                mHint.setText(R.string.vit_reconnect_hint);
                mHelp.setVisibility(View.VISIBLE);
                mHelpBtn.setVisibility(View.VISIBLE);
                mBtnHint.setVisibility(View.GONE);
                mBtn.setVisibility(View.GONE);
                reconnect(device);
            }
        }
    }

    /**
     * Starts both paths at once; whichever confirms the device first navigates.
     */
    protected void reconnect(InfoDevices device) {
        initUdp(device);
        reconnectByHttp(device);
    }

    private void reconnectByHttp(final InfoDevices device) {
        AppMap map = new AppMap();
        map.put("device_manage", "about");
        // Kept so onDestroy and matchDevice can cancel it. Each retry replaces it with the new
        // call.
        callMac = Http.getInfo(map, false, new AppCallback<JsonNetworkMac>() {
            @Override
            public void onSuccess(JsonNetworkMac jsonNet) {
                // A different MAC means another device answered, and nothing happens and no retry
                // is scheduled. A match copies the reported version onto the device before it is
                // handed on.
                if (TextUtils.equals(device.getMac(), jsonNet.getMac())) {
                    String version = jsonNet.getVersions_local();
                    if (!TextUtils.equals(device.getVersion(), version)) {
                        device.setVersion(version);
                    }
                    if (toMain) {
                        toMainActivity(device);
                        toMain = false;
                    }
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is handled as an error with the same code.
                onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // Code 5 hands over to checkZ1. Any other failure retries after 1000 ms,
                // with no retry limit.
                if (5 == code) {
                    checkZ1(device.getIp(), device.getMac(), device.getModel());
                } else if (toMain && (null == callMac || !callMac.isCanceled())) {
                    mRetryHandler.postDelayed(() -> reconnectByHttp(device), 1000);
                }
            }
        });
    }

    @Override
    protected void reconnectDevice(InfoDevices device) {
        startActivity(new Intent(mContext, VitDevicesActivity.class));
        finish();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mProgress = findViewById(R.id.vit_reconnect_progress);
        mHint = findViewById(R.id.vit_reconnect_hint);
        mHelp = findViewById(R.id.vit_reconnect_help_hint);
        mHelpBtn = findViewById(R.id.vit_reconnect_help_btn);
        mHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog();
            }
        });
        mBtnHint = findViewById(R.id.vit_reconnect_btn_hint);
        mBtn = findViewById(R.id.vit_reconnect_btn);
        // Also clears the saved device (see toDevicesActivity) before leaving.
        mBtn.setOnClickListener(v -> toDevicesActivity());
    }

    private void initUdp(InfoDevices device) {
        // Filters the scan by the saved MAC, or passes null when no device is saved.
        queryDevices(null == device ? null : device.getMac(), new UdpDevicesListener() {
            @Override
            public void receiveList(ArrayList<InfoDevices> list) {
                // Stays null until the first scan, so toDevicesActivity may send a null list,
                // which VitDevicesActivity skips.
                mDevices = list;
                // In the default mode, a non-empty scan swaps the help hint for the button that
                // opens the device list.
                if (!TextUtils.equals(MODE_SHUTDOWN, mode) && !TextUtils.equals(MODE_REBOOT, mode)) {
                    if (list.size() > 0) {
                        mHelp.setVisibility(View.GONE);
                        mHelpBtn.setVisibility(View.GONE);
                        mBtnHint.setVisibility(View.VISIBLE);
                        mBtn.setVisibility(View.VISIBLE);
                    } else {
                        mHelp.setVisibility(View.VISIBLE);
                        mHelpBtn.setVisibility(View.VISIBLE);
                        mBtnHint.setVisibility(View.GONE);
                        mBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void matchDevice(InfoDevices device) {
                // Stops HTTP retries before navigating. If a failure callback from the cancelled
                // call still arrives, the isCanceled check in onError keeps it from rescheduling.
                mRetryHandler.removeCallbacksAndMessages(null);
                if (null != callMac) {
                    callMac.cancel();
                }
                if (toMain) {
                    toMainActivity(device);
                    toMain = false;
                }
            }
        });
    }

    private void toDevicesActivity() {
        // Forgets the saved device, so a later start of this screen with no mode goes straight to
        // the list.
        ToolSave.removeInfoDevice();
        Intent intent = new Intent(mContext, VitDevicesActivity.class);
        intent.putExtra("vit_devices", mDevices);
        startActivity(intent);
        // This screen is not finished here. The finish action is broadcast only when
        // localBroadcast is set.
        if (null == localBroadcast) {
            return;
        }
        localBroadcast.sendBroadcast(new Intent("thunder_vitos_android_activity_finish_action"));
    }
}
