/*
 * Settings pages built on this class send one device setting change, or a reset to defaults, and
 * show the progress of that request on the control that was tapped. The view tree is inflated
 * once. Pull-to-refresh, the error label and the progress view's retry button are all wired to the
 * subclass's initData before initView runs. Request failures are shown either in the progress view
 * or in a label that hides itself after a delay. Both request paths pick "usb_set" or "dac_set"
 * from the runtime subclass, send the request with Http.getInfoLong, and restore the control's
 * original text after a failure.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.listener.ListenerItemClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.view.VitProgressView;

import java.util.List;

public abstract class VitSettingsChildFragment extends VitBaseFragment {

    // 页面是否可见
    protected boolean isShow;
    // 是否已开始加载数据
    protected boolean loadData;
    // 显示网络错误状态
    protected TextView mDataStatus;
    // 下拉刷新
    protected SwipeRefreshLayout mSwipe;

    /**
     * Kept as one shared instance so removeCallbacks can cancel an earlier pending hide before a
     * new one is posted. Without this, an older timer could hide a newer error early.
     */
    protected Runnable runnableStatus;

    protected final String COMMAND_DSD_PLAYBACK = "dsd_playback";
    protected final String COMMAND_SAMPLE_RATE = "sample_rate";
    protected final String COMMAND_BIT_RATE = "bit_rate";
    protected final String COMMAND_DSD_FORMAT = "dsd_format";
    protected final String COMMAND_VOLUME_CONTROL = "volume_control";
    protected final String COMMAND_ROON_SOFTWARE = "roon_software";
    protected final String COMMAND_MAQ_SUPPORT = "maq_support";

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * fragment, and the delayed label hide runs on that thread.
     */
    protected Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建Fragment视图
        if (inflate == null) {
            // Inflation happens only while inflate is null, so a fragment whose view is recreated
            // returns the same cached tree and initView runs just once.
            inflate = inflater.inflate(initLayoutId(), container,false);
            // If a layout lacks one of these views, the call on it throws. The catch then skips
            // the rest of the wiring, leaving later fields null, but still lets initView run.
            try {
                // 初始化下拉刷新
                mSwipe = inflate.findViewById(R.id.vit_swipe);
                mSwipe.setColorSchemeResources(R.color.colorAccent);
                mSwipe.setOnRefreshListener(this::initData);
                // 初始化网络错误
                mDataStatus = (TextView) findViewById(R.id.vit_settings_status);
                // Tapping the error label hides it, cancels its pending auto-hide, and retries the
                // load straight away.
                mDataStatus.setOnClickListener(v -> {
                    mDataStatus.setVisibility(View.INVISIBLE);
                    handler.removeCallbacks(runnableStatus);
                    initData();
                });
                runnableStatus = () -> mDataStatus.setVisibility(View.INVISIBLE);
                // 初始化进度条
                mProgress = (VitProgressView) findViewById(R.id.vit_progress);
                if (mProgress != null) {
                    mProgress.setFailedBtnClickListener(v -> initData());
                }
            } catch (Exception ignored) {

            }

            initView();
        }

        return inflate;
    }

    // 初始化
    protected abstract void initView();
    // 加载数据
    protected abstract void initData();
    // 获取布局ID
    protected abstract int initLayoutId();

    /**
     * The loadData flag makes only the first selection of the page start a load. Refresh and retry
     * actions call initData directly and so are not limited by this flag.
     */
    protected void pageSelected() {
        if (loadData) return;
        loadData = true;
        initData();
    }

    protected void changeShow(boolean isShow) {
        this.isShow = isShow;
    }

    protected void parentOnDestroyView() {

    }

    /**
     * Errors go to the progress view only while it exists and is still showing progress, which
     * gives it its own failed state and retry button. Otherwise the label shows the formatted
     * code, for example 404, and hides 3000 ms later, or later still if another error resets the
     * timer.
     */
    protected void showErrorView(int errorCode, String msg) {
        if (mProgress != null && mProgress.isShowProgress()) {
            mProgress.showFailed(errorCode, msg);
        } else {
            if (mDataStatus != null) {
                String status = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, errorCode);
                mDataStatus.setText(status);
                mDataStatus.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnableStatus);
                handler.postDelayed(runnableStatus, 3000);
            }
        }
    }

    protected void showSettingDialog(View view, List<String> values, ListenerItemClick listener) {
        View inflate = getLayoutInflater().inflate(R.layout.vit_popup_settings_dac, null);

        // The popup is as wide as the anchor and as tall as one anchor height per value, so a 48
        // px anchor with 4 values gives 192 px.
        PopupWindow popupWindow = new PopupWindow(view.getWidth(), view.getHeight() * values.size());
        popupWindow.setContentView(inflate);
        popupWindow.setFocusable(true);
        // Together with focus and a background drawable, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.vitTran));
        popupWindow.showAsDropDown(view);

        RecyclerView recyclerView = inflate.findViewById(R.id.vit_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A chosen row closes the popup first and then reports its index to the caller's listener.
        recyclerView.setAdapter(new AdapterSettingsDac(values, position -> {
            popupWindow.dismiss();
            listener.itemClick(position);
        }));
    }

    public interface oSubmitListener {
        void success();
    }

    /**
     * Same request with no callback after success.
     */
    protected void toSubmit(TextView view, String key, String value, String textValue) {
       toSubmit(view, key, value, textValue, null);
    }

    protected void toSubmit(TextView view, String key, String value, String textValue, oSubmitListener submitListener) {
        String device;
        // The device section comes from the runtime subclass type: the USB fragment uses "usb_set"
        // and every other subclass uses "dac_set".
        if (this instanceof VitSettingsUsbFragment) {
            device = "usb_set";
        } else {
            device = "dac_set";
        }

        AppMap appMap = new AppMap();
        appMap.put("device_manage", device);
        appMap.put(key, value);

        Http.getInfoLong(appMap, new AppCallback<JsonManage>() {
            // 提交前显示的文本
            private CharSequence text;

            @Override
            public void onStart() {
                text = view.getText();
                // The view stays disabled while the request is in flight, so it cannot be
                // submitted again in that time.
                view.setEnabled(false);
                view.setText(R.string.vit_settings_dac_ing);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
            }

            @Override
            public void onSuccess(JsonManage jsonManage) {
                // 提交成功
                int status = jsonManage.getStatus();
                // Only status 0 counts as success. The view then shows the readable textValue, and
                // its tag stores the raw value that was sent.
                if (status == 0) {
                    view.setText(textValue);
                    view.setTag(value);
                    view.setEnabled(true);
                    if (submitListener != null) {
                        submitListener.success();
                    }
                } else {
                    // For a nonzero status, the message is parsed as a number. A nonzero result
                    // becomes the shown code; otherwise the status itself is used. For example,
                    // status 1 with message "12" reports 12.
                    int code = Tool.getInt(jsonManage.getMessage());
                    if (code != 0) {
                        onError(code, null);
                    } else {
                        onError(status, null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // 提交失败
                int eCode = Tool.getInt(errorMsg);
                // A nonzero number parsed from errorMsg takes priority over errorCode.
                int code = eCode != 0 ? eCode : errorCode;
                String failedText = Tool.stringFormatInt(mContext, R.string.vit_settings_dac_failed, code);
                view.setText(failedText);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                // After 1.5 s the saved text, the normal colour and the enabled state are
                // restored.
                view.postDelayed(() -> {
                    view.setText(text);
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
                    view.setEnabled(true);
                }, 1500);
            }
        });
    }

    /**
     * Sends default=yes for the device section, and disables the output label and every view in
     * views until the request ends.
     */
    protected void toDefault(TextView mOutput, View[] views) {
        String device;
        if (this instanceof VitSettingsUsbFragment) {
            device = "usb_set";
        } else {
            device = "dac_set";
        }

        AppMap appMap = new AppMap();
        appMap.put("device_manage", device);
        appMap.put("default", "yes");
        Http.getInfoLong(appMap, new AppCallback<JsonManage>() {
            private CharSequence text;

            @Override
            public void onStart() {
                text = mOutput.getText();
                mOutput.setEnabled(false);
                mOutput.setText(R.string.vit_settings_dac_ing);
                mOutput.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
                for (View view : views) {
                    view.setEnabled(false);
                }
            }

            @Override
            public void onSuccess(JsonManage jsonManage) {
                // 提交数据完毕 开始请求刷新
                int status = jsonManage.getStatus();
                if (status == 0) {
                    // After a successful reset the page reloads its values through initData, then
                    // restores the label and re-enables all the controls.
                    initData();
                    mOutput.setText(text);
                    mOutput.setEnabled(true);
                    for (View view : views) {
                        view.setEnabled(true);
                    }
                } else {
                    // Unlike toSubmit, the message is not parsed here, so the status is passed
                    // straight through as the code.
                    onError(status, null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // 提交失败
                String failedText = Tool.stringFormatInt(mContext, R.string.vit_settings_dac_failed, errorCode);
                mOutput.setText(failedText);
                mOutput.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                // The label and all the controls stay locked for 1.5 s so the failure text can be
                // read.
                mOutput.postDelayed(() -> {
                    mOutput.setText(text);
                    mOutput.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
                    mOutput.setEnabled(true);
                    for (View view : views) {
                        view.setEnabled(true);
                    }
                }, 1500);
            }
        });
    }
}
