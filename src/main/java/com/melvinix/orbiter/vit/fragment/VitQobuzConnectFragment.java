/*
 * Shows and controls a service on the device, addressed by serverName. It loads the service's
 * enabled state and device name over HTTP, and lets the user toggle the state, rename it and
 * restart it, each with a control value sent alongside apps_manage. Data is loaded on every
 * onStart, after a successful status or name change and after every restart attempt. onStop clears
 * isActive and cancels the stored calls. The progress field marks the first successful load:
 * before it, failures show in the inline progress area with tap-to-retry, and after it they become
 * toasts.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.Tool;

import retrofit2.Call;

public class VitQobuzConnectFragment extends VitBaseFragment {
    /**
     * Sent as the apps_manage value in every request, so all loads and controls address the same
     * service.
     */
    private final String serverName = "qobuz-connect";

    /**
     * isActive is true between onStart and onStop. isEnable mirrors the last known server state,
     * where status 0 means enabled.
     */
    private boolean isActive, isEnable;
    /**
     * Stays null until the first successful load, which looks it up and hides it, so a null value
     * means no load has succeeded yet.
     */
    private View progress;
    protected View progressImage;
    protected TextView progressStatus;

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_qobuz_connect);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when it already exists, so initView and the listeners it
        // sets up run only once per view.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_qobuz_connect, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    /**
     * Builds an info dialog whose middle sentence is a link that opens the web address held in a
     * string resource through toWeb.
     */
    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window win = dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog just shown is dismissed.
        if (null == win) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and is only
        // as tall as its content.
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(R.drawable.vitTran);
        win.setContentView(R.layout.vit_dialog_qobuz_connect_what);
        win.setGravity(android.view.Gravity.CENTER);
        TextView text = win.findViewById(R.id.vit_spotify_what_msg);

        SpannableString spanText = new SpannableString(getString(R.string.vit_qobuz_connect_dialog_msg1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb(getString(R.string.vit_qobuz_connect_web));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole middle string, so only that part is clickable. The prefix set
        // below and the appended suffix stay plain text.
        spanText.setSpan(clickableSpan, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(R.string.vit_qobuz_connect_dialog_msg);
        text.append(spanText);
        text.append(getString(R.string.vit_qobuz_connect_dialog_msg2));
        // Without LinkMovementMethod, touches never reach the ClickableSpan and the link does
        // nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        win.findViewById(R.id.vit_roon_bridge_ok).setOnClickListener(v -> dialog.cancel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // isActive is set before initData, so an error from this first load is still shown.
        isActive = true;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Pending requests are cancelled after isActive is cleared, so onError from a late
        // callback returns early instead of touching the views.
        if (null != callData) {
            callData.cancel();
        }
        if (null != callStatus) {
            callStatus.cancel();
        }
        if (null != callName) {
            callName.cancel();
        }
        if (null != callRestart) {
            callRestart.cancel();
        }
    }

    private SwipeRefreshLayout mSwipe;
    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        mSwipe.setEnabled(false);

        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // Tap-to-retry after a failed first load: the error text is hidden, the spinner is shown
        // again and the load is reissued.
        progressStatus.setOnClickListener(view -> {
            progressStatus.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            initData();
        });

        mStatusText = inflate.findViewById(R.id.vit_spotify_status);
        mStatusBtn = inflate.findViewById(R.id.vit_spotify_status_edit);
        mNameText = inflate.findViewById(R.id.vit_spotify_name);
        mNameBtn = inflate.findViewById(R.id.vit_spotify_name_edit);

        mStatusBtn.setOnClickListener(v -> showStatusDialog());
        mNameBtn.setOnClickListener(v -> showNameDialog());

        mBrandText = inflate.findViewById(R.id.vit_about_brand);
        mRestartText = inflate.findViewById(R.id.vit_spotify_connect_restart_btn);

        ImageView mWhat = inflate.findViewById(R.id.vit_spotify_connect_what);
        mWhat.setOnClickListener(v -> showWhatDialog());
        mRestartText.setOnClickListener(v -> btnRestart());
    }

    private Call<String> callData;
    /**
     * Any earlier load still in flight is cancelled, so a refresh or retry never leaves two loads
     * racing to fill the same views.
     */
    private void initData() {
        if (null != callData) {
            callData.cancel();
        }
        AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                // Status 0 means the service is enabled, and the message field carries the current
                // device name shown in mNameText.
                isEnable = json.getStatus() == 0;
                brandStatus();
                mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                mStatusText.setTextColor(isEnable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                mNameText.setText(json.getMessage());
                // Restart is only offered while the service is enabled.
                mRestartText.setEnabled(isEnable);

                // Runs only on the first success: it hides the spinner and turns on
                // pull-to-refresh. Later reloads skip it.
                if (null == progress) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }
            @Override
            public void onError(int code, String error) {
                // Ignores errors that arrive after onStop, when the fragment is no longer visible.
                if (!isActive) {
                    return;
                }
                // Once data has loaded, a failed refresh leaves the shown values in place and only
                // reports the code in a toast.
                if (null != progress) {
                    String toastText = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed0, code);
                    Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Before any data has loaded, the failure text replaces the spinner, and tapping
                // it retries (see initView).
                String failedMgr = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, code);
                if (null != progressStatus && null != progressImage) {
                    progressStatus.setText(failedMgr);
                    progressImage.setVisibility(View.INVISIBLE);
                    progressStatus.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onDisconnect(int code, String error, String url) {
                // A disconnect is reported exactly like an error with the same code.
                onError(code, error);
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner whether the load succeeded or failed.
                mSwipe.setRefreshing(false);
            }
        };
        callData = Http.getInfoLong("apps_manage", serverName, callback);
    }

    /**
     * Composes the brand text as a prefix, a clickable middle part that opens the app with the
     * hard-coded package name through toApp, and a suffix.
     */
    private void showLinkToSpotify() {
        SpannableString spanText = new SpannableString(getString(R.string.vit_qobuz_connect_msg1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toApp("com.qobuz.music");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        };
        spanText.setSpan(clickableSpan, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBrandText.setText(R.string.vit_qobuz_connect_msg);
        mBrandText.append(spanText);
        mBrandText.append(getString(R.string.vit_qobuz_connect_msg2));
        mBrandText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    private TextView mBrandText;
    /**
     * Picks the brand text from isEnable: the linked message when enabled, a plain notice when
     * disabled.
     */
    private void brandStatus() {
        if (isEnable) {
            showLinkToSpotify();
            return;
        }
        mBrandText.setText(R.string.vit_qobuz_connect_unabled_msg);
    }

    private Call<String> callName;
    /**
     * Rename dialog: it prefills the current name, checks that the input is not empty, and sends a
     * name_set request while locking the dialog.
     */
    private void showNameDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window win = dialog.getWindow();
        if (null == win) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(R.drawable.vitTran);
        win.setContentView(R.layout.vit_dialog_settings_name);
        win.setGravity(android.view.Gravity.CENTER);

        EditText name = win.findViewById(R.id.vit_dialog_settings_name);
        TextView error = win.findViewById(R.id.vit_dialog_settings_name_error);
        View mCancel = win.findViewById(R.id.vit_dialog_settings_name_cancel);
        View okBtn = win.findViewById(R.id.vit_dialog_settings_name_ok);

        // Initialization name
        name.setText(mNameText.getText());
        // Pressing Done on the keyboard submits only while OK is enabled, so Done cannot send a
        // second request while one is pending. Returning false keeps the default editor handling.
        name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && okBtn.isEnabled()) {
                okBtn.performClick();
            }
            return false;
        });

        mCancel.setOnClickListener(view -> dialog.cancel());
        okBtn.setOnClickListener(view -> {
            // The input is trimmed, so a name made only of spaces counts as empty and is rejected.
            String orgName = name.getText().toString().trim();
            if (TextUtils.isEmpty(orgName)) {
                name.setError(getString(R.string.vit_settings_name_empty));
                name.requestFocus();
                return;
            }
            name.setError(null);
            error.setText(R.string.vit_settings_name_ing);

            // Both buttons and both dismiss paths are locked while the request runs, so the dialog
            // cannot close before its callback updates the error text. onFinish unlocks them.
            mCancel.setEnabled(false);
            okBtn.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            AppMap map = new AppMap();
            map.put("apps_manage", serverName);
            map.put("control", "name_set");
            map.put("device_name", orgName);
            AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    int status = json.getStatus();
                    // On status 0 the new name is shown at once and the dialog closes, then
                    // initData reloads to show the name the server reports.
                    if (status == 0) {
                        mNameText.setText(orgName);
                        dialog.cancel();
                        initData();
                        return;
                    }
                    String message = json.getMessage();
                    // A non-zero status keeps the dialog open and formats the message through
                    // Tool.getInt into the failure text.
                    String failedStr = String.format(getString(R.string.vit_settings_name_failed), Tool.getInt(message));
                    error.setText(failedStr);
                }
                @Override
                public void onError(int code, String error0) {
                    // Transport errors fill the same failure text, using the HTTP-level code
                    // instead.
                    String failedStr = String.format(getString(R.string.vit_settings_name_failed), code);
                    error.setText(failedStr);
                }
                @Override
                public void onFinish() {
                    // Unlocks the dialog after success or failure. After a success the dialog is
                    // already cancelled.
                    mCancel.setEnabled(true);
                    okBtn.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            };
            callName = Http.getInfoLong(map, callback);
        });
    }

    private Call<String> callRestart;
    /**
     * Sends a restart control. The status row shows a restarting message and the controls stay
     * disabled until the request finishes.
     */
    private void btnRestart() {
        AppMap map = new AppMap();
        map.put("apps_manage", serverName);
        map.put("control", "restart");
        AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                int status = json.getStatus();
                // Only a non-zero status is reported. A successful restart is shown by the reload
                // in onFinish.
                if (status != 0) {
                    String str = getString(R.string.vit_local_restart_failed);
                    Toast.makeText(mContext, String.format(str, status), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(int code, String error) {
                String str = getString(R.string.vit_local_restart_failed);
                Toast.makeText(mContext, String.format(str, code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // The status text is replaced by a restarting message in the normal colour until
                // initData refreshes it.
                mStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                mStatusText.setText(R.string.vit_local_restarting);
                mStatusBtn.setEnabled(false);
                mNameBtn.setEnabled(false);
                mRestartText.setEnabled(false);
            }
            @Override
            public void onFinish() {
                // Controls come back and data is reloaded after every attempt, so the status text
                // leaves its restarting state even when the restart failed.
                mStatusBtn.setEnabled(true);
                mNameBtn.setEnabled(true);
                mRestartText.setEnabled(true);
                initData();
            }
        };
        callRestart = Http.getInfoLong(map, callback);
    }

    private Call<String> callStatus;
    private TextView mStatusText, mNameText, mRestartText;
    private View mStatusBtn, mNameBtn;
    /**
     * Dialog for turning the service on or off. The radio group starts at the current isEnable
     * value, and OK sends a status_set request.
     */
    private void showStatusDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window win = dialog.getWindow();
        if (null == win) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(R.drawable.vitTran);
        win.setContentView(R.layout.vit_dialog_dlna_status);
        win.setGravity(android.view.Gravity.CENTER);

        RadioGroup radioGroup = win.findViewById(R.id.vit_dialog_dlna_radio);
        radioGroup.check(isEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        TextView status = win.findViewById(R.id.vit_dialog_dlna_status);
        View okBtn = win.findViewById(R.id.vit_dialog_dlna_ok);
        View cancelBtn = win.findViewById(R.id.vit_dialog_dlna_cancel);

        cancelBtn.setOnClickListener(view -> dialog.cancel());
        okBtn.setOnClickListener(v -> {
            boolean isEnableChecked = R.id.vit_dialog_dlna_radio_enable == radioGroup.getCheckedRadioButtonId();
            // "0" asks for enabled and "1" for disabled, matching the load path where status 0
            // reads as enabled.
            final String appStatus = isEnableChecked ? "0" : "1";

            AppMap map = new AppMap();
            map.put("apps_manage", serverName);
            map.put("control", "status_set");
            map.put("app_status", appStatus);
            AppCallback<JsonManage> callback = new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    int status0 = json.getStatus();
                    if (status0 == 0) {
                        dialog.cancel();
                        // Local state and the brand text are updated right away, before initData
                        // reloads the server's view.
                        isEnable = isEnableChecked;
                        brandStatus();
                        mStatusText.setText(isEnableChecked ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        initData();
                        return;
                    }
                    String message = json.getMessage();
                    // An empty message falls back to the numeric status. For example, status 3
                    // with no message shows the failure text formatted with "3".
                    showError(TextUtils.isEmpty(message) ? status0 + "" : message);
                }
                @Override
                public void onError(int code, String error) {
                    showError(code + "");
                }
                private void showError(String string) {
                    String failed = String.format(getString(R.string.vit_dlna_failed), string);
                    status.setText(failed);
                }
                @Override
                public void onStart() {
                    // While the request runs, the dialog shows a setting message and cannot be
                    // closed. onFinish re-enables it after success or failure.
                    status.setText(R.string.vit_dlna_setting);
                    okBtn.setEnabled(false);
                    cancelBtn.setEnabled(false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                @Override
                public void onFinish() {
                    okBtn.setEnabled(true);
                    cancelBtn.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            };
            callName = Http.getInfoLong(map, callback);
        });
    }
}
