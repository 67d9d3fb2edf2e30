/*
 * Shows and controls a server-side service identified as "spotify-connect", using requests made
 * through Http.getInfoLong. Each onStart runs initData, which loads the service's status and
 * device name and fills the status text, name text, brand text and restart button. Three dialogs
 * and the restart button send control requests built in an AppMap; after a success the dialogs
 * call initData again, and the restart call reloads when it finishes. The four Call fields hold
 * the pending requests so onStop can cancel them. isEnable holds the last known enabled state, and
 * isActive tells callbacks whether the fragment is still started.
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

/**
 * 描述：Spotify
 */
public class VitSpotifyConnectFragment extends VitBaseFragment {

    private TextView mStatusText;
    private TextView mNameText;
    private View mStatusBtn;
    private View mNameBtn;
    /**
     * Stays null until the first load succeeds, so its null-ness marks whether any data has been
     * shown yet; onError uses this to choose between the full-screen message and a toast.
     */
    private View progress;
    private SwipeRefreshLayout mSwipe;
    protected View progressImage;
    protected TextView progressStatus;
    private TextView mRestartText;
    private TextView mBrandText;

    /**
     * True only between onStart and onStop; onError checks it so a failure reported after the
     * fragment stops shows nothing.
     */
    private boolean isActive;
    /**
     * Set from the server's status (0 means enabled) or from an accepted status change; it decides
     * the brand text, the preselected radio button and whether restart is allowed.
     */
    private boolean isEnable;
    /**
     * Sent as the "apps_manage" value in every request, naming the service to query or control.
     */
    private final String serverName = "spotify-connect";

    /**
     * Each handle keeps the latest request of its kind so onStop can cancel it; the status dialog
     * also stores its request in callName.
     */
    private Call<String> callData;
    private Call<String> callRestart;
    private Call<String> callStatus;
    private Call<String> callName;

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, and only when a host callback is attached.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_spotify);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in inflate; only when it is null is the layout built and
        // initView run, so later calls return the same view without attaching listeners again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_spotify_connect, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    /**
     * 说明是什么
     */
    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        // If the dialog has no window its layout cannot be set, so it is cancelled instead of
        // being left shown and empty.
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_spotify_connect_what);
        window.setGravity(Gravity.CENTER);
        TextView text = window.findViewById(R.id.vit_spotify_what_msg);
        // The span covers the whole of msg1, so the text reads msg, then the fully clickable
        // middle part, then msg2.
        SpannableString spannableString = new SpannableString(getString(R.string.vit_spotify_connect_dialog_msg1));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb(getString(R.string.vit_spotify_connect_web));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the clickable part in the accent colour with no underline, so it looks
                // unlike a default link.
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(R.string.vit_spotify_connect_dialog_msg);
        text.append(spannableString);
        text.append(getString(R.string.vit_spotify_connect_dialog_msg2));
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan and
        // the link does nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        window.findViewById(R.id.vit_roon_bridge_ok).setOnClickListener(v -> dialog.cancel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before initData so an error from this load can still be shown.
        isActive = true;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Cancels whichever requests are still pending when the fragment stops, so their results
        // are not applied to a stopped screen.
        if (callData != null) callData.cancel();
        if (callStatus != null) callStatus.cancel();
        if (callName != null) callName.cancel();
        if (callRestart != null) callRestart.cancel();
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reruns the same load, but stays off until the first load succeeds and
        // onSuccess enables it.
        mSwipe.setOnRefreshListener(this::initData);
        mSwipe.setEnabled(false);

        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // Tapping the failure message retries: it hides the message, shows the progress image
        // again and reloads.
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

        ImageView what = inflate.findViewById(R.id.vit_spotify_connect_what);
        what.setOnClickListener(v -> showWhatDialog());

        mRestartText.setOnClickListener(v -> btnRestart());
    }

    private void initData() {
        // Any earlier load is cancelled first, so a swipe refresh during a retry leaves only the
        // newest request updating the views.
        if (callData != null) callData.cancel();
        callData = Http.getInfoLong("apps_manage", serverName, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                // Status 0 means enabled and any other value means disabled; on this request the
                // message field carries the device name.
                isEnable = json.getStatus() == 0;
                brandStatus();
                mStatusText.setText(isEnable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                mStatusText.setTextColor(isEnable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                mNameText.setText(json.getMessage());
                // Restart is only possible while the service is enabled.
                mRestartText.setEnabled(isEnable);
                // Runs on the first success only: the progress overlay is found, hidden and swipe
                // refresh turned on; after that progress is non-null and this block is skipped.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isActive) {
                    // Once data has been shown, a failed refresh gives only a short toast and the
                    // displayed values stay; before that, the full-screen status text shows the
                    // error and can be tapped to retry.
                    if (progress != null) {
                        String content = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed0, errorCode);
                        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
                    } else {
                        String content = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, errorCode);
                        if (progressStatus != null && progressImage != null) {
                            progressStatus.setText(content);
                            progressImage.setVisibility(View.INVISIBLE);
                            progressStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(int errorCode, String msg, String url) {
                // A disconnect is reported in the same way as any other load error.
                onError(errorCode, msg);
            }

            @Override
            public void onFinish() {
                // Stops the swipe indicator when the request finishes.
                mSwipe.setRefreshing(false);
            }
        });
    }

    private void showLinkToSpotify() {
        SpannableString spannableString = new SpannableString(getString(R.string.vit_spotify_connect_msg1));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Passes the package name given here to toApp when the link is tapped.
                toApp("com.spotify.music");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Built as msg, then the clickable msg1, then msg2, in the same pattern as the explanation
        // dialog.
        mBrandText.setText(R.string.vit_spotify_connect_msg);
        mBrandText.append(spannableString);
        mBrandText.append(getString(R.string.vit_spotify_connect_msg2));
        mBrandText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void brandStatus() {
        // Enabled shows the text with the app link; disabled shows a plain message with no link.
        if (isEnable) {
            showLinkToSpotify();
        } else {
            mBrandText.setText(R.string.vit_spotify_connect_unabled_msg);
        }
    }

    /**
     * 设置设备名字
     */
    private void showNameDialog() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_settings_name);
        window.setGravity(Gravity.CENTER);

        final EditText text = window.findViewById(R.id.vit_dialog_settings_name);
        TextView textError = window.findViewById(R.id.vit_dialog_settings_name_error);
        View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);

        // The field starts with the name shown on screen, so it can be edited rather than retyped.
        text.setText(mNameText.getText());
        text.setOnEditorActionListener((v, actionId, event) -> {
            // Done submits only while OK is enabled, so nothing is sent while a request is
            // pending; returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_DONE && btnOk.isEnabled())
                btnOk.performClick();
            return false;
        });

        btnCancel.setOnClickListener(v -> dialog.cancel());

        btnOk.setOnClickListener(v -> {
            final String name = text.getText().toString().trim();
            // The name is trimmed first, so input such as "   " becomes empty and shows an inline
            // error without sending a request.
            if (TextUtils.isEmpty(name)) {
                text.setError(getString(R.string.vit_settings_name_empty));
                text.requestFocus();
                return;
            }
            text.setError(null);
            textError.setText(R.string.vit_settings_name_ing);
            // While the request runs, both buttons and every way of dismissing the dialog are
            // disabled; onFinish turns them back on.
            btnCancel.setEnabled(false);
            btnOk.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            AppMap map = new AppMap();
            map.put("apps_manage", serverName);
            map.put("control", "name_set");
            map.put("device_name", name);
            // Sends control "name_set" with the trimmed name as "device_name".
            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    // Status 0 shows the new name at once, closes the dialog and reloads so the
                    // name is shown as the server reports it.
                    if (json.getStatus() == 0) {
                        mNameText.setText(name);
                        dialog.cancel();
                        initData();
                    } else {
                        String message = json.getMessage();
                        // On a non-zero status the message is converted with Tool.getInt and put
                        // into the failure text, and the dialog stays open for another try.
                        textError.setText(String.format(getString(R.string.vit_settings_name_failed), Tool.getInt(message)));
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // A transport error puts its code into the same failure text inside the
                    // dialog.
                    textError.setText(String.format(getString(R.string.vit_settings_name_failed), errorCode));
                }

                @Override
                public void onFinish() {
                    btnCancel.setEnabled(true);
                    btnOk.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }

    /**
     * 重启
     */
    private void btnRestart() {
        AppMap map = new AppMap();
        map.put("apps_manage", serverName);
        map.put("control", "restart");
        // Control "restart" needs no other parameters; the callback handles the result and locks
        // the screen while the request runs.
        callRestart = Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                int status = json.getStatus();
                // A non-zero status gives a toast with that number; success shows nothing here
                // because onFinish reloads the screen.
                if (status != 0) {
                    Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), status), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), errorCode), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // Shows the restarting state and disables the status, name and restart controls so
                // no other request can start during the restart.
                mStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                mStatusText.setText(R.string.vit_local_restarting);
                mStatusBtn.setEnabled(false);
                mNameBtn.setEnabled(false);
                mRestartText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The controls are re-enabled without checking the result, and the reload that
                // follows sets the restart button again from isEnable when it succeeds.
                mStatusBtn.setEnabled(true);
                mNameBtn.setEnabled(true);
                mRestartText.setEnabled(true);
                initData();
            }
        });
    }

    /**
     * Spotify Connect是否启用控制
     */
    private void showStatusDialog() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_dlna_status);
        window.setGravity(Gravity.CENTER);
        final RadioGroup group = window.findViewById(R.id.vit_dialog_dlna_radio);
        // The radio group opens on the current state held in isEnable.
        group.check(isEnable ? R.id.vit_dialog_dlna_radio_enable : R.id.vit_dialog_dlna_radio_disable);
        final TextView status = window.findViewById(R.id.vit_dialog_dlna_status);
        final View btnOk = window.findViewById(R.id.vit_dialog_dlna_ok);
        final View btnCancel = window.findViewById(R.id.vit_dialog_dlna_cancel);

        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener(v -> {
            // Enable is sent as app_status "0" and disable as "1", the same mapping initData uses
            // when it reads status 0 as enabled.
            boolean enable = R.id.vit_dialog_dlna_radio_enable == group.getCheckedRadioButtonId();
            AppMap map = new AppMap();
            map.put("apps_manage", serverName);
            map.put("control", "status_set");
            map.put("app_status", enable ? "0" : "1");

            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage json) {
                    int statu = json.getStatus();
                    // The brand text is drawn from the accepted value; the reload below then redraws
                    // it from the server's answer.
                    if (statu == 0) {
                        dialog.cancel();
                        isEnable = enable;
                        brandStatus();
                        mStatusText.setText(enable ? R.string.vit_dlna_enabled : R.string.vit_dlna_disabled);
                        mStatusText.setTextColor(enable ? ContextCompat.getColor(mContext, R.color.vItemTextSub) : Color.RED);
                        initData();
                    } else {
                        String message = json.getMessage();
                        // On refusal the server's message is shown, or the status number when the
                        // message is empty; the dialog stays open.
                        showError(TextUtils.isEmpty(message) ? String.valueOf(statu) : message);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // A transport error shows its numeric code in the same failure text.
                    showError(String.valueOf(errorCode));
                }

                // Helper in the callback that puts one value into the dialog's failure string,
                // shared by the refusal and error paths.
                private void showError(String value) {
                    status.setText(String.format(getString(R.string.vit_dlna_failed), value));
                }

                @Override
                public void onStart() {
                    // The dialog shows "setting" and cannot be dismissed or resubmitted until
                    // onFinish restores the buttons and cancelling.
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
