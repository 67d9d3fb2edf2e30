/*
 * Shows and edits a device's DLNA setting (on or off) and its device name through HTTP requests.
 * onStart calls initData, which asks "dlna_manage" for "info" and fills both labels. The first
 * successful load hides the full-screen progress view and turns on swipe-to-refresh. The two edit
 * buttons open dialogs that send "status_set" or "name_set" and lock the dialog while the request
 * runs. onStop clears isActive and cancels pending calls, so late errors do not update the screen.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

public class VitDlnaFragment extends VitBaseFragment {


    private TextView mStatusText,mNameText;
    private View mStatusBtn,mNameBtn;
    /**
     * Calls are held so they can be cancelled. callName is shared by both dialogs, so only the
     * most recent dialog request is kept.
     */
    private Call<String> callData,callStatus,callName;

    private SwipeRefreshLayout mSwipe;
    /**
     * Stays null until the first successful load. onError uses it as a "loaded once" flag to
     * choose between a toast and the full-screen error text.
     */
    private View progress;
    protected View progressImage;
    protected TextView progressStatus;
    /**
     * isActive is true between onStart and onStop. isEnable is the last known status and
     * preselects the radio button in the status dialog.
     */
    private boolean isActive,isEnable;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored when returning to this fragment. It is
        // skipped if no callback is attached.
        if(fragmentCallback != null)fragmentCallback.setupTitle(R.string.vit_menu_dlna);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. initView and the title setup run only on the first
        // inflation, not when the view is recreated.
        if(inflate == null){
            inflate = inflater.inflate(R.layout.vit_fragment_dlna, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before initData so an error from this load is still allowed to update the screen.
        isActive = true;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Cancels every pending request, including dialog ones; with isActive false, onError also
        // ignores anything that still arrives.
        if(callData != null)callData.cancel();
        if(callStatus != null)callStatus.cancel();
        if(callName != null)callName.cancel();
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        // Pull-to-refresh stays off until the first load succeeds; it is switched on in onSuccess.
        mSwipe.setEnabled(false);

        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // Tapping the error text retries: it hides the message, shows the spinner again and
        // reloads.
        progressStatus.setOnClickListener(view -> {
            progressStatus.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            initData();
        });

        mStatusText = inflate.findViewById(R.id.vit_dlna_status);
        mStatusBtn = inflate.findViewById(R.id.vit_dlna_status_edit);

        mNameText = inflate.findViewById(R.id.vit_dlna_name);
        mNameBtn = inflate.findViewById(R.id.vit_dlna_name_edit);

        mStatusBtn.setOnClickListener(view -> showStatusDialog());

        mNameBtn.setOnClickListener(view -> showNameDialog());

    }

    private void initData(){
        // Drops any earlier load so a refresh or retry does not run alongside a previous one.
        if(callData != null)callData.cancel();
        callData = Http.getInfoLong("dlna_manage", "info", new AppCallback<JsonManage>() {

            @Override
            public void onSuccess(JsonManage data) {
                // status 0 means DLNA is enabled; the message carries the device name
                isEnable = data.getStatus() == 0;
                mStatusText.setText(isEnable?R.string.vit_dlna_enabled:R.string.vit_dlna_disabled);
                // A disabled status is drawn in red.
                mStatusText.setTextColor(isEnable? ContextCompat.getColor(mContext,R.color.vItemTextSub):Color.RED);
                mNameText.setText(data.getMessage());

                // Only the first success gets here, because afterwards progress is non-null. It
                // hides the loading view once and enables swipe refresh.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors after onStop are ignored.
                if(isActive){
                    // After a successful load, a failure only shows a toast and keeps the current
                    // values. Before any load, the message replaces the spinner and can be tapped
                    // to retry.
                    if (progress != null) {
                        String text = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed0, code);
                        Toast.makeText(mContext,text,Toast.LENGTH_SHORT).show();
                    } else {
                        String text = Tool.stringFormatInt(mContext, R.string.vit_data_load_failed, code);
                        if(progressStatus != null && progressImage != null) {
                            progressStatus.setText(text);
                            progressImage.setVisibility(View.INVISIBLE);
                            progressStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is reported exactly like an error.
                onError(code,msg);
            }

            @Override
            public void onFinish() {
                // Stops the swipe spinner whether the request succeeded or failed.
                mSwipe.setRefreshing(false);
            }

        });
    }

    private void showNameDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        // The dialog is shown before getWindow is read. If there is no window, it is dismissed at
        // once.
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

        EditText text = window.findViewById(R.id.vit_dialog_settings_name);
        TextView textError = window.findViewById(R.id.vit_dialog_settings_name_error);
        View btnCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View btnOk = window.findViewById(R.id.vit_dialog_settings_name_ok);

        // Prefilled with the name currently on screen.
        text.setText(mNameText.getText());
        // The keyboard's Done key submits only while OK is enabled, which prevents a second
        // request while one is in flight. Returning false leaves the default editor handling in
        // place.
        text.setOnEditorActionListener((v,id,e) -> {
            if(id == EditorInfo.IME_ACTION_DONE && btnOk.isEnabled()) {
                btnOk.performClick();
            }
            return false;
        });
        btnCancel.setOnClickListener(v -> dialog.cancel());

        btnOk.setOnClickListener(v -> {
            // The name is trimmed, so a blank or whitespace-only entry is rejected with a field
            // error and no request is sent.
            String name = text.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                text.setError(getString(R.string.vit_settings_name_empty));
                text.requestFocus();
                return;
            }

            text.setError(null);
            // Locks the dialog while the request runs; onFinish unlocks it again.
            textError.setText(R.string.vit_settings_name_ing);
            btnCancel.setEnabled(false);
            btnOk.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            AppMap map = new AppMap();
            map.put("dlna_manage", "name_set");
            map.put("device_name", name);
            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage data) {
                    // On status 0 the label takes the name that was sent rather than fetching it
                    // again.
                    if (data.getStatus() == 0) {
                        mNameText.setText(name);
                        dialog.cancel();
                    } else {
                        String msg = data.getMessage();
                        // The server message is converted with Tool.getInt and put into the
                        // failure text.
                        textError.setText(String.format(getString(R.string.vit_settings_name_failed), Tool.getInt(msg)));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    textError.setText(String.format(getString(R.string.vit_settings_name_failed), code));
                }

                @Override
                public void onFinish() {
                    // Runs after success too, even though the dialog is already cancelled by then.
                    btnCancel.setEnabled(true);
                    btnOk.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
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

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_dlna_status);
        window.setGravity(Gravity.CENTER);

        RadioGroup group = window.findViewById(R.id.vit_dialog_dlna_radio);
        // The radio selection starts from the last loaded status.
        group.check(isEnable?R.id.vit_dialog_dlna_radio_enable:R.id.vit_dialog_dlna_radio_disable);

        TextView status = window.findViewById(R.id.vit_dialog_dlna_status);
        View btnOk = window.findViewById(R.id.vit_dialog_dlna_ok);
        View btnCancel = window.findViewById(R.id.vit_dialog_dlna_cancel);

        btnCancel.setOnClickListener(v -> dialog.cancel());
        btnOk.setOnClickListener(v -> {
            // check is true only when the enable radio button is selected.
            boolean check = R.id.vit_dialog_dlna_radio_enable == group.getCheckedRadioButtonId();

            AppMap map = new AppMap();
            map.put("dlna_manage", "status_set");
            // Enabling sends "0" and disabling sends "1", matching initData, where status 0 reads
            // as enabled.
            map.put("dlna_status", check ? "0" : "1");

            // Stored in callName, the same field the name dialog uses, so onStop cancels whichever
            // was started last.
            callName = Http.getInfoLong(map, new AppCallback<JsonManage>() {

                @Override
                public void onStart() {
                    status.setText(R.string.vit_dlna_setting);
                    btnOk.setEnabled(false);
                    btnCancel.setEnabled(false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonManage data) {
                    if (data.getStatus() == 0) {
                        dialog.cancel();
                        // Updates the local state and label right away, then initData reloads from
                        // the server. The text colour is only refreshed by that reload.
                        isEnable = check;
                        mStatusText.setText(check?R.string.vit_dlna_enabled:R.string.vit_dlna_disabled);
                        initData();
                    } else {
                        // The server message goes straight into the failure format; onError passes
                        // the numeric code as text instead.
                        showError(data.getMessage());
                    }
                }

                @Override
                public void onError(int code,String msg) {
                    showError(String.valueOf(code));
                }

                private void showError(String msg){
                    String txt = String.format(getString(R.string.vit_dlna_failed),msg);
                    status.setText(txt);
                }

                @Override
                public void onFinish() {
                    // Re-enables the dialog after any outcome, so a failed change can be retried.
                    btnOk.setEnabled(true);
                    btnCancel.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });


    }

}
