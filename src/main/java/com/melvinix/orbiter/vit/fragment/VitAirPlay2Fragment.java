/*
 * Shows and edits the AirPlay 2 receiver settings of a connected device through the Http layer,
 * with every request naming the "shairport-sync" app. When the fragment starts, initData asks for
 * the app's status and fills the status, name and brand texts. The first successful load hides the
 * full-screen progress view and enables pull-to-refresh. The status, name and restart controls
 * each send a control request built in an AppMap, and the restart path and a successful status
 * change call initData again to reload the page. The Call fields hold pending requests so onStop
 * can cancel them, and isActive keeps initData's error handler quiet after the fragment has
 * stopped.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonAirplayStatus;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.Tool;

import retrofit2.Call;

/**
 * 设置：AirPlay 2
 */
public class VitAirPlay2Fragment extends VitBaseFragment {

    /**
     * Last known enabled state. It is true when the status query returned 0 or after a change to
     * enabled succeeded, and it drives the brand text, the radio preselection and whether restart
     * is allowed.
     */
    private boolean isEnable;
    /**
     * True between onStart and onStop; initData's error handler checks it, so a load that fails
     * after the stop shows no toast or error text.
     */
    private boolean isActive;

    private SwipeRefreshLayout mSwipe;
    protected View progressImage;
    protected TextView progressStatus;
    /**
     * Stays null until the first successful load. That null also marks a page that has never
     * loaded, and initData's error path uses it to choose between the full-screen error text and a
     * toast.
     */
    private View progress;
    private TextView mBrandText;
    private TextView mStatusText;
    private TextView mNameText;
    private View mStatusBtn;
    private View mNameBtn;
    private View mRestartBtn;

    /**
     * Handles of requests that may still be in flight; onStop cancels each one that is set.
     */
    private Call<String> callData;
    private Call<String> callStatus;
    private Call<String> callName;
    private Call<String> callRestart;

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when a host callback is attached.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_airplay);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and its listeners are wired only while inflate is unset; later
        // calls return the same view, so listeners are not registered a second time.
        if (inflate == null) {
            inflate = inflater.inflate(
                    R.layout.vit_fragment_airplay2,
                    container,
                    false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    /**
     * Opens an explanation dialog sized to full width and centred. Its learn-more button passes
     * the web address from a string resource to toWeb, and its OK button closes the dialog.
     */
    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window nothing can be laid out, so the dialog is cancelled and the method
        // returns.
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airplay2_what);
        window.setGravity(Gravity.CENTER);

        View btn = window.findViewById(R.id.vit_roon_bridge_learn_more);
        btn.setOnClickListener((v) -> {
            String url = getString(R.string.vit_airplay2_web);
            toWeb(url);
        });
        btn = window.findViewById(R.id.vit_roon_bridge_ok);
        btn.setOnClickListener((v) -> dialog.cancel());
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
        // Every start reloads the status, so coming back to the page shows current values.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here so initData's error handler, which checks isActive, stays silent once the
        // fragment has stopped.
        isActive = false;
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
        // Pull-to-refresh stays disabled until the first successful load enables it in initData.
        mSwipe.setEnabled(false);

        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // After a failed first load this text shows the error; tapping it swaps back to the
        // spinner and retries.
        progressStatus.setOnClickListener(v -> {
            progressStatus.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            initData();
        });
        mStatusText = inflate.findViewById(R.id.vit_airplay2_status);
        mStatusBtn = inflate.findViewById(R.id.vit_airplay2_status_edit);
        mNameText = inflate.findViewById(R.id.vit_airplay2_name);
        mNameBtn = inflate.findViewById(R.id.vit_airplay2_name_edit);
        mRestartBtn = inflate.findViewById(R.id.vit_spotify_connect_restart_btn);
        mStatusBtn.setOnClickListener(v -> showStatusDialog());
        mNameBtn.setOnClickListener(v -> showNameDialog());
        mRestartBtn.setOnClickListener(v -> btnRestart());

        mBrandText = inflate.findViewById(R.id.vit_about_brand);
        ImageView imageView = inflate.findViewById(R.id.vit_roon_bridge_what);
        imageView.setOnClickListener((v) -> {
            showWhatDialog();
        });
    }

    /**
     * Asks the device to restart the app with control=restart. onStart shows a restarting status
     * and disables the three buttons, and onFinish re-enables them and calls initData, whose
     * reload replaces the restarting text with the real status. A non-zero reply status or an
     * error code is shown in a toast formatted with that number.
     */
    private void btnRestart() {
        AppMap map = new AppMap();
        map.put("apps_manage", "shairport-sync");
        map.put("control", "restart");
        callRestart = Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                int status = json.getStatus();
                // Only a non-zero status is reported here; a successful restart shows through the
                // reload in onFinish.
                if (status != 0) {
                    Toast.makeText(mContext,
                            String.format(getString(R.string.vit_local_restart_failed), status),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext,
                        String.format(getString(R.string.vit_local_restart_failed), errorCode),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                mStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                mStatusText.setText(R.string.vit_local_restarting);
                mStatusBtn.setEnabled(false);
                mNameBtn.setEnabled(false);
                mRestartBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mStatusBtn.setEnabled(true);
                mNameBtn.setEnabled(true);
                mRestartBtn.setEnabled(true);
                initData();
            }
        });
    }

    /**
     * Picks the HTML description from isEnable, so callers must set isEnable before calling it.
     */
    private void brandStatus() {
        if (isEnable) {
            mBrandText.setText(Html.fromHtml(getResources().getString(R.string.vit_airplay2_msg)));
        } else {
            mBrandText.setText(Html.fromHtml(getResources().getString(R.string.vit_airplay2_unabled)));
        }
    }

    /**
     * 获取状态数据
     */
    private void initData() {
        // A previous load still held in callData is cancelled before a new one starts, whether the
        // new load comes from onStart, pull-to-refresh, the retry tap or a restart.
        if (callData != null) {
            callData.cancel();
        }
        callData = Http.getInfoLong("apps_manage", "shairport-sync", new AppCallback<JsonAirplayStatus>() {
            @Override
            public void onSuccess(JsonAirplayStatus json) {
                // Status 0 means enabled. Any other value, for example 1, shows the disabled text
                // in red and disables the restart button.
                isEnable = json.getStatus() == 0;
                brandStatus();
                mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                mStatusText.setTextColor(
                        isEnable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                // The reply's message field is shown as the device name.
                String title = json.getMessage();
                mNameText.setText(title);
                mRestartBtn.setEnabled(isEnable);
                // Only the first success finds progress null: it looks up the loading view, hides
                // it and enables pull-to-refresh, and later successes skip this block.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isActive) {
                    // Once a first load has succeeded, a failed refresh only shows a toast and
                    // keeps the loaded values. Before that, the error replaces the spinner as
                    // tappable retry text.
                    if (progress != null) {
                        String title = Tool.stringFormatInt(
                                mContext, R.string.vit_data_load_failed0, errorCode);
                        Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
                    } else {
                        String errorStr = Tool.stringFormatInt(
                                mContext, R.string.vit_data_load_failed, errorCode);
                        if (progressStatus != null && progressImage != null) {
                            progressStatus.setText(errorStr);
                            progressImage.setVisibility(View.INVISIBLE);
                            progressStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is reported like any other load error, using its code and message.
                this.onError(code, msg);
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner when the request finishes.
                mSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * 弹窗 修改 name
     */
    private void showNameDialog() {
        // Lets the user rename the device. The field starts with the current name, and OK trims
        // the text, rejects an empty result and sends control=name_set with device_name. While the
        // request runs, both buttons are disabled and the dialog can't be dismissed, and onFinish
        // restores them. A status of 0 updates the name row and closes the dialog. Otherwise the
        // failure text shows a number taken from the reply message through Tool.getInt, or the
        // error code.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_name);
        window.setGravity(Gravity.CENTER);

        final EditText editText = window.findViewById(R.id.vit_dialog_settings_name);
        final TextView errorView = window.findViewById(R.id.vit_dialog_settings_name_error);
        final View cancelBtn = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        final View okBtn = window.findViewById(R.id.vit_dialog_settings_name_ok);

        editText.setText(mNameText.getText());
        // The keyboard's Done action acts as OK, but only while OK is enabled, so Done cannot send
        // a second rename while one is pending. Returning false leaves the normal IME handling in
        // place.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && okBtn.isEnabled()) {
                okBtn.performClick();
            }
            return false;
        });
        cancelBtn.setOnClickListener((v) -> dialog.cancel());
        okBtn.setOnClickListener((v) -> {
            String name = editText.getText().toString().trim();
            // Input made only of spaces trims to empty, for example "  " becomes "", and is
            // rejected with an error on the field and no request.
            if (TextUtils.isEmpty(name)) {
                editText.setError(getString(R.string.vit_settings_name_empty));
                editText.requestFocus();
                return;
            }

            editText.setError(null);
            errorView.setText(R.string.vit_settings_name_ing);
            cancelBtn.setEnabled(false);
            okBtn.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            AppMap map = new AppMap();
            map.put("apps_manage", "shairport-sync");
            map.put("control", "name_set");
            map.put("device_name", name);
            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    int status = json.getStatus();
                    brandStatus();
                    if (status == 0) {
                        mNameText.setText(name);
                        dialog.cancel();
                        return;
                    }
                    String message = json.getMessage();
                    errorView.setText(String.format(
                            getString(R.string.vit_settings_name_failed),
                            Tool.getInt(message)));
                }

                @Override
                public void onError(int errorCode, String msg) {
                    errorView.setText(String.format(
                            getString(R.string.vit_settings_name_failed),
                            errorCode));
                }

                @Override
                public void onFinish() {
                    cancelBtn.setEnabled(true);
                    okBtn.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }

    /**
     * 弹窗 开启/关闭
     */
    private void showStatusDialog() {
        // Lets the user turn the AirPlay service on or off. The radio group starts on the current
        // isEnable value, and OK sends control=status_set with app_status "0" to enable or "1" to
        // disable, matching initData, where a status of 0 reads as enabled. While the request
        // runs, the buttons are locked and the dialog can't be dismissed.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_dlna_status);
        window.setGravity(Gravity.CENTER);

        final RadioGroup radioGroup = window.findViewById(R.id.vit_dialog_dlna_radio);
        radioGroup.check(isEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        final TextView status = window.findViewById(R.id.vit_dialog_dlna_status);
        final View okBtn = window.findViewById(R.id.vit_dialog_dlna_ok);
        final View cancelBtn = window.findViewById(R.id.vit_dialog_dlna_cancel);

        cancelBtn.setOnClickListener((v) -> dialog.cancel());
        okBtn.setOnClickListener((v) -> {
            boolean enable = R.id.vit_dialog_dlna_radio_enable == radioGroup.getCheckedRadioButtonId();
            AppMap map = new AppMap();
            map.put("apps_manage", "shairport-sync");
            map.put("control", "status_set");
            map.put("app_status", enable ? "0" : "1");
            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    int code = json.getStatus();
                    // On status 0 the dialog closes and the new state is applied to the page at
                    // once; initData then reloads the status from the device.
                    if (code == 0) {
                        dialog.cancel();
                        isEnable = enable;
                        brandStatus();
                        mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        initData();
                    } else {
                        this.showError(json.getMessage());
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    this.showError(String.valueOf(errorCode));
                }

                // Used by both failure paths. It puts the reply message, or the error code as
                // text, into the dialog's status line and leaves the dialog open so the user can
                // try again.
                private void showError(String str) {
                    String error = String.format(getString(R.string.vit_dlna_failed), str);
                    status.setText(error);
                }

                @Override
                public void onStart() {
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
            });
        });
    }

}
