/*
 * Settings menu grid with eight fixed entries, built with AdapterCarHomeLocal on the streaming
 * page layout. Clicks always pass 3 as the first argument. On every resume it polls the SDB
 * storage state and shows or hides a format entry from the returned code. The poll runs whatever
 * the device type.
 */
package com.melvinix.orbiter.vit.car.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.car.adapter.AdapterCarHomeLocal;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.EnumCar;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * First layer of Settings
 *
 */
public class VitCarHomeSettingsFragment extends VitCarHomeBaseFragment {
    private AdapterCarHomeLocal mAdapter;
    protected SmartRefreshLayout mRefresh;
    protected RecyclerView mRecycler;
    private Call<String> mCallSdb;

    public static VitCarHomeSettingsFragment newInstance(ListenerCarHome listener) {
        VitCarHomeSettingsFragment fragment = new VitCarHomeSettingsFragment();
        fragment.setHomeListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_car_fragment_home_streaming;
    }

    @Override
    protected void initView() {
        // Initialize adapter
        mAdapter = new AdapterCarHomeLocal((index, main, title) -> mListener.btnClick(3, main, title));

        // Initialize list
        mRecycler = findViewById(R.id.vit_recycler);
        // Span follows the same 5/3 rule the base class reapplies on configuration changes.
        int count = Tool.isLandscape(mContext) ? 5 : 3;
        mLayoutManager = new GridLayoutManager(mContext, count);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);

        // The adapter is attached before this check. Without device info the grid stays empty, but
        // later SDB updates still have an adapter to call.
        if (ToolSave.getInfoDevice(mContext) == null) {
            return;
        }
        // ABOUT stays last; a format entry is inserted just before it, at index 7 of these eight.
        ArrayList<EnumCar> list = new ArrayList<>();
        list.add(EnumCar.AUDIO);
        list.add(EnumCar.LANGUAGE);
        list.add(EnumCar.NETWORK);
        list.add(EnumCar.TIME);
        list.add(EnumCar.STREAMING_SHOW);
        list.add(EnumCar.DISPLAY);
        list.add(EnumCar.DEVICE);
        list.add(EnumCar.ABOUT);

        mAdapter.setData(list);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        showSdb();
    }

    /**
     * Detect changes in SDB card on MU
     */
    public void showSdb() {
        // Cancelling the pending call keeps a slower earlier response from overriding a newer one.
        if (mCallSdb != null) {
            mCallSdb.cancel();
        }

        mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout info) {
                // Missing SDB data becomes code 9, which removes the format entry.
                int code = info.getSdb() == null ? 9 : info.getSdbCode();
                showSdb(code);
            }

            @Override
            public void onDisconnect(int code, String error, String errorShow) { }

            @Override
            public void onError(int code, String error) { }
        });
    }

    public void showSdb(int code) {
        // Codes 0 and 3 show the format entry; every other code removes it. On an empty grid
        // addItemSdbFormat does nothing.
        if(code == 0 || 3 == code){
            mAdapter.addItemSdbFormat();
        } else {
            mAdapter.removeItem(EnumCar.SDB_FORMAT);
        }
    }
}
