/*
 * Shows a device's firmware state and drives its upgrade from one screen. Each Http.getFirmware
 * result sets the status field, which picks the status text, the new-version panel and what the
 * single action button does. A full query (type 1) also refreshes the model and current version,
 * while a partial one (type 0) refreshes only the state. Each response schedules the next poll:
 * one second ahead while status is 2 or 3, sixty seconds otherwise. onStop cancels every pending
 * call and poll. The button is disabled on click and enabled again once the request it started
 * settles.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoFirmware;
import com.melvinix.orbiter.vit.json.JsonFirmware;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;

import retrofit2.Call;

public class VitFirmwareFragment extends VitBaseFragment {

    /**
     * Runs the two polling runnables; initData removes both before each query, so a new query
     * replaces any poll already scheduled.
     */
    private final Handler handler = new Handler();

    private TextView mTextModel;
    private TextView mTextCurrent;

    /**
     * Rewritten by showStatus as a fixed label followed by a coloured message.
     */
    private TextView mStatus;

    private View mFailedLayout;
    private TextView mFailed;

    private View mNewLayout;
    private TextView mTextVersion;
    private TextView mTextSize;
    private TextView mTextWhat;

    /**
     * Single action button whose label and click behaviour follow the status field.
     */
    private TextView mBtn;

    private SwipeRefreshLayout mSwipe;
    /**
     * Cached spinner view. While it is null, the next finished firmware query looks it up and
     * hides it, which onStart uses to show the spinner again on a restart.
     */
    private View progress;

    /**
     * True between onStart and onStop; both runnables check it, so a poll that fires after stop
     * sends no request.
     */
    private boolean isActive;

    /**
     * Last status from a firmware query, or 6 after a transport error. The button handler switches
     * on it: 1 starts an upgrade, 2 cancels, 4 offers a reboot, 6 retries with a full query.
     */
    private int status;
    /**
     * Kept only so onStop can cancel whichever requests are still in flight.
     */
    private Call<String> callFirmware;
    private Call<String> callUpgrade;
    private Call<String> callCancel;
    private Call<String> callReboot;
    /**
     * Partial poll, used while status is 2 or 3; runnableAll is the full poll used otherwise.
     */
    private Runnable runnable;
    private Runnable runnableAll;

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_firmware), true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated, so views and runnables are built
        // only on the first call.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_firmware, container, false);
            runnable = () -> {
                if (isActive) initData(0);
            };
            runnableAll = () -> {
                if (isActive) initData(1);
            };
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }


    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
        // On the first start progress is still null because no query has finished, so a full query
        // runs. On later starts the spinner is shown again and the reference cleared so the next
        // onFinish hides it, and only a partial query runs.
        if (progress == null) {
            initData(1);
        } else {
            progress.setVisibility(View.VISIBLE);
            progress = null;
            initData(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared first so a runnable already dequeued but not yet checked does nothing.
        isActive = false;
        if (callFirmware != null) callFirmware.cancel();
        if (callUpgrade != null) callUpgrade.cancel();
        if (callCancel != null) callCancel.cancel();
        if (callReboot != null) callReboot.cancel();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableAll);
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh runs a full query; onFinish stops the refresh indicator.
        mSwipe.setOnRefreshListener(() -> initData(1));

        mTextModel = inflate.findViewById(R.id.vit_firmware_model);
        mTextCurrent = inflate.findViewById(R.id.vit_firmware_current);

        mStatus = inflate.findViewById(R.id.vit_firmware_status);

        mFailedLayout = inflate.findViewById(R.id.vit_firmware_failed_layout);
        mFailed = inflate.findViewById(R.id.vit_firmware_failed);

        mNewLayout = inflate.findViewById(R.id.vit_firmware_new_layout);
        mTextVersion = inflate.findViewById(R.id.vit_firmware_version);
        mTextSize = inflate.findViewById(R.id.vit_firmware_size);
        mTextWhat = inflate.findViewById(R.id.vit_firmware_what);

        mBtn = inflate.findViewById(R.id.vit_spotify_connect_restart_btn);
        mBtn.setOnClickListener(v -> {
            // Stays disabled until the triggered request settles, guarding against double taps.
            mBtn.setEnabled(false);
            switch (status) {
                case 6:
                    // Shows the retrieving text at once, since the full query may take a while to
                    // answer.
                    showStatus(R.color.colorAccent, getString(R.string.vit_firmware_retrieving));

                    mNewLayout.setVisibility(View.GONE);
                    initData(1);
                    break;
                case 1:
                    toStart();
                    break;
                case 2:
                    toCancel();
                    break;
                case 4:
                    toReboot();
                    // Reboot only opens a confirmation dialog and sends no request yet, so the
                    // button is enabled again immediately.
                    mBtn.setEnabled(true);
                    break;
                default:
                    // Any other status just refreshes the state with a partial query.
                    initData(0);
                    break;
            }
        });
    }

    private void initData(final int type) {
        // Removing both here lets a manual query replace a scheduled poll instead of running
        // alongside it.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableAll);
        callFirmware = Http.getFirmware(type, new AppCallback<JsonFirmware>() {
            @Override
            public void onSuccess(JsonFirmware info) {
                try {
                    // Only a full query updates the model and current version; polls leave them as
                    // they are.
                    if (1 == type) {
                        mTextModel.setText(info.getModelStr());
                        mTextCurrent.setText(info.getVersions_local());
                    }
                    status = info.getStatus();
                    // The failure panel is hidden for every status except 1, which decides below
                    // whether to show it.
                    if (1 != status) {
                        mFailedLayout.setVisibility(View.INVISIBLE);
                    }
                    String message = info.getMessage();
                    switch (status) {
                        case 1:
                            showStatus(R.color.vItemTextSub, getString(R.string.vit_firmware_ready));

                            String anomaly = info.getAnomaly_info();
                            // Shows a coloured label followed by the mapped 5xx text. For example,
                            // an anomaly Tool.getInt reads as 503 shows the 503 text, and one read
                            // as 509 shows the 507 text with 509 filled in.
                            if (!TextUtils.isEmpty(anomaly)) {
                                mFailedLayout.setVisibility(View.VISIBLE);
                                SpannableString spannableString = new SpannableString(getString(R.string.vit_firmware_failed));
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.vItemText)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mFailed.setText(spannableString);
                                mFailed.append(getString5(anomaly));
                            } else {
                                mFailedLayout.setVisibility(View.INVISIBLE);
                            }
                            showInfo(type, info.getVersion_info());

                            mBtn.setText(R.string.vit_firmware_upgrade);
                            mBtn.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            try {
                                // Trims the progress value for display: "37.0" and "37." both
                                // become "37", while "37.5" stays as it is. The catch covers a
                                // null message.
                                if (message.endsWith(".0")) {
                                    message = message.substring(0, message.length() - 2);
                                } else if (message.endsWith(".")) {
                                    message = message.substring(0, message.length() - 1);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                            // The trimmed value is placed into the downloading text; the
                            // one-second poll set below keeps it current.
                            showStatus(R.color.colorAccent, String.format(getString(R.string.vit_firmware_downloading), message));

                            showInfo(type, info.getVersion_info());

                            mBtn.setText(R.string.vit_firmware_cancel);
                            mBtn.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            showStatus(R.color.vItemTextSub, getString(R.string.vit_firmware_latest));
                            mFailedLayout.setVisibility(View.INVISIBLE);
                            mNewLayout.setVisibility(View.GONE);
                            mBtn.setVisibility(View.GONE);
                            break;
                        case 3:
                            // The status message is mapped through the 3xx texts, and the button
                            // is made invisible while it keeps its place in the layout.
                            showStatus(R.color.colorAccent, getString3(message));

                            showInfo(type, info.getVersion_info());

                            mBtn.setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            showStatus(R.color.colorAccent, getString(R.string.vit_firmware_installed));

                            // Made visible before showInfo so the panel stays shown during a
                            // partial query even when no version info comes back.
                            mNewLayout.setVisibility(View.VISIBLE);
                            showInfo(type, info.getVersion_info());
                            mBtn.setText(R.string.vit_firmware_reboot);
                            mBtn.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            showStatus(R.color.colorRed, getString6(message));
                            mNewLayout.setVisibility(View.GONE);
                            mBtn.setText(R.string.vit_firmware_retrieve);
                            mBtn.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Fast one-second partial polls during statuses 2 and 3; slow sixty-second
                    // full polls otherwise.
                    if (2 == status || 3 == status) {
                        handler.postDelayed(runnable, 1000);
                    } else {
                        handler.postDelayed(runnableAll, 60000);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Only the first finish after onStart clears the reference hides the spinner;
                    // later finishes skip this.
                    if (progress == null) {
                        progress = inflate.findViewById(R.id.vit_progress);
                        progress.setVisibility(View.GONE);
                    }
                    if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
                    // This is where a button disabled by a click is normally enabled again, after
                    // any firmware query ends.
                    if (!mBtn.isEnabled()) mBtn.setEnabled(true);
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onError(int code, String message) {
                try {
                    mFailedLayout.setVisibility(View.INVISIBLE);
                    // The transport error code goes through the same 6xx text mapping; any code
                    // but 602 or 603 gets the 601 text with that code filled in. status is set to
                    // 6 so the retrieve button runs a full query.
                    status = 6;
                    showStatus(R.color.colorRed, getString6(String.valueOf(code)));
                    mNewLayout.setVisibility(View.GONE);
                    mBtn.setText(R.string.vit_firmware_retrieve);
                    mBtn.setVisibility(View.VISIBLE);
                    handler.postDelayed(runnableAll, 60000);
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    private void showStatus(int resId, String string) {
        mStatus.setText(R.string.vit_firmware_status);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, resId)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStatus.append(spannableString);
    }

    private void toStart() {
        // Asks the device to start the upgrade. Status 6 shows the error and enables the button.
        // Other statuses may show a toast and then run a partial query, whose onFinish enables the
        // button.
        callUpgrade = Http.getInfoLong("upgrade", "start", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage info) {
                final int status = info.getStatus();
                if (6 == status) {
                    String message = info.getMessage();

                    showStatus(R.color.colorRed, getString6(message));
                    mBtn.setEnabled(true);
                } else {
                    if (3 == status) {
                        Toast.makeText(mContext, getString3(info.getMessage()), Toast.LENGTH_LONG).show();
                    } else if (4 == status) {
                        Toast.makeText(mContext, R.string.vit_firmware_installed, Toast.LENGTH_LONG).show();
                    } else if (0 != status) {
                        // Any other nonzero status is shown raw, e.g. "Failed:5".
                        Toast.makeText(mContext, "Failed:" + status, Toast.LENGTH_LONG).show();
                    }
                    initData(0);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Enabled here because no firmware query follows an error to do it.
                mBtn.setEnabled(true);
            }
        });
    }

    private void toCancel() {
        callCancel = Http.getInfoLong("upgrade", "cancel", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage info) {
                final int status = info.getStatus();
                // Any nonzero status counts as a failed cancel. The state is refreshed either way
                // so the screen shows what the device reports.
                if (0 != status) {
                    showErrorDialog("Cancel Failed!");
                }
                initData(0);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                mBtn.setEnabled(true);
            }
        });
    }

    private void toReboot() {
        // Confirmation dialog only; the reboot request is sent only from its OK button.
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_firmware_reboot);
        window.setGravity(Gravity.CENTER);

        TextView text = window.findViewById(R.id.vit_dialog_firmware_reboot_message);
        InfoDevices info = ToolSave.getInfoDevice(mContext);
        // Fallback name used when no device info is saved.
        String name = "VitOS device";
        if (info != null) name = info.getName();
        text.setText(String.format(getString(R.string.vit_firmware_reboot_sure), name));

        window.findViewById(R.id.vit_dialog_firmware_reboot_cancel).setOnClickListener(v -> dialog.cancel());
        window.findViewById(R.id.vit_dialog_firmware_reboot_ok).setOnClickListener(v -> {
            // Dismissed before the request so the dialog cannot be confirmed twice.
            dialog.cancel();
            httpReboot();
        });
    }

    private void showInfo(int type, InfoFirmware info) {
        // With no version info, a full query hides the panel, while a partial query leaves
        // whatever the last full query showed.
        if (info == null) {
            if (1 == type) mNewLayout.setVisibility(View.GONE);
            return;
        }

        mNewLayout.setVisibility(View.VISIBLE);
        mTextVersion.setText(info.getThunder_version());
        mTextSize.setText(info.getSize());

        // The release notes are picked by the language code ToolLanguage reports.
        int language = ToolLanguage.getLanguageCheck();
        mTextWhat.setText(info.getMessage(language));
    }

    protected void httpReboot() {
        callReboot = Http.getInfoLong("manage", "reboot", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                int status = json.getStatus();
                // On success, the reconnect screen opens in reboot mode and the host activity
                // finishes, so this screen is not returned to.
                if (0 == status) {
                    Intent intent = new Intent(mContext, VitReconnectActivity.class);
                    intent.putExtra("RECONNECT_MODE_KEY", "RECONNECT_MODE_REBOOT");
                    startActivity(intent);
                    getActivity().finish();
                } else if (3 == status && TextUtils.equals("300", json.getMessage())) {
                    showErrorDialog(getString(R.string.vit_reboot_failed3));
                } else {
                    showErrorDialog(String.format(getString(R.string.vit_reboot_failed), status));
                }
            }
        });
    }


    private String getString3(String message) {
        // Codes 301 to 304 have their own texts. Anything else, including 305 and whatever
        // Tool.getInt returns for unreadable input, falls back to the 305 text.
        switch (Tool.getInt(message)) {
            case 301:
                return getString(R.string.vit_firmware_301);
            case 302:
                return getString(R.string.vit_firmware_302);
            case 303:
                return getString(R.string.vit_firmware_303);
            case 304:
                return getString(R.string.vit_firmware_304);
            case 305:
            default:
                return getString(R.string.vit_firmware_305);
        }
    }

    private String getString5(String message) {
        // Empty input gives null; the only caller checks for emptiness first.
        if (TextUtils.isEmpty(message)) return null;
        int code = Tool.getInt(message);
        switch (code) {
            case 501:
                return getString(R.string.vit_firmware_501);
            case 502:
                return getString(R.string.vit_firmware_502);
            case 503:
                return getString(R.string.vit_firmware_503);
            case 504:
                return getString(R.string.vit_firmware_504);
            case 505:
                return getString(R.string.vit_firmware_505);
            case 506:
                return getString(R.string.vit_firmware_506);
            case 507:
            default:
                return String.format(getString(R.string.vit_firmware_507), code);
        }
    }

    private String getString6(String message) {
        // Every branch places the code into its text. 601 is the fallback, so a code of 404 gives
        // the 601 text with 404 in it.
        int code = Tool.getInt(message);
        switch (code) {
            case 602:
                return String.format(getString(R.string.vit_firmware_602), code);
            case 603:
                return String.format(getString(R.string.vit_firmware_603), code);
            case 601:
            default:
                return String.format(getString(R.string.vit_firmware_601), code);
        }
    }


    public void showErrorDialog(String msg) {
        final Dialog dialog = new VolumeDialog(mContext);
        // The dialog cannot be dismissed by back or by an outside touch, only by its button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog is cancelled and nothing
        // more is built.
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_error);
        window.setGravity(Gravity.CENTER);
        ((TextView) window.findViewById(R.id.vit_dialog_error_text)).setText(msg);
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
    }
}
