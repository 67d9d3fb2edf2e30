/*
 * Builds a settings menu screen whose rows each open another screen through fragmentCallback,
 * always tagging the navigation with this class's TAG. Saved device info decides what is offered:
 * for Z1-series devices the network and time rows and their divider lines are hidden, and for
 * others that allow it a storage query runs and may reveal a format row. The view is inflated once
 * and kept in inflate, so initView and the storage query run only on the first onCreateView of an
 * instance. The pending storage request lives in mCallSdb so it can be cancelled when a new one
 * starts or when the fragment is destroyed.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.VitSdbFormatFragment;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.fragment.VitDisplayFragment;
import com.melvinix.orbiter.vit.fragment.VitNetworkFragment;
import com.melvinix.orbiter.vit.fragment.VitSettingsFragment;
import com.melvinix.orbiter.vit.fragment.time.VitTimeFragment;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;

import retrofit2.Call;

/**
 * 更多设置
 */
public class VitSettingsMoreFragment extends VitBaseFragment {
    private final String TAG = "VitSettingsMoreFragment";

    /**
     * Pending sdb storage request; each sdbStatus call replaces it, and onDestroy cancels it.
     */
    private Call<String> mCallSdb;

    private View mProgress;
    /**
     * Handed on to VitStreamingShowFragment when the streaming row is opened; may be null.
     */
    private ListenerVitItemClick<EnumStreaming> mListener;

    public void setListener(ListenerVitItemClick<EnumStreaming> listener) {
        this.mListener = listener;
    }

    /**
     * The listener is stored in a field, not in the arguments Bundle, so only this instance
     * carries it.
     */
    public static VitSettingsMoreFragment newInstance(ListenerVitItemClick<EnumStreaming> listener) {
        VitSettingsMoreFragment fragment = new VitSettingsMoreFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, so coming back from a child screen restores this
        // screen's title.
        if(null != fragmentCallback){
            fragmentCallback.setupTitle(R.string.vit_streaming_service_setting_more);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is returned as is, so listeners are not bound twice and
        // the storage query is not repeated.
        if(null == inflate){
            inflate = inflater.inflate(R.layout.vit_fragment_settings_more, container, false);
            initView();

            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    private void initView() {
        // Without saved info, an empty InfoDevices is used so the capability checks below still
        // run instead of failing on null.
        InfoDevices info = ToolSave.getInfoDevice(mContext);
        if(null == info){
            info = new InfoDevices();
        }

        // Read once here and captured by the network click listener, so later changes to saved
        // info do not change which network screen opens.
        boolean isApLink = info.supportWifi();

        mProgress = findViewById(R.id.vit_progress);

        // 设备设置
        findViewById(R.id.vit_main_menu_device).setOnClickListener(v ->{
            if(null != fragmentCallback){
                fragmentCallback.toFragment(new VitSettingsFragment(), TAG);
            }
        });

        // 流媒体服务显示
        findViewById(R.id.vit_main_menu_streaming_show).setOnClickListener(v ->{
            if(null != fragmentCallback){
                fragmentCallback.toFragment(VitStreamingShowFragment.newInstance(true, mListener), TAG);
            }
        });

        // 网络
        View menuNetwork = findViewById(R.id.vit_main_menu_network);
        menuNetwork.setOnClickListener(v ->{
            if(null != fragmentCallback){
                // Wi-Fi capable devices get the submenu with LAN, WLAN and hotspot rows; others go
                // straight to the LAN screen.
                if(isApLink){
                    fragmentCallback.toFragment(new VitSettingsNetworkFragment(), TAG);
                }else{
                    fragmentCallback.toFragment(new VitNetworkFragment(), TAG);
                }

            }
        });

        // 时区
        View menuTime = findViewById(R.id.vit_main_menu_time);
        menuTime.setOnClickListener(v ->{
            if(null != fragmentCallback){
                fragmentCallback.toFragment(new VitTimeFragment(), TAG);
            }
        });

        // 显示
        findViewById(R.id.vit_main_menu_display).setOnClickListener(v ->{
            if(null != fragmentCallback){
                fragmentCallback.toFragment(new VitDisplayFragment(), TAG);
            }
        });

        // Z1-series devices lose the network and time rows with their separator lines, and the sdb
        // check is skipped for them.
        boolean isZ1Series = info.isZ1Series();
        if(isZ1Series){
            menuNetwork.setVisibility(View.GONE);
            findViewById(R.id.vit_main_menu_network_line).setVisibility(View.GONE);
            menuTime.setVisibility(View.GONE);
            findViewById(R.id.vit_main_menu_time_line).setVisibility(View.GONE);
        }else{
            if (info.isMUCanShowSdb()) {
                // The spinner is shown before the request starts; the callback's onFinish hides
                // it.
                mProgress.setVisibility(View.VISIBLE);
                sdbStatus();
            }
        }
    }

    private void onPolicyClick(View v) {
        toWeb(getString(R.string.vit_splash_policy));
    }

    private void onContactClick(View view) {
        toWeb(getString(R.string.vit_about_contact_url));
    }

    private void onUserClick(View view) {
        toWeb(getString(R.string.vit_about_user_url));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any storage request still pending when the fragment is destroyed.
        if(null != mCallSdb){
            mCallSdb.cancel();
        }
    }

    // 存储设备状态
    private void sdbStatus() {
        // Cancelling the previous request before replacing it keeps at most one storage query
        // tracked.
        if(null != mCallSdb){
            mCallSdb.cancel();
        }
        mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout result) {
                // The format row is revealed only for sdb codes 0 or 3; with any other code, for
                // example 1, it stays hidden and gets no click listener.
                if(0 == result.getSdbCode() || 3 == result.getSdbCode()){
                    View sdbFormat =  findViewById(R.id.vit_sdb_format);
                    sdbFormat.setVisibility(View.VISIBLE);
                    sdbFormat.setOnClickListener(v ->{
                        if(null != fragmentCallback){
                            fragmentCallback.toFragment(new VitSdbFormatFragment(), TAG);
                        }
                    });
                    findViewById(R.id.vit_sdb_format_line).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFinish() {
                // Hides the spinner that was shown before the query started.
                mProgress.setVisibility(View.GONE);
            }
        });
    }
}
