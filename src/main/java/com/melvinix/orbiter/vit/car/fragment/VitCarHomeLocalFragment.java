/*
 * Builds the local-sources menu from the saved device info. On every resume it may poll the
 * device's SDB storage state to add or remove the SDB tile. initView picks the tiles and sets
 * isDeviceMuSdb. showSdb() sends the query only when that flag is set. Its callback reports the
 * code to MainCarActivity and passes it to showSdb(int), which updates the adapter.
 */
package com.melvinix.orbiter.vit.car.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainCarActivity;
import com.melvinix.orbiter.vit.car.adapter.AdapterCarHomeLocal;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.EnumCar;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * First layer of Local: Local SDB, Local MU，Favorite……
 *
 */
public class VitCarHomeLocalFragment extends VitCarHomeBaseFragment {
    private AdapterCarHomeLocal mAdapter;
    protected SmartRefreshLayout mRefresh;
    protected RecyclerView mRecycler;
    private Call<String> mCallSdb;
    private boolean isDeviceMuSdb;

    public static VitCarHomeLocalFragment newInstance(ListenerCarHome listener) {
        VitCarHomeLocalFragment fragment = new VitCarHomeLocalFragment();
        fragment.setHomeListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_car_fragment_home_local;
    }

    @Override
    protected void initView() {
        // With no saved device info, initView stops before the adapter exists. isDeviceMuSdb then
        // stays false, so showSdb() returns before touching mAdapter.
        InfoDevices info = ToolSave.getInfoDevice(mContext);
        if (info == null) {
            return;
        }

        View btnSearch = findViewById(R.id.vit_main_menu_search);// Search button

        ArrayList<EnumCar> list = new ArrayList<>();
        // Z1-series devices get the SDB tile up front when they have one. Other devices decide it
        // at runtime through polling, and only if the device reports it can show SDB.
        if (info.isZ1Series()) {
            if (info.isSdb()) {
                list.add(EnumCar.SDB);
            }
        } else {
            isDeviceMuSdb = info.isMUCanShowSdb();
        }

        // M1C and M1W devices get no SMB tile. A non-Z1 device with local search thus ends with
        // SMB, USB, FAVORITE, PLAYLIST, ALBUM.
        if(! info.isM1C() && ! info.isM1W()){
            list.add(EnumCar.SMB);
        }
        list.add(EnumCar.USB);

        if(info.isShowLocalSearch()){
            btnSearch.setVisibility(View.VISIBLE);
            list.add(EnumCar.FAVORITE);
            list.add(EnumCar.PLAYLIST);
            list.add(EnumCar.ALBUM);
        } else {
            btnSearch.setVisibility(View.INVISIBLE);

            // When local search is hidden and the saved charset is 3, the app charset is reset to
            // 0.
            if(3 == ToolSave.getAppCharset(mContext)){
                VitApplication.setAppCharset(0);
            }
        }

        // Clicks on this page always pass 1 as the first argument; the adapter lambda below drops
        // the tile's own position in favour of it.
        btnSearch.setOnClickListener(v -> mListener.btnClick(1, EnumMain.LOCAL_SEARCH, R.string.vit_file_search));// Search button

        View btnStatus = findViewById(R.id.vit_main_menu_local);// Playback status button
        btnStatus.setOnClickListener(v -> mListener.btnClick(1, EnumMain.LOCAL_STATUS, R.string.vit_menu_local));// Click play status button

        // Initialize adapter
        mAdapter = new AdapterCarHomeLocal((index, main, title) -> mListener.btnClick(1, main, title));

        // Initialize list
        mRecycler = findViewById(R.id.vit_recycler);
        // Span matches the base class's configuration-change rule.
        int count = Tool.isLandscape(mContext) ? 5 : 3;
        mLayoutManager = new GridLayoutManager(mContext, count);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setData(list);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polls again on each resume so an SDB card inserted or removed while away is reflected.
        showSdb();
    }

    /**
     * Detect changes in SDB card on MU
     */
    public void showSdb() {
        if (! isDeviceMuSdb) {
            return;
        }

        // Cancelling the pending call means only the newest request's response updates the tile.
        if (mCallSdb != null) {
            mCallSdb.cancel();
        }

        mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout info) {
                // A response without SDB data counts as code 9, the value that removes the tile.
                int code = info.getSdb() == null ? 9 : info.getSdbCode();

                FragmentActivity activity = getActivity();
                // The code is forwarded only when the host is MainCarActivity; the tile is updated
                // either way.
                if (activity instanceof MainCarActivity) {
                    ((MainCarActivity) activity).setSdbCode(code);
                }
                showSdb(code);
            }

            // Disconnects and errors are ignored, so the tile keeps its last state.
            @Override
            public void onDisconnect(int code, String error, String errorShow) { }

            @Override
            public void onError(int code, String error) { }
        });
    }

    public void showSdb(int code) {
        EnumCar car = EnumCar.SDB;
        // Code 9 removes the SDB tile; any other code inserts it at the top. addItem ignores
        // duplicates, so repeated polls never stack tiles, and removing an absent tile does
        // nothing.
        if(9 == code){
            mAdapter.removeItem(car);
        } else {
            mAdapter.addItem(0, car);
        }
    }
}
