/*
 * Shows the Wi-Fi networks that a device at mIP reports, lets the user join one (optionally with
 * static addressing), and lets the user view or switch the current network between DHCP and static
 * addressing. onCreate resolves the device address, and onCreateView inflates the view once and
 * starts initData. initData polls the device's "wifi_scan" and reschedules itself on the shared
 * handler. Adapter clicks open either the status dialog or the connect dialog; the connect and
 * static dialogs collect parameters for toConnect, which sends "wifi_connect" and then schedules
 * work on the host activity. The polling loop reads dialogConnect, dialogConnectStatic and
 * mConnectSsid to notice when the device has joined the requested SSID, and onDestroyView clears
 * every pending handler task.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.GenericActivity;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.activity.VitWifiApActivity;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.adapter.device.AdapterWifiAp;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoWifi;
import com.melvinix.orbiter.vit.json.JsonBase;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonWifi;
import com.melvinix.orbiter.vit.json.JsonWifiCurrent;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.VitProgressView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The host activity is checked by type in changeWifi, setFirmwareReboot, finishConnecting and
 * socketStart; with any other host those calls do nothing.
 */
public class VitWifiBaseFragment extends VitBaseFragment {
    /**
     * Argument key for the device address; onCreate reads it together with ARG_MAC.
     */
    public static final String ARG_IP = "ARG_IP";
    public static final String ARG_MAC = "ARG_MAC";
    private AdapterWifiAp mAdapter;
    /**
     * Created with the looper of the thread that builds the fragment. Every delayed task in this
     * class goes through it (refresh, heartbeat and the post-connect steps), so onDestroyView can
     * drop them all at once.
     */
    private final Handler handler = new Handler();
    /**
     * The scan loop's re-entry point. initData removes it before it posts it again, so at most one
     * refresh is ever pending.
     */
    private final Runnable runnableRefresh = this::initData;
    private SwipeRefreshLayout mSwipe;
    private String mIP;
    private String mMac;
    /**
     * Connect dialog that is open, or null. initData postpones scans while it shows, and the scan
     * result closes it once the device reports mConnectSsid as connected.
     */
    private Dialog dialogConnect;
    private Dialog dialogConnectStatic;
    private TextView mConnectStaticTextError;
    /**
     * SSID of the last connect request. A scan result is compared with it without regard to case,
     * and it is cleared only when the connect dialog is closed by that match.
     */
    private String mConnectSsid;
    /**
     * Call handles kept so that a newer request or onDestroy can cancel them.
     */
    private Call<String> callData;
    private Call<String> callApply;
    private Call<String> callHeart;
    private boolean isInAp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // inflate is kept across view recreation, so initView and initData run only the first
        // time. A view rebuilt after onDestroyView is reused, but its polling loop is not
        // restarted here.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_wifi, container, false);
            initView();
            initData();
        }
        return inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mIP and mMac stay null. If either argument is empty, both are
        // replaced from the saved device; if nothing is saved, the argument values are kept as
        // they are.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mIP = bundle.getString(ARG_IP);
            mMac = bundle.getString(ARG_MAC);
            if (TextUtils.isEmpty(mIP) || TextUtils.isEmpty(mMac)) {
                InfoDevices infoDevices = ToolSave.getInfoDevice();
                if (null == infoDevices) return;
                mIP = infoDevices.getIp();
                mMac = infoDevices.getMac();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending refresh and heartbeat, and the in-flight scan, apply and heartbeat
        // calls, so no callback touches views after destruction.
        handler.removeCallbacks(runnableRefresh);
        if (null != callData) callData.cancel();
        if (null != callApply) callApply.cancel();

        handler.removeCallbacks(mHeartbeatRunnable);
        if (null != callHeart) callHeart.cancel();
    }

    /**
     * mProgress is an inherited field. The retry button and pull-to-refresh both re-enter
     * initData, which cancels any scan in flight before it starts a new one.
     */
    protected void initView() {
        mProgress = (VitProgressView) findViewById(R.id.vit_progress);
        mProgress.setFailedBtnClickListener((view) -> initData());
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);

        mAdapter = new AdapterWifiAp(true, (position, infoWifi) -> {
            // The adapter reports position -1 for the current-network row, which opens the
            // addressing status dialog. Every other position opens the connect dialog for that
            // network.
            if (-1 == position) {
                showCurrentStatus(infoWifi);
            } else {
                showConnectDialog(infoWifi);
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }


    protected void initData() {
        initData(null);
    }

    /**
     * One step of the scan polling loop; it is started from onCreateView, swipe, retry, dialog
     * cancel listeners and its own delayed post.
     */
    protected void initData(String ssid) {
        // Removing the runnable first keeps manual triggers from stacking a second delayed refresh
        // on top of the scheduled one.
        handler.removeCallbacks(runnableRefresh);
        // While the connect dialog shows, no scan is sent; the check is retried every 1000 ms
        // until the dialog closes.
        if (null != dialogConnect && dialogConnect.isShowing()) {
            handler.postDelayed(runnableRefresh, 1000);
            return;
        }

        // Only the newest scan may update the adapter, so an older request in flight is cancelled.
        if (null != callData) callData.cancel();
        callData = Http.getWifiInfo(mIP, "wifi_scan", null, new AppCallback<JsonWifi>() {
            @Override
            public void onSuccess(JsonWifi jsonWifi) {
                mAdapter.setData(jsonWifi);
                mProgress.hideLayout();
                // Next poll delay: 1000 ms while a connect request is pending and a connect or
                // static dialog shows, 2000 ms when the scan came back empty, otherwise 5000 ms.
                int millis = 5000;
                if (!TextUtils.isEmpty(mConnectSsid) && (
                        (null != dialogConnectStatic && dialogConnectStatic.isShowing())
                                || (null != dialogConnect && dialogConnect.isShowing()))) {
                    InfoWifi connected = jsonWifi.getConnected();
                    // A match closes the static dialog first, then the connect dialog. Only the
                    // connect-dialog branch clears mConnectSsid and stops the heartbeat, so a
                    // static dialog alone leaves them set.
                    if (mConnectSsid.equalsIgnoreCase(connected.getSsid())) {
                        if (null != dialogConnectStatic) {
                            dialogConnectStatic.cancel();
                            dialogConnectStatic = null;
                        }
                        if (null != dialogConnect) {
                            dialogConnect.cancel();
                            dialogConnect = null;
                            mConnectSsid = null;

                            handler.removeCallbacks(mHeartbeatRunnable);
                            if (null != callHeart) callHeart.cancel();
                        }
                    }
                    millis = 1000;
                } else if (jsonWifi.isEmpty()) {
                    millis = 2000;
                }
                handler.postDelayed(runnableRefresh, millis);
            }

            @Override
            public void onError(int code, String msg) {
                // A failure is shown only while the progress view is still in its first-load
                // state. No refresh is posted on error or disconnect, so polling resumes only when
                // initData is called again. Exceptions raised while updating views are ignored.
                try {
                    if (mProgress.isShowProgress()) {
                        mProgress.showFailed(code, msg);
                    } else if (null != dialogConnect) {
                        dialogConnect.isShowing();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                try {
                    if (mProgress.isShowProgress()) {
                        mProgress.showFailed(code, msg);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner once the request ends, whatever the outcome.
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
            }
        });
    }


    /**
     * With null it builds an "add network" form with an editable SSID and a security chooser that
     * defaults to tag "4". Otherwise the SSID is fixed and the tag comes from the network's akm.
     * views holds the controls that are locked while a connect request runs.
     */
    private void showConnectDialog(InfoWifi infoWifi) {
        dialogConnect = new VolumeDialog(mContext);
        // Cancelling restarts the scan loop that initData postponed while this dialog showed.
        dialogConnect.setOnCancelListener(dialog -> initData());
        dialogConnect.show();
        Window window = dialogConnect.getWindow();
        // Without a window there is nothing to lay out; the cancel also fires the listener above
        // and so restarts scanning.
        if (null == window) {
            dialogConnect.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_wifi_connect);
        window.setGravity(Gravity.CENTER);

        TextView textTitle = window.findViewById(R.id.vit_dialog_settings_title);
        EditText editTitle = window.findViewById(R.id.vit_dialog_title);
        TextView textSecurity = window.findViewById(R.id.vit_dialog_security);
        View viewSecurityIcon = window.findViewById(R.id.vit_dialog_security_icon);
        EditText editPassword = window.findViewById(R.id.vit_dialog_password);
        ImageView imagePassword = window.findViewById(R.id.vit_dialog_password_hide);
        TextView textStatic = window.findViewById(R.id.vit_wlan_dialog_static);
        TextView textNotic = window.findViewById(R.id.vit_wlan_dialog_notic);
        View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);


        View[] views;
        if (null == infoWifi) {
            textTitle.setText(R.string.vit_wlan_add);

            window.findViewById(R.id.vit_dialog_title_hint).setVisibility(View.VISIBLE);
            editTitle.setVisibility(View.VISIBLE);
            editTitle.setEnabled(true);

            window.findViewById(R.id.vit_dialog_security_hint).setVisibility(View.VISIBLE);
            window.findViewById(R.id.vit_dialog_security_layout).setVisibility(View.VISIBLE);

            // The tag is the security value sent as "akm"; "4" matches the fallback in the OK
            // handler.
            textSecurity.setTag("4");
            views = new View[]{editTitle, textSecurity, editPassword, imagePassword, textStatic, textNotic, btnOk};
        } else {
            Boolean aBoolean = infoWifi.isLock();
            String ssid = infoWifi.getSsid();

            textTitle.setText(ssid);

            window.findViewById(R.id.vit_dialog_title_hint).setVisibility(View.GONE);
            editTitle.setVisibility(View.GONE);
            editTitle.setEnabled(false);
            // The hidden, disabled SSID field still carries the name because the OK handler reads
            // it from here. Being disabled skips the empty-name check.
            editTitle.setText(ssid);

            window.findViewById(R.id.vit_dialog_security_hint).setVisibility(View.GONE);
            window.findViewById(R.id.vit_dialog_security_layout).setVisibility(View.GONE);
            textSecurity.setTag(infoWifi.getAkmStr());

            // For an open network the password controls are disabled, so the OK handler skips the
            // length check. "pwd" is still sent unless the tag is "0".
            if (!aBoolean) {
                editPassword.setEnabled(false);
                imagePassword.setEnabled(false);
                views = new View[]{textStatic, textNotic, btnOk};
            } else {
                views = new View[]{editPassword, imagePassword, textStatic, textNotic, btnOk};
            }
        }

        // Choosing an option updates the label and tag and enables the password controls only when
        // the tag is not "0". Switching to "0" also clears any password error.
        textSecurity.setOnClickListener(view -> {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.vit_wlan_dialog_security0));
            list.add(getString(R.string.vit_wlan_dialog_security2));
            list.add(getString(R.string.vit_wlan_dialog_security4));
            list.add(getString(R.string.vit_wlan_dialog_security5));

            btnSecurity(view, viewSecurityIcon, (securityTag, isEnabled, str) -> {
                textSecurity.setText(str);
                textSecurity.setTag(securityTag);

                editPassword.setEnabled(isEnabled);
                imagePassword.setEnabled(isEnabled);
                if (!isEnabled) editPassword.setError(null);
            });
        });

        // Starts masked. The eye icon's selected state tracks plain-text mode, and the cursor is
        // moved to the end after each switch.
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imagePassword.setOnClickListener(view -> {
            if (view.isSelected()) {
                view.setSelected(false);
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imagePassword.setImageResource(R.mipmap.vit_password_hide);
            } else {
                view.setSelected(true);
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imagePassword.setImageResource(R.mipmap.vit_password_show);
            }
            editPassword.setSelection(editPassword.getText().length());
        });

        TextView textError = window.findViewById(R.id.vit_dialog_settings_name_error);
        // The keyboard's Done action submits like the OK button; returning false leaves the
        // default editor handling in place.
        editPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) btnOk.performClick();
            return false;
        });
        // setFlags replaces the paint's flags, so underline is the only one left set.
        textStatic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The static dialog receives this dialog's fields so that its edits are written back here.
        textStatic.setOnClickListener(v -> showStaticDialog(editTitle, editPassword, imagePassword, textSecurity));
        textNotic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textNotic.setOnClickListener(v -> showNoticDialog());
        btnCancel.setOnClickListener(v -> dialogConnect.cancel());
        // The SSID is required only while editable, and the trimmed password must be at least 8
        // characters when enabled and security is not "0". For example, "abc1234" (7) is rejected
        // and focus moves to the password field.
        btnOk.setOnClickListener(v -> {
            String title = editTitle.getText().toString().trim();
            if (editTitle.isEnabled() && TextUtils.isEmpty(title)) {
                editTitle.setError(getString(R.string.vit_wlan_connect_error_title));
                editTitle.requestFocus();
                return;
            }
            editTitle.setError(null);

            AppMap params = new AppMap();
            params.put("ssid", title);

            // With no String tag, security falls back to "4" and "akm" is left out of the request.
            String security = "4";
            Object tag = textSecurity.getTag();
            if (tag instanceof String) {
                security = (String) tag;
                params.put("akm", security);
            }

            View[] offLayouts = null;
            // Open security ("0") sends no "pwd" and marks the password controls as views to keep
            // disabled.
            if (TextUtils.equals("0", security)) {
                offLayouts = new View[]{editPassword, imagePassword};
            } else {
                String password = editPassword.getText().toString().trim();
                if (editPassword.isEnabled() && (TextUtils.isEmpty(password) || password.length() < 8)) {
                    editPassword.setError(getString(R.string.vit_wlan_connect_error_password));
                    editPassword.requestFocus();
                    return;
                }
                editPassword.setError(null);
                params.put("pwd", password);
            }

            // null for the dialog makes toConnect lock dialogConnect itself.
            toConnect(views, textError, params, null, offLayouts);
        });

        // The focus target (SSID in add mode, password otherwise) goes to inputShow after 100 ms,
        // once the dialog content is set.
        editPassword.postDelayed(() -> inputShow(null == infoWifi ? editTitle : editPassword), 100);
    }

    /**
     * Drops a four-entry chooser below the anchor after hiding input. Positions map 0→"0", 1→"2",
     * 2→"4", 3→"5", and the enable flag is false only for "0". The icon rotates on open and
     * rotates back on dismiss.
     */
    private void btnSecurity(View v, View icon, ListenerSecurity listener) {
        inputHide();

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.vit_wlan_dialog_security0));
        list.add(getString(R.string.vit_wlan_dialog_security2));
        list.add(getString(R.string.vit_wlan_dialog_security4));
        list.add(getString(R.string.vit_wlan_dialog_security5));

        @SuppressLint("InflateParams")
        View popView = getLayoutInflater().inflate(R.layout.vit_popup_settings_dac, null);
        int dp30 = ToolSize.getSize(30);
        // Same width as the anchor, and 30 dp per entry in height: four entries give 120 dp as
        // converted by ToolSize.
        PopupWindow mPop = new PopupWindow(v.getWidth(), dp30 * list.size());
        mPop.setOnDismissListener(() -> icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90_back)));
        mPop.setContentView(popView);
        // Focusable and outside-touchable with a background set, so a tap outside dismisses it,
        // which older Android versions require a background for.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vitTran);
        mPop.setBackgroundDrawable(drawable);
        mPop.showAsDropDown(v);
        icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90));

        RecyclerView recycler = popView.findViewById(R.id.vit_popup_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(new AdapterSettingsDac(list, position -> {
            mPop.dismiss();
            // Starts as "0", so position 0 (and any position beyond 3) maps to open security.
            String securityTag = "0";
            if (1 == position) {
                securityTag = "2";
            } else if (2 == position) {
                securityTag = "4";
            } else if (3 == position) {
                securityTag = "5";
            }
            listener.security(securityTag, !TextUtils.equals("0", securityTag), list.get(position));
        }));
    }

    /**
     * Second dialog that mirrors the connect dialog's SSID, security and password and adds IP,
     * mask, gateway and DNS fields. Text watchers and the security callback write changes back
     * into the connect dialog's fields, so both stay in step. OK sends the same "wifi_connect"
     * with the four address values and locks this dialog.
     */
    private void showStaticDialog(EditText editTitleLast, EditText editPasswordLast, ImageView passwordHideLast, TextView securityLast) {
        dialogConnectStatic = new VolumeDialog(mContext);
        dialogConnectStatic.setOnCancelListener(dialog -> initData());
        dialogConnectStatic.show();
        Window window = dialogConnectStatic.getWindow();
        if (null == window) {
            dialogConnectStatic.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_wifi_static);
        window.setGravity(Gravity.CENTER);

        EditText editTitle = window.findViewById(R.id.vit_dialog_title);
        TextView textSecurity = window.findViewById(R.id.vit_dialog_security);
        View viewSecurityIcon = window.findViewById(R.id.vit_dialog_security_icon);
        EditText editPassword = window.findViewById(R.id.vit_dialog_password);
        ImageView imagePassword = window.findViewById(R.id.vit_dialog_password_hide);
        EditText editIP = window.findViewById(R.id.vit_network_ip);
        EditText editNetMask = window.findViewById(R.id.vit_network_netmask);
        EditText editGateway = window.findViewById(R.id.vit_network_gateway);
        EditText editDNS = window.findViewById(R.id.vit_network_dns);
        View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);


        // 是否编辑SSID、密码
        boolean isEditTitle = editTitleLast.isEnabled();
        boolean isEditPass = editPasswordLast.isEnabled();

        // Which controls get locked during the request depends on what was editable. A known
        // secured network (fixed SSID, password enabled) takes the third branch.
        View[] views;
        if (isEditTitle && isEditPass) {
            views = new View[]{editTitle, textSecurity, editPassword, imagePassword, editIP, editNetMask, editGateway, editDNS, btnOk};
        } else if (isEditTitle) {
            views = new View[]{editTitle, textSecurity, editIP, editNetMask, editGateway, editDNS, btnOk};
        } else if (isEditPass) {
            views = new View[]{editPassword, imagePassword, editIP, editNetMask, editGateway, editDNS, btnOk};
        } else {
            views = new View[]{editIP, editNetMask, editGateway, editDNS, btnOk};
        }

        // copy SSID
        Editable editableTitle = editTitleLast.getText();
        editTitle.setText(editableTitle);
        // An editable SSID gets the input styling and shows the security row, and every change is
        // copied back to editTitleLast.
        if (isEditTitle) {
            // 如果可编辑
            editTitle.setBackgroundResource(R.drawable.vit_r6_white_disable_multiple_bg);
            editTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
            editTitle.setEnabled(true);
            if (!TextUtils.isEmpty(editableTitle)) editTitle.setSelection(editableTitle.length());
            window.findViewById(R.id.vit_dialog_security_layout).setVisibility(View.VISIBLE);
            editTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editTitleLast.setText(s);
                }
            });
        } else {
            // A fixed SSID is shown as plain secondary text with no field background.
            editTitle.setBackground(null);
            editTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            editTitle.setEnabled(false);
        }


        // copy security
        textSecurity.setText(securityLast.getText());
        // Copying the tag matters because the OK handler reads security from the tag, not the
        // label.
        textSecurity.setTag(securityLast.getTag());
        // A change here updates both dialogs' labels, tags and password enablement, so the connect
        // dialog matches when this one closes.
        textSecurity.setOnClickListener(v -> {
            btnSecurity(v, viewSecurityIcon, (securityTag, isEnabled, str) -> {
                textSecurity.setText(str);
                textSecurity.setTag(securityTag);

                editPassword.setEnabled(isEnabled);
                imagePassword.setEnabled(isEnabled);

                securityLast.setText(str);
                securityLast.setTag(securityTag);

                editPasswordLast.setEnabled(isEnabled);
                passwordHideLast.setEnabled(isEnabled);

                if (!isEnabled) editPassword.setError(null);
            });
        });


        // copy password
        Editable editablePass = editPasswordLast.getText();
        editPassword.setText(editablePass);
        if (isEditPass) {
            editPassword.setEnabled(true);
            imagePassword.setEnabled(true);
            // The cursor goes to the end of the password only when the SSID field is not editable,
            // since that field already took the cursor.
            if (!isEditTitle && !TextUtils.isEmpty(editablePass))
                editPassword.setSelection(editablePass.length());
            editPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editPasswordLast.setText(s);
                }
            });
        } else {
            editPassword.setEnabled(false);
            imagePassword.setEnabled(false);

            // A disabled, empty password loses its hint so the field shows blank.
            if (TextUtils.isEmpty(editablePass)) {
                editPassword.setHint(null);
            }
        }
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imagePassword.setOnClickListener(view -> {
            if (view.isSelected()) {
                view.setSelected(false);
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imagePassword.setImageResource(R.mipmap.vit_password_hide);
            } else {
                view.setSelected(true);
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imagePassword.setImageResource(R.mipmap.vit_password_show);
            }
            editPassword.setSelection(editPassword.getText().length());
        });

        // Done on the last field only hides input; it does not submit.
        editDNS.setOnEditorActionListener((textView, i, keyEvent) -> {
            inputHide();
            return false;
        });

        // Reassigned on every opening and passed explicitly to toConnect for the loading text.
        mConnectStaticTextError = window.findViewById(R.id.vit_dialog_settings_name_error);
        btnCancel.setOnClickListener(v -> dialogConnectStatic.cancel());
        btnOk.setOnClickListener(v -> {
            String title = editTitle.getText().toString().trim();
            if (editTitle.isEnabled() && TextUtils.isEmpty(title)) {
                editTitle.setError(getString(R.string.vit_wlan_connect_error_title));
                editTitle.requestFocus();
                return;
            }
            editTitle.setError(null);

            AppMap params = new AppMap();
            params.put("ssid", title);

            View[] offLayouts = null;
            String security = "4";
            Object tag = textSecurity.getTag();
            if (tag instanceof String) {
                security = (String) tag;
                params.put("akm", security);
            }

            if (TextUtils.equals("0", security)) {
                offLayouts = new View[]{editPassword, imagePassword};
            } else {
                String password = editPassword.getText().toString().trim();
                if (editPassword.isEnabled() && (TextUtils.isEmpty(password) || password.length() < 8)) {
                    editPassword.setError(getString(R.string.vit_wlan_connect_error_password));
                    editPassword.requestFocus();
                    return;
                }
                editPassword.setError(null);
                params.put("pwd", password);
            }

            String ip = editIP.getText().toString().trim().replace(" ", "");
            String mask = editNetMask.getText().toString().trim().replace(" ", "");
            String gateway = editGateway.getText().toString().trim().replace(" ", "");
            String dns = editDNS.getText().toString().trim().replace(" ", "");
            params.put("ip", ip);
            params.put("mask", mask);
            params.put("gateway", gateway);
            params.put("dns", dns);

            // Passing this dialog makes toConnect lock it instead of dialogConnect.
            toConnect(views, mConnectStaticTextError, params, dialogConnectStatic, offLayouts);
        });
    }

    /**
     * Records the SSID for the scan loop, marks the host as connecting, then sends "wifi_connect".
     * onStart shows loading text, hides input, makes the active dialog non-cancelable and disables
     * views. Every outcome, success or failure, schedules a socket restart, a Wi-Fi change on the
     * host and finishConnecting after 30000 ms.
     */
    private void toConnect(View[] views, TextView mConnectStaticTextError, AppMap params, Dialog connectDialog, View[] offLayouts) {
        // changeWifi reads mConnectSsid when its delayed task runs, while pwd is captured now.
        mConnectSsid = params.get("ssid");
        String pwd = params.get("pwd");

        setFirmwareReboot(true);
        callApply = Http.getWifiInfo(mIP, "wifi_connect", params, new AppCallback<JsonManage>() {
            @Override
            public void onStart() {
                mConnectStaticTextError.setText(R.string.vit_wlan_dialog_loading);
                inputHide();
                // connectDialog is null when the request comes from the connect dialog itself.
                if (null != connectDialog) {
                    connectDialog.setCancelable(false);
                    connectDialog.setCanceledOnTouchOutside(false);
                } else {
                    dialogConnect.setCancelable(false);
                    dialogConnect.setCanceledOnTouchOutside(false);
                }
                for (View view : views) view.setEnabled(false);
            }

            @Override
            public void onSuccess(JsonManage jsonManage) {
                L.d("===连接成功===onSuccess===");
                getResult(false);
            }

            @Override
            public void onError(int code, String msg) {
                L.e("===连接失败===onError===");
                getResult(true);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                L.e("===连接失败===onDisconnect===");
                getResult(true);
            }

            // b is true on error or disconnect and shortens the first two delays: the socket
            // restart at 1000 ms instead of 3000, and the Wi-Fi change at 5000 ms instead of 7000.
            // The 30000 ms finish is the same either way.
            private void getResult(boolean b) {
                // 多久开始尝试重连ws
                handler.postDelayed(() -> {
                    // connectCount is shared with the heartbeat counter and is reset before the
                    // socket restarts.
                    connectCount = 0;
                    socketStart();
                }, b ? 1000 : 3000);
                // 同步修改wifi
                handler.postDelayed(() -> changeWifi(mConnectSsid, pwd), b ? 5000 : 7000);
                // 多久后关闭连接页面
                handler.postDelayed(() -> finishConnecting(), 30000);
            }

            // Makes the active dialog cancelable again and re-enables views, then disables
            // offLayouts so the password stays off for open security.
            private void dialogCancel() {
                if (null != connectDialog) {
                    connectDialog.setCancelable(true);
                    connectDialog.setCanceledOnTouchOutside(true);
                } else {
                    dialogConnect.setCancelable(true);
                    dialogConnect.setCanceledOnTouchOutside(true);
                }
                for (View view : views) view.setEnabled(true);
                if (null != offLayouts) {
                    for (View view : offLayouts) view.setEnabled(false);
                }
            }
        });
    }

    /**
     * Forwards the SSID and password to the host activity; a host of neither type is left alone.
     */
    private void changeWifi(String ssid, String pwd) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainBaseActivity) {
            ((MainBaseActivity) activity).changeWifi(ssid, pwd);
        } else if (activity instanceof VitWifiApActivity) {
            ((VitWifiApActivity) activity).changeWifi(ssid, pwd);
        }
    }

    /**
     * Passes the connecting flag to the host; it is set true in toConnect and false in
     * onDestroyView.
     */
    private void setFirmwareReboot(boolean b) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainBaseActivity) {
            ((MainBaseActivity) activity).setWifiConnecting(b);
        } else if (activity instanceof VitWifiApActivity) {
            ((VitWifiApActivity) activity).setConnectIng(b);
        }
    }

    /**
     * A GenericActivity host moves on through removeInfoAndToDeviceActivity, and a
     * VitWifiApActivity host finishes. Any other host is left as is.
     */
    private void finishConnecting() {
        FragmentActivity activity = getActivity();
        if (activity instanceof GenericActivity) {
            ((GenericActivity) activity).removeInfoAndToDeviceActivity();
        } else if (activity instanceof VitWifiApActivity) {
            ((VitWifiApActivity) activity).finish();
        }
    }

    /**
     * Asks the host to restart its socket, passing null.
     */
    private void socketStart() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainBaseActivity) {
            ((MainBaseActivity) activity).socketStartByWifi(null);
        } else if (activity instanceof VitWifiApActivity) {
            ((VitWifiApActivity) activity).socketStartByWifi(null);
        }
    }

    /**
     * Informational dialog with a single button; its cancel restarts the scan loop like the other
     * dialogs.
     */
    private void showNoticDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setOnCancelListener(dialogInterface -> initData());
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_wifi_notic);
        window.setGravity(Gravity.CENTER);

        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);
        btnOk.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Fetches "wifi_get" for the row's current settings and overwrites the response's SSID with
     * the row's SSID before showing it. Loading shows for the request's duration, and a disconnect
     * is reported through the same error dialog with code and message.
     */
    private void showCurrentStatus(InfoWifi infoWifi) {
        Http.getWifiInfo(mIP, "wifi_get", null, new AppCallback<JsonWifiCurrent>() {
            @Override
            public void onSuccess(JsonWifiCurrent jsonWifiCurrent) {
                jsonWifiCurrent.setSsid(infoWifi.getSsid());
                showCurrentStatusDialog(jsonWifiCurrent);
            }

            @Override
            public void onError(int code, String msg) {
                String errorMsg = String.format(getString(R.string.vit_amazon_error), code, msg);
                ToolDialog.showErrorDialog(mContext, errorMsg);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    /**
     * Address fields are editable only in static mode. The type chooser flips the mode through
     * setStatus. OK sends "wifi_set" with the status and all four addresses whatever the mode, and
     * success closes the dialog, which restarts scanning.
     */
    private void showCurrentStatusDialog(JsonWifiCurrent jsonWifiCurrent) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setOnCancelListener(dialogInterface -> initData());
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_wifi_status);
        window.setGravity(Gravity.CENTER);

        TextView textTitle = window.findViewById(R.id.vit_dialog_settings_title);
        TextView textType = window.findViewById(R.id.vit_network_type);
        View viewTypeIcon = window.findViewById(R.id.vit_network_type_icon);
        EditText editIP = window.findViewById(R.id.vit_network_ip);
        EditText editNetMask = window.findViewById(R.id.vit_network_netmask);
        EditText editGateway = window.findViewById(R.id.vit_network_gateway);
        EditText editDNS = window.findViewById(R.id.vit_network_dns);
        View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);

        textTitle.setText(jsonWifiCurrent.getSsid());

        editIP.setText(jsonWifiCurrent.getIp());
        editNetMask.setText(jsonWifiCurrent.getMask());
        editGateway.setText(jsonWifiCurrent.getGateway());
        editDNS.setText(jsonWifiCurrent.getDns());
        boolean isDhcp = jsonWifiCurrent.isDhcp();
        textType.setText(isDhcp ? R.string.vit_network_dhcp : R.string.vit_network_static);
        editIP.setEnabled(!isDhcp);
        editNetMask.setEnabled(!isDhcp);
        editGateway.setEnabled(!isDhcp);
        editDNS.setEnabled(!isDhcp);

        // disable holds controls locked during any request. enable holds the address fields, which
        // are locked and unlocked only in static mode so that DHCP leaves them disabled.
        View[] disable = new View[]{textType, btnCancel, btnOk};
        View[] enable = new View[]{editIP, editNetMask, editGateway, editDNS};

        // Reads the current mode so the popup offers the opposite one; the value setStatus returns
        // is used as the new DHCP flag.
        textType.setOnClickListener(v -> btnType(textType, viewTypeIcon, jsonWifiCurrent.isDhcp(), view -> {
            boolean isDhcp_ = jsonWifiCurrent.setStatus();
            for (View v_ : enable) v_.setEnabled(!isDhcp_);
            textType.setText(isDhcp_ ? R.string.vit_network_dhcp : R.string.vit_network_static);
        }));

        editDNS.setOnEditorActionListener((textView, i, keyEvent) -> {
            inputHide();
            return false;
        });
        TextView textError = window.findViewById(R.id.vit_dialog_settings_name_error);
        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener(v -> {
            String ip = editIP.getText().toString().trim().replace(" ", "");
            String mask = editNetMask.getText().toString().trim().replace(" ", "");
            String gateway = editGateway.getText().toString().trim().replace(" ", "");
            String dns = editDNS.getText().toString().trim().replace(" ", "");

            // The mode is captured at click time so onStart and onFinish treat the address fields
            // the same way.
            boolean dhcp = jsonWifiCurrent.isDhcp();
            AppMap params = new AppMap();
            params.put("status", jsonWifiCurrent.getStatus());
            params.put("ip", ip);
            params.put("mask", mask);
            params.put("gateway", gateway);
            params.put("dns", dns);

            callApply = Http.getWifiInfo(mIP, "wifi_set", params, new AppCallback<JsonManage>() {
                @Override
                public void onStart() {
                    textError.setText(R.string.vit_wlan_dialog_loading);
                    inputHide();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    for (View view : disable) view.setEnabled(false);
                    if (!dhcp) for (View view : enable) view.setEnabled(false);
                }

                @Override
                public void onSuccess(JsonManage jsonManage) {
                    dialog.cancel();
                }

                @Override
                public void onError(int code, String msg) {
                    // Only the message goes into the failure text; the code is not shown.
                    String errorMsg = String.format(getString(R.string.vit_wlan_dialog_failed), msg);
                    textError.setText(errorMsg);
                }

                @Override
                public void onFinish() {
                    // Runs after success too, when the dialog is already cancelled.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    for (View view : disable) view.setEnabled(true);
                    if (!dhcp) for (View view : enable) view.setEnabled(true);
                }
            });
        });
    }

    /**
     * Popup the size of the anchor with one entry naming the mode not currently active: static
     * when DHCP is on. A tap dismisses it and then runs the listener.
     */
    private void btnType(TextView v, View icon, boolean isDhcp, View.OnClickListener listener) {
        @SuppressLint("InflateParams")
        View popView = getLayoutInflater().inflate(R.layout.vit_popup_network, null);
        PopupWindow mPop = new PopupWindow(v.getWidth(), v.getHeight());
        mPop.setOnDismissListener(() -> icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90_back)));
        mPop.setContentView(popView);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vitTran);
        mPop.setBackgroundDrawable(drawable);
        mPop.showAsDropDown(v);
        icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_right_90));

        TextView popTextView = popView.findViewById(R.id.vit_popup_network_text);
        String dhcp = getString(R.string.vit_network_dhcp);
        String staticIp = getString(R.string.vit_network_static);
        popTextView.setText(isDhcp ? staticIp : dhcp);
        popTextView.setOnClickListener(view -> {
            mPop.dismiss();
            listener.onClick(view);
        });
    }

    /**
     * Each run increments connectCount and refills mIP/mMac from the saved device if mIP is empty,
     * then requests device info. Success or error code 5 keeps the cycle going through
     * postDelayed; any other error or a disconnect calls toDevicesActivity.
     */
    private void heartbeat() {
        L.v("===开始60秒倒计时===");
        handler.removeCallbacks(mHeartbeatRunnable);
        connectCount++;
        if (TextUtils.isEmpty(mIP)) {
            InfoDevices infoDevices = ToolSave.getInfoDevice();
            if (null != infoDevices) {
                mIP = infoDevices.getIp();
                mMac = infoDevices.getMac();
            }
        }
        callHeart = Http.getInfo(mIP, null, false, new AppCallback<JsonBase>() {
            @Override
            public void onSuccess(JsonBase jsonBase) {
                postDelayed();
            }

            @Override
            public void onError(int code, String msg) {
                if (5 == code) {
                    postDelayed();
                } else {
                    toDevicesActivity();
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                L.e("===连接失败===");
                toDevicesActivity();
            }
        });
    }

    /**
     * Once 60 runs have counted, the dialogs are closed and toDevicesActivity is called. The next
     * run is then posted 1000 ms later.
     */
    private void postDelayed() {
        if (connectCount >= 60) {
            L.e("===超过60秒关闭弹窗===");
            dialogConnectCancel();
            toDevicesActivity();
        }
        handler.postDelayed(mHeartbeatRunnable, 1000);
    }

    /**
     * Closes the static dialog before the connect dialog and nulls both so later null checks treat
     * them as closed. Each cancel fires its listener, which restarts scanning.
     */
    private void dialogConnectCancel() {
        if (null != dialogConnectStatic) {
            dialogConnectStatic.cancel();
            dialogConnectStatic = null;
        }

        if (null != dialogConnect) {
            dialogConnect.cancel();
            dialogConnect = null;
        }
    }

    /**
     * True only while the connect dialog is visible; a static dialog does not count by itself.
     */
    public boolean isConnectIng() {
        return null != dialogConnect && dialogConnect.isShowing();
    }

    /**
     * Closes the dialogs, drops every pending handler task (refresh, heartbeat and the delayed
     * post-connect steps) and clears the host's connecting flag.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogConnectCancel();
        handler.removeCallbacksAndMessages(null);
        setFirmwareReboot(false);
    }

    /**
     * Posted only from postDelayed, and removed in heartbeat, onDestroy and on an SSID match.
     */
    private final Runnable mHeartbeatRunnable = this::heartbeat;
    /**
     * Counts heartbeat runs; reset to 0 before each socket restart in toConnect.
     */
    private int connectCount = 0;

    /**
     * Lets the host close the connect dialogs from outside; their cancel listeners then restart
     * the scan loop.
     */
    public void setSucceed() {
        dialogConnectCancel();
    }

    /**
     * Receives the chosen security tag, whether a password applies (false only for "0") and the
     * label to display.
     */
    public interface ListenerSecurity {
        void security(String tag, boolean enable, String str);
    }
}
