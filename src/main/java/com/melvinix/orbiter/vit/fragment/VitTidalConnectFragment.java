/*
 * Shows and controls a remote "tidal-connect" service over HTTP. The screen loads the service's
 * enabled state and device name, lets the user switch the state, rename the device and restart the
 * service, and opens an explanatory dialog. initData is the central refresh: it runs from onStart,
 * on swipe refresh, after tapping the error text, after a status change or rename the server
 * accepted, and after a restart request completes. Its result sets the shared isEnable flag, which
 * brandStatus and the status dialog read. onStart marks the fragment active and onStop clears that
 * mark and cancels pending calls, so load errors that arrive after stopping are dropped.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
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
import androidx.annotation.Nullable;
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

public class VitTidalConnectFragment extends VitBaseFragment {

    /**
     * True when the last status read or status set reported the service as enabled (server status
     * 0); drives the brand text, the restart button and the status dialog's preselected radio
     * button.
     */
    private boolean isEnable;
    /**
     * Service key sent as the "apps_manage" value in every request made here.
     */
    private final String serverName = "tidal-connect";
    private TextView mNameText, mStatusText, mBrandText, mRestartText;
    private View mStatusBtn, mNameBtn;
    /**
     * Set in onStart and cleared in onStop; initData's error handler returns early while it is
     * false.
     */
    private boolean isActive;
    /**
     * Stays null until the first successful load, then holds the hidden full-page loading view; a
     * non-null value is how initData tells a first load from a later refresh.
     */
    private View progress;
    private SwipeRefreshLayout mSwipe;
    protected View progressImage;
    protected TextView progressStatus;
    /**
     * Pending requests kept so that onStop, and for callData a repeated initData, can cancel them.
     */
    private Call<String> callData, callStatus, callName, callRestart;

    @Override
    public void onResume() {
        super.onResume();
        // The title is only set when a fragmentCallback has been supplied.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_tidal_connect);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view inflated the first time is reused, so initView wires its listeners only once
        // even if onCreateView runs again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_tidal_connect, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    private void showWhatDialog() {
        // The dialog is shown before getWindow so that the window exists when its size, background
        // and content are set.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog is dismissed at once.
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_connect_what);
        window.setGravity(Gravity.CENTER);
        TextView textView = window.findViewById(R.id.vit_spotify_what_msg);
        // The message is assembled as a plain prefix, then this clickable middle part, then a
        // plain suffix.
        SpannableString spannableString = new SpannableString(getString(R.string.vit_tidal_connect_dialog_msg1));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb(getString(R.string.vit_tidal_connect_web));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(R.string.vit_tidal_connect_dialog_msg);
        textView.append(spannableString);
        textView.append(getString(R.string.vit_tidal_connect_dialog_msg2));
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        window.findViewById(R.id.vit_roon_bridge_ok).setOnClickListener(v -> dialog.cancel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before initData so an error from this load is shown rather than ignored.
        isActive = true;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Every stored call is cancelled so that no callback updates views or shows a Toast for a
        // stopped page.
        if (callData != null) {
            callData.cancel();
        }
        if (callStatus != null) {
            callStatus.cancel();
        }
        if (callName != null) {
            callName.cancel();
        }
        if (callRestart != null) {
            callRestart.cancel();
        }
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        // Pull-to-refresh stays off until the first successful load in initData turns it on.
        mSwipe.setEnabled(false);
        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // After a failed first load, the error text doubles as a retry button: it hides itself,
        // shows the spinner and reloads.
        progressStatus.setOnClickListener(v -> {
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
        ImageView mWhatImage = inflate.findViewById(R.id.vit_spotify_connect_what);
        mWhatImage.setOnClickListener(v -> showWhatDialog());
        mRestartText.setOnClickListener(v -> btnRestart());
    }

    private void initData() {
        // Any earlier load is cancelled so that only the latest response updates the views.
        if (callData != null) {
            callData.cancel();
        }
        callData = Http.getInfoLong("apps_manage", serverName, new AppCallback<JsonManage>() {

            @Override
            public void onSuccess(JsonManage object) {
                // Status 0 means enabled; any other value, for example 1, is treated as disabled.
                isEnable = object.getStatus() == 0;
                brandStatus();
                mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                mStatusText.setTextColor(isEnable ?
                        ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                // On this request the message field carries the device name that is shown on
                // screen.
                mNameText.setText(object.getMessage());
                mRestartText.setEnabled(isEnable);
                // Runs only on the first success: it hides the full-page progress view and enables
                // swipe refresh, and later refreshes skip it.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors arriving after onStop are ignored.
                if (!isActive) {
                    return;
                }
                if (progress != null) {
                    //如果页面已经加载成功,不要影响用户使用,仅用弹出提示用户
                    String error00 = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed0, code);
                    Toast.makeText(mContext, error00, Toast.LENGTH_SHORT).show();
                } else {
                    //如果首次加载不成功就设置刷新
                    String error0 = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, code);
                    if (progressStatus != null && progressImage != null) {
                        progressStatus.setText(error0);
                        progressImage.setVisibility(View.INVISIBLE);
                        progressStatus.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears the swipe spinner when the callback's onFinish runs.
                mSwipe.setRefreshing(false);
            }
        });

    }

    private void showLinkToSpotify() {
        // Any exception while building the text, such as getString failing on a detached fragment,
        // is swallowed and leaves the brand text as it was.
        try {
            SpannableString spannableString = new SpannableString(getString(R.string.vit_tidal_connect_msg1));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the app identified by this package name through toApp.
                    toApp("com.aspiro.tidal");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBrandText.setText(R.string.vit_tidal_connect_msg);
            mBrandText.append(spannableString);
            mBrandText.append(getString(R.string.vit_tidal_connect_msg2));
            mBrandText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            //ignore
        }
    }

    private void brandStatus() {
        // When enabled, the brand text gets the linked hint; when disabled, it gets a plain text
        // message.
        if (isEnable) {
            showLinkToSpotify();
        } else {
            mBrandText.setText(R.string.vit_tidal_connect_unabled_msg);
        }
    }

    private void showNameDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_name);
        window.setGravity(Gravity.CENTER);
        EditText editText = window.findViewById(R.id.vit_dialog_settings_name);
        TextView textView = window.findViewById(R.id.vit_dialog_settings_name_error);
        final View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        final View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);
        // The field is prefilled with the name currently shown on screen.
        editText.setText(mNameText.getText());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done action submits like Ok, but only while Ok is enabled, so a
            // request already in flight is not sent twice; returning false leaves the default
            // editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE && btnOk.isEnabled()) {
                btnOk.performClick();
            }
            return false;
        });
        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener(v -> {
            // The name is trimmed, so input made only of spaces, such as "  ", is rejected as
            // empty.
            String name = editText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                editText.setError(getString(R.string.vit_settings_name_empty));
                editText.requestFocus();
                return;
            }
            editText.setError(null);
            textView.setText(R.string.vit_settings_name_ing);
            // The dialog is locked while the request runs; onFinish unlocks it.
            btnCancel.setEnabled(false);
            btnOk.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Request parameters: apps_manage=tidal-connect, control=name_set, device_name=the
            // trimmed name.
            AppMap appMap = new AppMap();
            appMap.put("apps_manage", serverName);
            appMap.put("control", "name_set");
            appMap.put("device_name", name);
            callName = Http.getInfoLong(appMap, new AppCallback<JsonManage>() {

                @Override
                public void onSuccess(JsonManage object) {
                    // When the server accepts (status 0), the new name is shown at once, the
                    // dialog closes and a reload fetches the server's state.
                    if (object.getStatus() == 0) {
                        mNameText.setText(name);
                        dialog.cancel();
                        VitTidalConnectFragment.this.initData();
                    } else {
                        String message = object.getMessage();
                        // When the server refuses, the message is passed through Tool.getInt and
                        // the result is formatted into the failure text, while the dialog stays
                        // open for a retry.
                        textView.setText(String.format(getString(R.string.vit_settings_name_failed), Tool.getInt(message)));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    textView.setText(String.format(getString(R.string.vit_settings_name_failed), code));
                }

                @Override
                public void onFinish() {
                    // Re-enables the buttons and dismissal that the Ok handler disabled before
                    // sending.
                    btnCancel.setEnabled(true);
                    btnOk.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }

    private void btnRestart() {
        AppMap appMap = new AppMap();
        appMap.put("apps_manage", serverName);
        appMap.put("control", "restart");
        // Restart request: apps_manage=tidal-connect, control=restart.
        callRestart = Http.getInfoLong(appMap, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage object) {
                int status = object.getStatus();
                // A non-zero status is reported in a Toast; a zero status shows nothing here, and
                // the reload in onFinish replaces the "restarting" text.
                if (status != 0) {
                    Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), status), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // Shows a restarting state and disables the status, name and restart controls so
                // no other change overlaps the restart.
                mStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                mStatusText.setText(R.string.vit_local_restarting);
                mStatusBtn.setEnabled(false);
                mNameBtn.setEnabled(false);
                mRestartText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mStatusBtn.setEnabled(true);
                mNameBtn.setEnabled(true);
                mRestartText.setEnabled(true);
                // Reloads after the request finishes, whether it succeeded or failed, so the
                // status text again reflects the server.
                VitTidalConnectFragment.this.initData();
            }
        });

    }

    private void showStatusDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_dlna_status);
        window.setGravity(Gravity.CENTER);
        final RadioGroup radioGroup = window.findViewById(R.id.vit_dialog_dlna_radio);
        // The radio selection starts from the current isEnable value.
        radioGroup.check(isEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        final TextView status = window.findViewById(R.id.vit_dialog_dlna_status);
        final View btnOk = window.findViewById(R.id.vit_dialog_dlna_ok);
        final View btnCancel = window.findViewById(R.id.vit_dialog_dlna_cancel);
        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener(v -> {
            // check is true only when the enable option is selected.
            final boolean check = R.id.vit_dialog_dlna_radio_enable == radioGroup.getCheckedRadioButtonId();
            AppMap appMap = new AppMap();
            appMap.put("apps_manage", serverName);
            appMap.put("control", "status_set");
            // Enable sends "0" and disable sends "1", matching initData, which reads status 0 as
            // enabled.
            appMap.put("app_status", check ? "0" : "1");
            callName = Http.getInfoLong(appMap, new AppCallback<JsonManage>() {

                @Override
                public void onSuccess(JsonManage object) {
                    int statusCode = object.getStatus();
                    if (statusCode == 0) {
                        dialog.cancel();
                        // isEnable is updated from the user's choice before the reload, so the
                        // brand text and status label change at once.
                        isEnable = check;
                        brandStatus();
                        mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        initData();
                    } else {
                        String message = object.getMessage();
                        // An empty server message falls back to the numeric status, for example
                        // status 2 is shown as "2".
                        if (TextUtils.isEmpty(message)) {
                            message = String.valueOf(statusCode);
                        }
                        showError(message);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    showError(String.valueOf(errorCode));
                }

                // Writes the formatted failure into the dialog's status line; the dialog stays
                // open so the user can retry or cancel.
                private void showError(String msg) {

                    String error = String.format(getString(R.string.vit_dlna_failed), msg);
                    status.setText(error);
                }

                @Override
                public void onStart() {
                    // Shows progress text and locks the buttons and dismissal while the request
                    // runs; onFinish unlocks them.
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
            });
        });
    }
}
