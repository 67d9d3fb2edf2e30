/*
 * Shows and controls one device-side app, named by the apps_manage key in every request. Each
 * start and each pull-to-refresh calls initData, which fetches the app's state through
 * Http.getInfoLong and fills the status, name and volume-control labels and the intro text. Two
 * radio dialogs send status_set or software_set commands, and the restart button sends restart.
 * After a successful setting change or a finished restart, initData runs again so the screen
 * matches the device. The isEnable and volumeEnable flags hold the last known state and preselect
 * the dialogs, and onStop clears isActive and cancels pending requests.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonApps;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.Tool;

import retrofit2.Call;

public class VitRonnBridgeFragment extends VitBaseFragment {
    private TextView mAppsMsg;
    private TextView mNameText, mVolumeText, mStatusText, mBrandText;
    private View mStatusBtn, mVolumeBtn, mRestart;
    /**
     * callData holds the current load and callRestart the restart. callName holds the latest
     * status or software request, so onStop can cancel it.
     */
    private Call<String> callName, callData, callStatus, callSwitch, callRestart;
    /**
     * True between onStart and onStop. It gates runnableData and the error display of a load.
     */
    private boolean isActive;
    private final Handler handler = new Handler();
    private Runnable runnableData;
    private SwipeRefreshLayout mSwipe;
    private View progress;
    protected View progressImage;
    protected TextView progressStatus;
    /**
     * Last states reported by the device, where a reported value of 0 means enabled. They
     * preselect the radio buttons in the two settings dialogs.
     */
    private boolean volumeEnable;
    private boolean isEnable;

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host has supplied a callback.
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_roon_bridge);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built once per fragment instance. Later calls return the
        // same inflate, so the view fields keep pointing at the same widgets.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_roon_bridge, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
            // This reload fetches only while the fragment is active. initData removes it from the
            // handler before each load, so a queued copy cannot start a second fetch.
            runnableData = () -> {
                if (isActive) initData();
            };
        }
        return inflate;
    }

    private void showWhatDialog() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window mWindow = dialog.getWindow();
        // If the window is null the dialog is cancelled again and no content is set.
        if (null == mWindow) {
            dialog.cancel();
            return;
        }
        // The window is full width, as tall as its content and centred. The two settings dialogs
        // repeat the same setup.
        final WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_roon_bridge_what);
        mWindow.setGravity(Gravity.CENTER);

        View learnMore = mWindow.findViewById(R.id.vit_roon_bridge_learn_more);
        View ok = mWindow.findViewById(R.id.vit_roon_bridge_ok);

        // Learn more opens the web address held in a string resource through toWeb.
        learnMore.setOnClickListener(v -> toWeb(getString(R.string.vit_roon_bridge_web)));
        ok.setOnClickListener(v -> dialog.cancel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the foreground marks the fragment active and reloads, so changes made
        // elsewhere appear.
        isActive = true;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Pending loads, settings changes and restarts are cancelled when the fragment leaves the
        // screen.
        if (null != callData) callData.cancel();
        if (null != callStatus) callStatus.cancel();
        if (null != callName) callName.cancel();
        if (null != callRestart) callRestart.cancel();
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reruns initData. It stays disabled until the first successful load turns
        // it on.
        mSwipe.setOnRefreshListener(this::initData);
        mSwipe.setEnabled(false);
        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // Tapping the error text hides it, shows the progress image again and retries the load.
        progressStatus.setOnClickListener(v -> {
            progressStatus.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            initData();
        });

        mStatusText = inflate.findViewById(R.id.vit_roon_status);
        mStatusBtn = inflate.findViewById(R.id.vit_roon_status_edit);
        mNameText = inflate.findViewById(R.id.vit_roon_name);
        mVolumeBtn = inflate.findViewById(R.id.vit_roon_volume_edit);
        mVolumeText = inflate.findViewById(R.id.vit_roon_volume_control);

        mStatusBtn.setOnClickListener(v -> showStatusDialog());
        mVolumeBtn.setOnClickListener(v -> showVolumeControlDialog());

        mAppsMsg = inflate.findViewById(R.id.vit_about_brand);
        // This HTML text is shown until a successful load replaces it.
        mAppsMsg.setText(Html.fromHtml(getResources().getString(R.string.vit_roon_bridge_msg)));
        View roonBridgeWhat = inflate.findViewById(R.id.vit_roon_bridge_what);
        roonBridgeWhat.setOnClickListener(v -> showWhatDialog());

        mRestart = inflate.findViewById(R.id.vit_apps_restart);
        mRestart.setOnClickListener(v -> btnRestart());
    }

    private void showLinkToRoon() {
        SpannableString ss1 = new SpannableString(getString(R.string.vit_roon_bridge_msg1));
        // The span covers all of msg1, so the whole phrase is a link to the package passed to
        // toApp. updateDrawState draws it in the accent colour without an underline.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                toApp("com.roon.mobile");
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                paint.setUnderlineText(false);
            }
        }, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is rebuilt on every call as msg, then the link, then msg2, so repeated loads do
        // not stack text. The movement method is needed for the ClickableSpan to receive taps.
        mAppsMsg.setText(R.string.vit_roon_bridge_msg);
        mAppsMsg.append(ss1);
        mAppsMsg.append(getString(R.string.vit_roon_bridge_msg2));
        mAppsMsg.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initData() {
        // Drops any queued reload and cancels the previous load, so only the newest request is
        // pending.
        handler.removeCallbacks(runnableData);
        if (null != callData) callData.cancel();
        AppCallback<JsonApps> callback = new AppCallback<JsonApps>() {
            @Override
            public void onSuccess(JsonApps data) {
                LogUtil.d("JsonApps:" + data.toString());
                // For example, status 0 and software 0 make isEnable and volumeEnable true. Any
                // other value means disabled.
                int status = data.getStatus();
                volumeEnable = data.getSoftware() == 0;
                isEnable = status == 0;
                if (isEnable) {
                    showLinkToRoon();
                } else {
                    mAppsMsg.setText(R.string.vit_roon_bridge_unabled_msg);
                }
                mStatusBtn.setEnabled(true);
                // The status button is always re-enabled after a load, but restart is only allowed
                // while the app is enabled.
                mRestart.setEnabled(isEnable);

                mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                mStatusText.setTextColor(isEnable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);

                // The name label shows the message field of the reply.
                mNameText.setText(data.getMessage());
                mVolumeText.setText(volumeEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                // A null progress marks the first successful load. The progress view is looked up
                // and hidden, and pull-to-refresh is turned on. Later loads skip this block, and
                // the same null check decides how onError reports.
                if (null == progress) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int status, String msg) {
                // Errors arriving after onStop are ignored.
                if (!isActive) return;
                // After a first success, a failure only shows a toast with the status code and
                // keeps the data on screen. Before that, the message goes into the tappable error
                // text in place of the progress image.
                if (null != progress) {
                    String format = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed0, status);
                    Toast.makeText(mContext, format, Toast.LENGTH_SHORT).show();
                    return;
                }
                String format = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, status);
                if (null != progressStatus && null != progressImage) {
                    progressStatus.setText(format);
                    progressImage.setVisibility(View.INVISIBLE);
                    progressStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDisconnect(int status, String msg, String url) {
                // Disconnects are reported the same way as errors.
                onError(status, msg);
            }

            @Override
            public void onFinish() {
                // Ends the swipe indicator once the request is over.
                mSwipe.setRefreshing(false);
            }
        };
        // The call is stored so the next load or onStop can cancel it.
        callData = Http.getInfoLong("apps_manage", "roon-ready", callback);
    }

    private void btnRestart() {
        // Sends control=restart for the same apps_manage key.
        final AppMap map = new AppMap();
        map.put("apps_manage", "roon-ready");
        map.put("control", "restart");

        final AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage data) {
                int status = data.getStatus();
                // A non-zero reply status means the restart failed, and that status is formatted
                // into the failure toast.
                if (status != 0) {
                    String string = getString(R.string.vit_local_restart_failed);
                    Toast.makeText(mContext, String.format(string, status), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int status, String msg) {
                String str = getString(R.string.vit_local_restart_failed);
                Toast.makeText(mContext, String.format(str, status), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // While the restart runs, the label shows the restarting text and all three
                // buttons are locked.
                mStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                mStatusText.setText(R.string.vit_local_restarting);
                mStatusBtn.setEnabled(false);
                mVolumeBtn.setEnabled(false);
                mRestart.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The buttons are unlocked whatever the outcome, then initData reloads. Its
                // success sets the restart button again from isEnable.
                mStatusBtn.setEnabled(true);
                mVolumeBtn.setEnabled(true);
                mRestart.setEnabled(true);
                initData();
            }
        };
        callRestart = Http.getInfoLong(map, callback);
    }

    private void showStatusDialog() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window mWindow = dialog.getWindow();
        if (null == mWindow) {
            dialog.cancel();
            return;
        }
        final WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_dlna_status);
        mWindow.setGravity(Gravity.CENTER);

        final RadioGroup radioGroup = mWindow.findViewById(R.id.vit_dialog_dlna_radio);
        // Preselects the option matching the last loaded isEnable.
        radioGroup.check(isEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        final TextView status = mWindow.findViewById(R.id.vit_dialog_dlna_status);
        final View btnOk = mWindow.findViewById(R.id.vit_dialog_dlna_ok);
        final View btnCancel = mWindow.findViewById(R.id.vit_dialog_dlna_cancel);
        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener((v) -> {
            // enable is read when OK is pressed. app_status is sent as "0" for enable and "1" for
            // disable, the same convention initData reads from getStatus.
            final boolean enable = R.id.vit_dialog_dlna_radio_enable == radioGroup.getCheckedRadioButtonId();
            AppMap map = new AppMap();
            map.put("apps_manage", "roon-ready");
            map.put("control", "status_set");
            map.put("app_status", enable ? "0" : "1");
            AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage data) {
                    // On status 0 the dialog closes and the label updates at once from the chosen
                    // value, then initData confirms it from the device. A non-zero status keeps
                    // the dialog open and shows the reply message in it. Request errors show the
                    // numeric code there instead.
                    if (data.getStatus() == 0) {
                        dialog.cancel();
                        isEnable = enable;
                        mStatusText.setText(enable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        mStatusText.setTextColor(enable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                        initData();
                        return;
                    }
                    String str = data.getMessage();
                    showError(str);
                }

                @Override
                public void onError(int state, String msg) {
                    showError(String.valueOf(state));
                }

                private void showError(String msg) {
                    String strFailed = getString(R.string.vit_dlna_failed);
                    strFailed = String.format(strFailed, msg);
                    status.setText(strFailed);
                }

                @Override
                public void onStart() {
                    // While the request runs, both buttons are disabled and back or outside
                    // touches cannot dismiss the dialog. onFinish restores both.
                    status.setText(R.string.vit_dlna_setting);
                    btnOk.setEnabled(false);
                    btnCancel.setEnabled(false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onFinish() {
                    btnOk.setEnabled(true);
                    btnCancel.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            };
            // Kept so onStop can cancel the change.
            callName = Http.getInfoLong(map, callback);
        });
    }

    private void showVolumeControlDialog() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window mWindow = dialog.getWindow();
        if (null == mWindow) {
            dialog.cancel();
            return;
        }
        final WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_roon_ready_digital);
        mWindow.setGravity(Gravity.CENTER);

        final RadioGroup radioGroup = mWindow.findViewById(R.id.vit_dialog_dlna_radio);
        // Preselects the option matching the last loaded volumeEnable.
        radioGroup.check(volumeEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        final TextView status = mWindow.findViewById(R.id.vit_dialog_dlna_status);
        final View btnOk = mWindow.findViewById(R.id.vit_dialog_dlna_ok);
        final View btnCancel = mWindow.findViewById(R.id.vit_dialog_dlna_cancel);
        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener((v) -> {
            final boolean enable = R.id.vit_dialog_dlna_radio_enable == radioGroup.getCheckedRadioButtonId();
            AppMap map = new AppMap();
            map.put("apps_manage", "roon-ready");
            map.put("control", "software_set");
            // app_software uses the same convention as getSoftware: "0" means enabled.
            map.put("app_software", enable ? "0" : "1");
            AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage data) {
                    // Follows the status dialog, but only volumeEnable and the volume label change
                    // before initData reloads.
                    if (data.getStatus() == 0) {
                        dialog.cancel();
                        volumeEnable = enable;
                        mVolumeText.setText(enable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        initData();
                        return;
                    }
                    String str = data.getMessage();
                    showError(str);
                }

                @Override
                public void onError(int state, String msg) {
                    showError(String.valueOf(state));
                }

                private void showError(String msg) {
                    String strFailed = getString(R.string.vit_dlna_failed);
                    strFailed = String.format(strFailed, msg);
                    status.setText(strFailed);
                }

                @Override
                public void onStart() {
                    status.setText(R.string.vit_dlna_setting);
                    btnOk.setEnabled(false);
                    btnCancel.setEnabled(false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onFinish() {
                    btnOk.setEnabled(true);
                    btnCancel.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            };
            // Stored in the same callName field as the status change so onStop can cancel it.
            callName = Http.getInfoLong(map, callback);
        });
    }

}
