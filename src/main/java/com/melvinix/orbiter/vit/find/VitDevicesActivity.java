/*
 * Lists the devices found by the UDP scan. It shows a list handed in through the "vit_devices"
 * extra at once, then lets each scan result replace it. A background thread counts the seconds
 * spent on this screen. receiveList reads that count to decide when an empty scan may clear rows,
 * and when it should call wifiConnect. A tap on a device either resets its IP or opens the main
 * screen. The hotspot action opens VitWifiApActivity, and an OK result closes this list.
 */
package com.melvinix.orbiter.vit.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.activity.VitWifiApActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;

import java.util.ArrayList;

public class VitDevicesActivity extends VitUdpActivity {

    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> launcher;
    private AdapterDevices mAdapter;
    private View emptyLayout;
    /**
     * Volatile so UI callbacks can read it without the lock. The counter thread and receiveList
     * write it under the activity's monitor.
     */
    private volatile int seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_devices);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                finish();
            }
        });
        seconds = 0;
        // The loop ends when seconds reaches 20, when receiveList pushes it to 23, or when the
        // thread is interrupted.
        new Thread(() -> {
            try {
                // Counts the seconds on this page; at 15 an empty list tries the hotspot address.
                while (seconds < 20) {
                    // Shares the monitor with the check-and-set in receiveList, so an increment
                    // cannot fall between its read and its write.
                    synchronized (VitDevicesActivity.this) {
                        seconds ++;
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
        initView();
        initUdp();
    }

    private void initView() {
        emptyLayout = findViewById(R.id.vit_devices_empty);
        findViewById(R.id.vit_devices_empty_btn).setOnClickListener(v -> showGuideDialog());
        findViewById(R.id.vit_devices_empty_bottom_btn).setOnClickListener(v -> showGuideDialog());
        RecyclerView recycler = findViewById(R.id.vit_devices_recycler);
        mAdapter = new AdapterDevices(new ListenerDevicesClick() {
            @Override
            public void itemClick(int pos, InfoDevices device) {
                // A device in state 1 goes through resetIP first. Any other state opens the main
                // screen directly.
                if (1 == device.getState()) {
                    resetIP(device);
                } else {
                    toMainActivity(device);
                }
            }

            @Override
            public void apClick(int pos, InfoDevices device) {
                Intent intent = new Intent(mContext, VitWifiApActivity.class);
                // The device is keyed by the target class name. InfoDevices is Parcelable, as the
                // list extra read below requires.
                intent.putExtra(VitWifiApActivity.class.getName(), device);
                launcher.launch(intent);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
        // The list comes from an earlier instance, such as a language restart or the reconnect
        // screen. It hides the empty layout before the first scan arrives.
        ArrayList<InfoDevices> tempList = getIntent().getParcelableArrayListExtra("vit_devices");
        if (null != tempList) {
            mAdapter.setData(tempList);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        // Starts a fresh instance that carries the current rows, then finishes this one.
        initLanguage(() -> {
            Intent intent = new Intent(mContext, VitDevicesActivity.class);
            intent.putExtra("vit_devices", mAdapter.getData());
            startActivity(intent);
            finish();
        });
    }

    private void initUdp() {
        // Passes null where VitReconnectActivity passes the saved MAC, and matchDevice does
        // nothing here.
        queryDevices(null, new UdpDevicesListener() {
            @Override
            public void receiveList(ArrayList<InfoDevices> list) {
                // An empty scan keeps the existing rows while seconds is below 6. Otherwise it
                // clears the list and shows the empty layout.
                if (list.isEmpty()) {
                    // Example: three seeded rows and an empty scan at seconds 4 keep the rows. The
                    // same scan at seconds 7 clears them.
                    if (seconds < 6 && !mAdapter.getData().isEmpty()) {
                        emptyLayout.setVisibility(View.INVISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mAdapter.setData(list);
                    }
                    // Moving seconds past 15 means this branch calls wifiConnect once, not on
                    // every later empty scan.
                    boolean connect;
                    synchronized (VitDevicesActivity.this) {
                        // Only a scan that lands while the count reads exactly 15 connects; scans
                        // at 14 and then 16 never do. Setting 23 also ends the counter loop,
                        // because 23 is not below 20.
                        connect = seconds == 15;
                        if (connect) {
                            seconds = 23;
                        }
                    }
                    if (connect) {
                        wifiConnect();
                    }
                } else {
                    // Any non-empty scan replaces the rows and hides the empty layout.
                    emptyLayout.setVisibility(View.INVISIBLE);
                    mAdapter.setData(list);
                }
            }

            @Override
            public void matchDevice(InfoDevices device) {

            }
        });
    }

}
