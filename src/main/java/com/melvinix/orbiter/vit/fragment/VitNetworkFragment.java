/*
 * Loads a device's network settings into an editable form, lets the user switch between DHCP and
 * static addressing, and applies the change through a chain of requests. initData fills the form
 * from the server. The type popup flips isDhcp and locks or unlocks the address fields. btnApply
 * builds the request and hands it to toApply. If the device accepts, toTest checks the returned
 * address: on success it saves that IP and reconnects, and on failure toRecover restores the old
 * settings. The four Call fields hold the latest request of each kind so onStop can cancel them,
 * and setViewEnabled locks the controls while a request is running.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.ConnectionManager;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoNetwork;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonNetwork;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.VitProgressView;

import retrofit2.Call;

public class VitNetworkFragment extends VitBaseFragment {
    private SwipeRefreshLayout mSwipe;
    /**
     * Display labels for the two modes, read from resources in initView before any callback can
     * use them.
     */
    private String typeDhcp, typeStatic;
    /**
     * Holds the current mode. The server sets it in initData and the popup flips it. It decides
     * which apply request is built and whether the address fields can be edited.
     */
    private boolean isDhcp;
    private TextView mTypeText;
    private View mTypeIcon, mStatusLayout;
    private EditText mEditIp, mEditNetmask, mEditGateway, mEditDns;
    /**
     * Built on the first tap of the type label and reused on later taps.
     */
    private PopupWindow mTypePopup;
    private TextView popupText, mStatus;
    private TextView mBtn;
    /**
     * Each new request overwrites its field, so onStop cancels only the latest request of each
     * kind.
     */
    private Call<String> callData, callApply, callTest, callRecover;

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) fragmentCallback.setupTitle(getString(R.string.vit_menu_network), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, wired and loaded only while inflate is null, so later calls return
        // the cached view without fetching again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_network, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
            initData();
        }

        return inflate;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops pending callbacks from updating views after the fragment has
        // stopped.
        if (callData != null) callData.cancel();
        if (callApply != null) callApply.cancel();
        if (callTest != null) callTest.cancel();
        if (callRecover != null) callRecover.cancel();
    }

    /**
     * 加载机器网络数据
     */
    private void initData() {
        // Fetches the full network section. The same method serves the first load, the retry
        // button, pull-to-refresh and the reload after a successful IP change.
        callData = Http.getInfo("network", "all", new AppCallback<JsonNetwork>() {
            @Override
            public void onSuccess(JsonNetwork data) {
                InfoNetwork network = data.getNetwork();
                // A true type means DHCP, matching how isDhcp is used everywhere else.
                isDhcp = network.getType();
                mTypeText.setText(isDhcp ? typeDhcp : typeStatic);
                mEditIp.setText(network.getIp());
                mEditNetmask.setText(network.getNetmask());
                mEditGateway.setText(network.getGateway());
                mEditDns.setText(network.getDns());
                // Static mode allows editing, and DHCP locks the fields because the device assigns
                // the addresses.
                setEditEnabled(!isDhcp);
                mProgress.hideLayout();
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner after both success and failure.
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
            }

            @Override
            public void onError(int code, String msg) {
                // While the first-load progress view is still showing, the failure appears inside
                // it with its retry button. Otherwise, for example after a swipe refresh,
                // failedShow is used.
                if (mProgress.isShowProgress()) mProgress.showFailed(code, msg);
                else failedShow(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is handled the same way as any other error.
                onError(code, msg);
            }
        });
    }

    private void initView() {
        mProgress = (VitProgressView) findViewById(R.id.vit_progress);
        // The retry button on the failure view reloads the data.
        mProgress.setFailedBtnClickListener(v -> initData());
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(VitNetworkFragment.this::initData);

        typeDhcp = getString(R.string.vit_network_dhcp);
        typeStatic = getString(R.string.vit_network_static);
        mTypeText = inflate.findViewById(R.id.vit_network_type);
        mTypeText.setOnClickListener(this::btnType);
        mTypeIcon = inflate.findViewById(R.id.vit_network_type_icon);
        mEditIp = inflate.findViewById(R.id.vit_network_ip);
        mEditNetmask = inflate.findViewById(R.id.vit_network_netmask);
        mEditGateway = inflate.findViewById(R.id.vit_network_gateway);
        mEditDns = inflate.findViewById(R.id.vit_network_dns);
        // DNS is the last field, so its editor action hides the keyboard. Returning false leaves
        // the default action handling in place.
        mEditDns.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
        mStatusLayout = inflate.findViewById(R.id.vit_network_status_layout);
        mStatus = inflate.findViewById(R.id.vit_network_status);
        mBtn = inflate.findViewById(R.id.vit_network_btn);
        mBtn.setOnClickListener(v -> btnApply());
    }

    /**
     * 点击DHCP或静态IP及弹窗
     */
    private void btnType(View v) {
        if (mTypePopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.vit_popup_network, null);
            // The popup takes the width and height of the tapped label, so its single option lines
            // up under it.
            mTypePopup = new PopupWindow(v.getWidth(), v.getHeight());
            // Rotates the arrow icon back on dismiss, undoing the rotation started in
            // showTypePopup.
            mTypePopup.setOnDismissListener(() ->
                    mTypeIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90_back)));
            mTypePopup.setAnimationStyle(R.style.VitPopupByBottom);
            mTypePopup.setContentView(popupView);
            // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
            mTypePopup.setFocusable(true);
            mTypePopup.setOutsideTouchable(true);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vitGray);
            mTypePopup.setBackgroundDrawable(drawable);
            showTypePopup(v);
            popupText = popupView.findViewById(R.id.vit_popup_network_text);
            // The popup always offers the other mode. For example, with isDhcp true it shows the
            // static label.
            popupText.setText(isDhcp ? typeStatic : typeDhcp);
            // Choosing the option flips the mode, swaps both labels and updates whether the fields
            // can be edited.
            popupText.setOnClickListener(v1 -> {
                mTypePopup.dismiss();
                isDhcp = !isDhcp;
                mTypeText.setText(isDhcp ? typeDhcp : typeStatic);
                popupText.setText(isDhcp ? typeStatic : typeDhcp);
                setEditEnabled(!isDhcp);
            });
        } else {
            showTypePopup(v);
            // The label is refreshed on each show because a reload may have changed isDhcp since
            // the popup was built.
            popupText.setText(isDhcp ? typeStatic : typeDhcp);
        }
    }

    private void showTypePopup(View v) {
        mTypePopup.showAsDropDown(v);
        mTypeIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90));
    }

    /**
     * 点击应用按钮
     */
    private void btnApply() {
        AppMap map = new AppMap();
        // DHCP sends only the command and no addresses.
        if (isDhcp) {
            map.put("network_manage", "set_dhcp");
            toApply(map, true);
        } else {
            map.put("network_manage", "set_static");
            String ip = mEditIp.getText().toString().trim().replace(" ", "");
            // Fields are checked in the order ip, netmask, gateway, dns. The first empty one shows
            // its code (100, 200, 300 or 400) and returns before any request is sent.
            if (TextUtils.isEmpty(ip)) {
                errorDialog(getErrorString(100));
                return;
            }
            map.put("ip", ip);

            String netmask = mEditNetmask.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(netmask)) {
                errorDialog(getErrorString(200));
                return;
            }
            map.put("netmask", netmask);

            String gateway = mEditGateway.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(gateway)) {
                errorDialog(getErrorString(300));
                return;
            }
            map.put("gateway", gateway);

            String dns = mEditDns.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(dns)) {
                errorDialog(getErrorString(400));
                return;
            }
            map.put("dns", dns);
            toApply(map, false);
        }
    }

    private void errorDialog(String text) {
        // The dialog cannot be closed with the back key or a touch outside; only its button closes
        // it.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window's size, background and content are set after show, so the layout replaces the
        // dialog's default content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_error);
        window.setGravity(Gravity.CENTER);
        TextView mTitle = window.findViewById(R.id.vit_dialog_error_title);
        // The title is always the same string, even when toTest uses this dialog to report
        // success.
        mTitle.setText(R.string.vit_network_status1);
        TextView mError = window.findViewById(R.id.vit_dialog_error_text);
        mError.setText(text);
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
    }

    /**
     * 验证并开始应用
     */
    private void toApply(AppMap map, boolean isDHCP) {
        callApply = Http.getInfoLong(map, false, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage data) {
                int status = data.getStatus();
                String message = data.getMessage();
                // Status 0 means the device accepted the settings, and the message then carries
                // the new IP that toTest checks.
                if (status == 0) {
                    mStatus.setText(R.string.vit_network_testing);
                    toTest(message);
                } else {
                    mStatusLayout.setVisibility(View.GONE);
                    // Status 88 puts the device's message text straight into its dedicated error
                    // string.
                    if (88 == status) {
                        errorDialog(String.format(getString(R.string.vit_network_error88), message));
                    } else {
                        // Otherwise the message is parsed as an error code. Code 609 becomes 6090
                        // only in DHCP mode, to pick the DHCP wording. For example, message "609"
                        // with isDHCP true gives getErrorString(6090).
                        int code = Tool.getInt(message);
                        errorDialog(getErrorString(609 == code && isDHCP ? 6090 : code));
                    }
                    setViewEnabled(true);
                }
            }

            @Override
            public void onStart() {
                // Before the request goes out, the status row shows "applying" and the controls
                // are locked until a callback unlocks them.
                mStatus.setText(R.string.vit_network_applying);
                mStatusLayout.setVisibility(View.VISIBLE);
                setViewEnabled(false);
            }

            @Override
            public void onError(int code, String msg) {
                // The default error handling runs first, then the controls are unlocked so the
                // user can retry.
                super.onError(code, msg);
                setViewEnabled(true);
            }
        });
    }

    private void setViewEnabled(boolean enable) {
        mTypeText.setEnabled(enable);
        // The fields are re-enabled only in static mode, so unlocking after a DHCP apply keeps
        // them locked.
        if (!isDhcp) setEditEnabled(enable);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // a request runs.
        mBtn.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    private void setEditEnabled(boolean enable) {
        mEditIp.setEnabled(enable);
        mEditNetmask.setEnabled(enable);
        mEditGateway.setEnabled(enable);
        mEditDns.setEnabled(enable);
    }

    /**
     * 获取错误码对应的提示文字
     */
    private String getErrorString(int status) {
        // Maps device or validation codes to message text, inserting the code into the string.
        // Codes 101 and 102 share a message, as do 501 to 505. Code 509 takes no argument. Codes
        // 609 and 6090 insert 99 instead of the code. Any other code, such as 777, gets the
        // generic text with 777 inserted.
        switch (status) {
            case 100:
                return String.format(getString(R.string.vit_network_error100), status);
            case 101:
            case 102:
                return String.format(getString(R.string.vit_network_error101), status);
            case 103:
                return String.format(getString(R.string.vit_network_error103), status);
            case 104:
                return String.format(getString(R.string.vit_network_error104), status);
            case 200:
                return String.format(getString(R.string.vit_network_error200), status);
            case 201:
                return String.format(getString(R.string.vit_network_error201), status);
            case 202:
                return String.format(getString(R.string.vit_network_error202), status);
            case 300:
                return String.format(getString(R.string.vit_network_error300), status);
            case 301:
                return String.format(getString(R.string.vit_network_error301), status);
            case 400:
                return String.format(getString(R.string.vit_network_error400), status);
            case 401:
                return String.format(getString(R.string.vit_network_error401), status);
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
                return String.format(getString(R.string.vit_network_error501), status);
            case 601:
                return String.format(getString(R.string.vit_network_error601), status);
            case 602:
                return String.format(getString(R.string.vit_network_error602), status);
            case 603:
                return String.format(getString(R.string.vit_network_error603), status);
            case 609:
                return String.format(getString(R.string.vit_network_error609), 99);
            case 6090:
                return String.format(getString(R.string.vit_network_error6090), 99);
            case 509:
                return getString(R.string.vit_network_error509);
            default:
                return String.format(getString(R.string.vit_network_error0), status);
        }
    }

    /**
     * 验证新IP是否可用，失败将恢复之前IP
     */
    private void toTest(String newIp) {
        // Checks whether the device answers at the new IP returned by the apply request.
        callTest = Http.toTestNewIp(newIp, true, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage data) {
                if (data.getStatus() == 0) {
                    // Updates the saved device with the new IP so later connections use it. This
                    // is skipped when no device is saved.
                    InfoDevices oldDevice = ToolSave.getInfoDevice(mContext);
                    if (oldDevice != null) {
                        oldDevice.setIp(newIp);
                        ToolSave.putInfoDevice(oldDevice);
                    }
                    // Reloads the settings and reconnects the player service now that the device
                    // has moved to the new address.
                    initData();
                    ConnectionManager.getInstance(mContext).connectProfile(null, mContext);
                    // The error dialog is reused here to show the success text.
                    errorDialog(getString(R.string.vit_network_success));
                    mStatusLayout.setVisibility(View.GONE);
                    setViewEnabled(true);
                } else {
                    // A non-zero test status counts as failure and triggers the restore.
                    toRecover();
                }
            }

            @Override
            public void onError(int code, String message) {
                L.e(code + "++网络测试结果++" + message);
                // Shows the failure state before asking the device to restore its previous
                // settings.
                mStatus.setText(R.string.vit_network_failed);
                toRecover();
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                onError(code, msg);
            }
        });
    }

    /**
     * 恢复之前IP
     */
    private void toRecover() {
        // Asks the device to restore its previous network settings. The result body is ignored;
        // onFinish unlocks the controls whether the restore succeeds or fails.
        callRecover = Http.getInfo("network_manage", "set_recover", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage data) {
            }

            @Override
            public void onFinish() {
                setViewEnabled(true);
            }
        });
    }
}
