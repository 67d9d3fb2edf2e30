/*
 * Shows a grid of streaming service entries and a separate show button on a car home tab. Clicks
 * on the button or on a grid item are forwarded to the home listener. Each setStreamingShow
 * overload takes the device's streaming list and hands it to AdapterCarHomeStreaming. The
 * adapter's empty-or-not result then decides whether the show button is visible. initView must run
 * before addSony or either setStreamingShow, because they use mAdapter and mStreamingShowBtn,
 * which it creates.
 */
package com.melvinix.orbiter.vit.car.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.car.adapter.AdapterCarHomeStreaming;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.Set;

public class VitCarHomeStreamingFragment extends VitCarHomeBaseFragment {

    protected RecyclerView mRecycler ;
    protected SmartRefreshLayout mRefresh ;
    private AdapterCarHomeStreaming mAdapter ;
    private View mStreamingShowBtn ;
    private ArrayList<EnumStreaming> mStreamingShow ;

    /**
     * Hands the listener to setHomeListener before returning, so the click handlers that initView
     * wires to mListener have a target.
     */
    public static VitCarHomeStreamingFragment newInstance(ListenerCarHome listener) {
        VitCarHomeStreamingFragment fragment = new VitCarHomeStreamingFragment();
        fragment.setHomeListener(listener);
        return fragment ;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_car_fragment_home_streaming;
    }

    @Override
    protected void initView() {
        mStreamingShowBtn = findViewById(R.id.vit_main_menu_streaming_show) ;
        mStreamingShowBtn.setOnClickListener(view -> {
            // The button always reports position 0 and the STREAMING_SHOW target with the
            // streaming service settings title.
            mListener.btnClick(0, EnumMain.STREAMING_SHOW, R.string.vit_streaming_service_setting_vc_title) ;
        });

        // The adapter's position is dropped; every grid click is reported upward as position 0
        // with the adapter's own target and title.
        mAdapter = new AdapterCarHomeStreaming((position, main, titleRes) -> {
            mListener.btnClick(0,main,titleRes) ;
        });

        mRecycler = findViewById(R.id.vit_recycler) ;
        // Portrait gets 3 columns and landscape 5, so 7 entries in landscape fill one row of 5 and
        // a second row of 2.
        int count = 3 ;
        if (Tool.isLandscape(mContext)) {
            count = 5 ;
        }
        mLayoutManager = new GridLayoutManager(mContext,count);
        mRecycler.setLayoutManager(mLayoutManager) ;
        mRecycler.setAdapter(mAdapter);
        // getActivity returns null when the fragment is detached; instanceof is false for null, so
        // initMenuDevice is then skipped, as it is for any other host type.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainCarBaseActivity) {
            ((MainCarBaseActivity)activity).initMenuDevice();
        }

    }



    /**
     * Hides the show button without checking what the adapter now holds.
     */
    public void addSony() {
        mAdapter.addSony();
        mStreamingShowBtn.setVisibility(View.GONE);
    }

    public void setStreamingShow(InfoDevices device, Set<String> appPackages) {
        // With no device, neither the adapter nor the button is touched.
        if (device == null) return ;
        ArrayList<EnumStreaming> enumStreamings = device.getStreamingShow();
        boolean isEmpty = mAdapter.setData(enumStreamings,appPackages);
        // The button shows only when setData reports that nothing is left to display.
        mStreamingShowBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the saved device itself rather than taking one, and passes a single streaming entry to
     * setData instead of a package set; a missing saved device leaves the view unchanged.
     */
    public void setStreamingShow(EnumStreaming streamingShow) {
        InfoDevices device = ToolSave.getInfoDevice(mContext);
        if (device == null) return ;
        ArrayList<EnumStreaming> enumStreamings = device.getStreamingShow();
        boolean isEmpty = mAdapter.setData(enumStreamings,streamingShow) ;
        mStreamingShowBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
