/*
 * Shows and edits the general settings of a connected device: its picture, brand, model, name and
 * current audio output, plus an audio-in toggle and a screen power-save choice for one device
 * kind. initView picks the picture and which rows are visible from the locally saved device info.
 * initData then fetches the general info over HTTP, and also the firmware status when the
 * no-argument constructor was used. Each request is kept in a Call field, cancelled before it is
 * reissued and again when the view is destroyed. Edits go through dialogs or a popup, post to the
 * device, and on success update the shown text and reload. An MPD connection listener, registered
 * only while resumed, refetches the info on reconnect.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoUsbDacDetails;
import com.melvinix.orbiter.vit.json.JsonAudioIn;
import com.melvinix.orbiter.vit.json.JsonFirmware;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonScreen;
import com.melvinix.orbiter.vit.json.JsonSettingsGeneral;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class VitSettingsGeneralFragment extends VitSettingsChildFragment {
    private InfoDevices device;
    /**
     * Null only when the no-argument constructor built the fragment. Any non-null value, true or
     * false alike, skips the firmware check in initData and the refetch in the reconnect listener.
     */
    private final Boolean isZ1;
    private ServerConnectionListener mConnectionStateListener;
    private TextView mBrand, mModel, mName, mAudio, mScreen;
    private View mAudioInEdit, mRebootHint;
    /**
     * Each request is stored so it can be cancelled before being reissued and when the view is
     * destroyed.
     */
    private Call<String> callData, callFirmware, callReboot, callName, callAudio, callAudioIn, callScreen;
    /**
     * Set from every general-info response; null means no USB DAC was reported, which makes the
     * audio row show the no-USB text.
     */
    private InfoUsbDacDetails dacDetails;

    public VitSettingsGeneralFragment(boolean isZ1){
        this.isZ1=isZ1;
    }
    public VitSettingsGeneralFragment(){
        isZ1=null;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_settings_general;
    }

    @Override
    protected void initView() {
        // The listener is created once per view and handed the main looper for its base handler;
        // onResume and onPause add and remove this same instance.
        mConnectionStateListener = new ServerConnectionListener(this, getContext().getMainLooper());
        mRebootHint = findViewById(R.id.vit_settings_general_reboot_hint);
        View mReboot = findViewById(R.id.vit_settings_general_reboot);
        mReboot.setOnClickListener(view -> showRebootDialog());
        mBrand = (TextView) findViewById(R.id.vit_settings_general_brand);
        mModel = (TextView) findViewById(R.id.vit_settings_general_model);
        mName = (TextView) findViewById(R.id.vit_settings_general_name);
        mAudio = (TextView) findViewById(R.id.vit_settings_general_audio);
        findViewById(R.id.vit_settings_general_name_edit).setOnClickListener(view -> showNameDialog());
        findViewById(R.id.vit_settings_general_audio_edit).setOnClickListener(view -> {
            FragmentActivity context = getActivity();
            if (context instanceof MainBaseActivity)
                ((MainBaseActivity) context).showAudioDialog();
        });
        // If no device info is stored, the layout keeps its default picture and rows, and none of
        // the model-specific branches below run.
        device= ToolSave.getInfoDevice(mContext);
        if(device!=null){
            ImageView mImage = (ImageView) findViewById(R.id.vit_settings_general_image);
            // For the Z1 series the picture is chosen by sub-model, and any other member falls
            // back to the z1p picture. The reboot button is removed, while the hint is made
            // INVISIBLE and so still keeps its space; the audio row and its divider are removed.
            if(device.isZ1Series()) {
                int id;
                if(device.isZ1())id=R.mipmap.vit_settings_general_device_z1;
                else if(device.isZ1C())id=R.mipmap.vit_settings_general_device_z1c;
                else if(device.isOdmH05())id=R.mipmap.vit_settings_general_device_h05;
                else id=R.mipmap.vit_settings_general_device_z1p;
                mImage.setImageResource(id);
                mRebootHint.setVisibility(View.INVISIBLE);
                mReboot.setVisibility(View.GONE);
                findViewById(R.id.vit_settings_general_audio_layout).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_general_audio_line).setVisibility(View.GONE);
            }else if(device.isOdmH02()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_n);
                // INVISIBLE rather than GONE, so the brand text disappears but the row keeps its
                // height.
                mBrand.setVisibility(View.INVISIBLE);
                findViewById(R.id.vit_settings_general_audio_layout).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_general_audio_line).setVisibility(View.GONE);
            }else if(device.isSL1()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_sl1);
            }else if(device.isSL1P()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_sl1p);
            }else if(device.isSL1P_JP()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_sl1p_jp);
            }else if(device.isM1C()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_m1c);
            }else if(device.isMU()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_mu);
            }else if(device.isM1T()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_m1t);
            }else if(device.isM1W()){
                mImage.setImageResource(R.mipmap.vit_settings_general_device_m1w);
            }else if(device.isOdmH10()) {
                mImage.setImageResource(R.mipmap.vit_about_55_h10);
                findViewById(R.id.audio_in_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.audio_in_line).setVisibility(View.VISIBLE);
                mAudioInEdit = findViewById(R.id.audio_in_edit);
                mAudioInEdit.setOnClickListener(this::setAudioInInfo);
                getAudioInInfo();
                findViewById(R.id.screen_layout).setVisibility(View.VISIBLE);
                mScreen = (TextView) findViewById(R.id.screen);
                mScreen.setOnClickListener(this::showScreenDialog);
                getScreenInfo();
            }

        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Runs after the view exists, so the inherited changeShow and pageSelected can reach
            // the views set up in initView.
            changeShow(true);
            pageSelected();
        }catch (Exception e){

        }

    }

    @Override
    protected void parentOnDestroyView() {
        // Only calls that were actually started are non-null; each one is cancelled so pending
        // fetches and edits stop together with the view.
        if(callData!=null)callData.cancel();
        if(callFirmware!=null)callFirmware.cancel();
        if(callReboot!=null)callReboot.cancel();
        if(callName!=null)callName.cancel();
        if(callAudio!=null)callAudio.cancel();
        if(callAudioIn!=null)callAudioIn.cancel();
        if(callScreen!=null)callScreen.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed, so reconnect events refetch the info only
        // when the page is in front.
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);
    }
    @Override
    public void onPause() {
        super.onPause();
        MPDInterface.mInstance.removeMPDConnectionStateChangeListener(mConnectionStateListener);
    }

    @Override
    protected void initData() {
        // The general info is always loaded; the firmware status is loaded only for the
        // no-argument construction, where isZ1 is null.
        getInfo();
        if(isZ1!=null)return;
        getFirmware();
    }

    private void getInfo(){
        // Cancelling the earlier request first means only the latest response fills the views, for
        // example after a reconnect refetch.
        if(callData!=null)callData.cancel();
        callData= Http.getInfoLong("device_manage", "general", new AppCallback<JsonSettingsGeneral>() {
            @Override
            public void onSuccess(JsonSettingsGeneral obj) {
                // Two device kinds get fixed brand and model text; every other device shows the
                // brand and model string returned by the server.
                if(obj.isH05()){
                    mBrand.setText("NuPrime");
                    mModel.setText("Evolution Stream");
                }else if(obj.isH10()){
                    mBrand.setText(null);
                    mModel.setText("Kaiboer Dmp-K5 Pro");
                }else{
                    mBrand.setText(obj.getBrand());
                    mModel.setText(obj.getModelStr());
                }
                mName.setText(obj.getDevice_name());
                dacDetails=obj.getUsb_dac_details();
                // The in_use code selects the audio text: 20 means the AES output, and line out is
                // 10 on H10 but 0 elsewhere. For example, in_use 10 on an H10 gives the line-out
                // text, while the same 10 on another device falls through to the USB branch.
                int in_use=obj.getIn_use();
                boolean isAESid=20==in_use;
                boolean isLineOut=(obj.isH10()?10:0)== in_use;
                if(isAESid){
                    mAudio.setText(R.string.vit_settings_audio_radio2_sl1);
                }else if(isLineOut){
                    // The line-out label depends first on three-output support, then on whether
                    // the stored device is an M1T.
                    if(obj.isThreeOut())mAudio.setText(R.string.vit_settings_audio_radio0_sl1);
                    else mAudio.setText(ToolSave.isDeviceM1T(mContext)?R.string.vit_settings_dac_m1t:R.string.vit_settings_dac);
                }else{
                    String audioName;
                    // USB branch: the DAC name, or the no-USB text when no details came back, is
                    // formatted into the general audio string.
                    if(dacDetails==null)audioName=getString(R.string.vit_settings_audio_no_usb);
                    else audioName=dacDetails.getName();
                    String info=getString(R.string.vit_settings_general_audio1);
                    info=String.format(info, audioName);
                    mAudio.setText(info);
                }
                // The progress layout is hidden only on success; failures go through showErrorView
                // instead.
                mProgress.hideLayout();
            }

            @Override
            public void onFinish() {
                // onFinish stops the pull-to-refresh spinner whether the request succeeded or
                // failed.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }

            @Override
            public void onError(int code, String reason) {
                showErrorView(code, reason);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is reported as an error, using its message.
                onError(code, msg);
            }
        });
    }
    private void getFirmware(){
        if(callFirmware!=null)callFirmware.cancel();
        callFirmware=Http.getFirmware(0, new AppCallback<JsonFirmware>() {
            @Override
            public void onSuccess(JsonFirmware obj) {
                // status 4: a firmware update is waiting for a reboot
                mRebootHint.setVisibility(obj.getStatus()==4?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onError(int code, String reason) {
                // Each failure schedules another attempt one second later, posted on the hint
                // view. The chain ends once isShow turns false or a request succeeds.
                mRebootHint.postDelayed(() -> {
                    if(isShow)getFirmware();
                }, 1000);
            }
        });
    }
    private void showNameDialog(){
        Dialog dialog=new VolumeDialog(mContext);
        dialog.show();
        Window window=dialog.getWindow();
        // Without a window the dialog is cancelled and no views are wired.
        if(window==null){
            dialog.cancel();
            return;
        }
        //设置弹窗大小
        WindowManager.LayoutParams params=window.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full width and is as
        // tall as its content.
        params.width=-1;
        params.height=-2;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        // The content view is set after show(), so every child view is looked up through the
        // window rather than through an inflated layout.
        window.setContentView(R.layout.vit_dialog_settings_name);
        window.setGravity(Gravity.CENTER);
        EditText mEdit = window.findViewById(R.id.vit_dialog_settings_name);
        TextView mError = window.findViewById(R.id.vit_dialog_settings_name_error);
        View mCancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
        View mOk = window.findViewById(R.id.vit_dialog_settings_name_ok);
        mEdit.setText(mName.getText());
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key clicks OK only while OK is enabled, so it cannot start a second request
            // while one is running. Returning false lets the keyboard's default handling continue.
            if(actionId== EditorInfo.IME_ACTION_DONE && mOk.isEnabled()){
                mOk.performClick();
            }
            return false;
        });
        mCancel.setOnClickListener(view1 -> dialog.cancel());
        mOk.setOnClickListener(view1 -> {
            // The name is trimmed first, so a blank or whitespace-only entry shows the empty-name
            // error on the field and sends nothing.
            String name=mEdit.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                mEdit.setError(getString(R.string.vit_settings_name_empty));
                mEdit.requestFocus();
                return;
            }
            mEdit.setError(null);
            mError.setText(R.string.vit_settings_name_ing);
            // Both buttons and all ways of dismissing are locked while the request runs; onFinish
            // unlocks them whatever the outcome.
            mCancel.setEnabled(false);
            mOk.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            AppMap map=new AppMap();
            map.put("device_manage","name_set");
            map.put("device_name",name);
            callName=Http.getInfoLong(map, new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage obj) {
                    // Status 0 closes the dialog and falls through to save the new name. Any other
                    // status reads the message as an integer: 104 shows the specific naming hint,
                    // and any other value is formatted into the failure text, so a message of "7"
                    // shows the failure text with 7 and leaves the old name unchanged.
                    if(obj.getStatus()==0){
                        dialog.cancel();
                    }else {
                        int status= Tool.getInt(obj.getMessage());
                        String mes;
                        if(104==status){
                            mes=getString(R.string.vit_settings_name_hint);
                        }else {
                            mes=getString(R.string.vit_settings_name_failed);
                            mes=String.format(mes,status);
                        }
                        mError.setText(mes);
                        return;
                    }
                    // The stored device record gets the new name too, so later reads through
                    // ToolSave return it; the on-screen label is then updated.
                    InfoDevices device=ToolSave.getInfoDevice(mContext);
                    if(device!=null){
                        device.setName(name);
                        ToolSave.putInfoDevice(device);
                    }
                    mName.setText(name);
                }

                @Override
                public void onError(int code, String reason) {
                    // Transport failures show their error code in the same failure text that
                    // server-side rejections use.
                    String mes=getString(R.string.vit_settings_name_failed);
                    mError.setText(String.format(mes,code));
                }

                @Override
                public void onFinish() {
                    mCancel.setEnabled(true);
                    mOk.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }
    /**
     * Confirms a device reboot. The prompt is formatted with the name currently shown, and the
     * dialog locks itself while the request runs, the same way the name dialog does.
     */
    private void showRebootDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        //设置弹窗大小
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView mMessage = window.findViewById(R.id.vit_dialog_reboot_message);
        TextView mError = window.findViewById(R.id.vit_dialog_reboot_error);
        View mCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        View mOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        String message = getString(R.string.vit_reboot_msg);
        message = String.format(message, mName.getText());
        mMessage.setText(message);
        mCancel.setOnClickListener(view -> dialog.cancel());
        mOk.setOnClickListener(view -> {
            String mes = getString(R.string.vit_rebooting);
            mError.setText(mes);
            mCancel.setEnabled(false);
            mOk.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            callReboot = Http.getInfoLong("manage", "reboot", new AppCallback<JsonManage>() {
                @Override
                public void onSuccess(JsonManage obj) {
                    int status = obj.getStatus();
                    // Status 0 opens the reconnect screen in reboot mode and finishes the host
                    // activity; any other status is shown in the failure text.
                    if (status == 0) {
                        Intent intent=new Intent(mContext, VitReconnectActivity.class);
                        intent.putExtra("RECONNECT_MODE_KEY","RECONNECT_MODE_REBOOT");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        String mes=getString(R.string.vit_reboot_failed);
                        mes=String.format(mes,status);
                        mError.setText(mes);
                    }
                }

                @Override
                public void onError(int code, String reason) {
                    String mes=getString(R.string.vit_reboot_failed);
                    mes=String.format(mes,code);
                    mError.setText(mes);
                }

                @Override
                public void onFinish() {
                        mCancel.setEnabled(true);
                        mOk.setEnabled(true);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }
    /**
     * Static, and holding the fragment only through a WeakReference, so the registered handler
     * does not keep the fragment itself strongly reachable.
     */
    private static class ServerConnectionListener extends MPDConnectionStateChangeHandler {
        private WeakReference<VitSettingsGeneralFragment> mFragment;

        ServerConnectionListener(VitSettingsGeneralFragment fragment, Looper looper) {
            super(looper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onConnected() {
            // Returns for any non-null isZ1; otherwise a new connection triggers a fresh
            // general-info fetch.
            if(mFragment.get().isZ1!=null)return;
            mFragment.get().getInfo();
        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onChangedPlaylist() {

        }

        @Override
        public void onChangedDatabase() {

        }
    }
    /**
     * Reads the current input mode. Errors and disconnects are ignored, so the toggle simply keeps
     * its previous state.
     */
    private void getAudioInInfo(){
        if(callAudioIn!=null)callAudioIn.cancel();
        callAudioIn=Http.getInfo9055("/vitos/api/audio/xmos/inputmode", null, new AppCallback<JsonAudioIn>() {
            @Override
            public void onSuccess(JsonAudioIn obj) {
                int index=obj.getIndex();
                audioInShow(index);
            }
            @Override
            public void onError(int code, String reason) {
            }
            @Override
            public void onDisconnect(int code, String msg, String url) {
                onError(code, msg);
            }
        });
    }
    private void audioInShow(int index){
        if(mAudioInEdit==null)return;
        // index 1: external USB input
        mAudioInEdit.setSelected(1==index);
    }
    /**
     * The toggle's current state decides the request: selected sends LocalUSB (index 0),
     * unselected sends ExternalUSB (index 1). On success the toggle is set at once, and both the
     * input mode and the general info are re-read, since the audio row comes from the general
     * info. A loading indicator covers the time from onStart to onFinish, and failures show an
     * error dialog with the code.
     */
    private void setAudioInInfo(View v){
        int index=v.isSelected()?0:1;
        String in= "LocalUSB";
        if(1==index)in="ExternalUSB";
        Http.postInfo9055("/vitos/api/audio/xmos/inputmode", "{\"inputmode\":\""+in+"\"}", new AppCallback<JsonAudioIn>() {
            @Override
            public void onSuccess(JsonAudioIn obj) {
                audioInShow(index);
                getAudioInInfo();
                getInfo();
            }
            @Override
            public void onError(int code, String reason) {
                String text=String.format(getString(R.string.vit_wlan_dialog_failed),String.valueOf(code));
                ToolDialog.showErrorDialog(mContext, text);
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
     * The popup is as wide as the tapped row and one row height per item tall; an 80-pixel row
     * with 5 items, for example, gives a 400-pixel popup. Being focusable and touchable outside,
     * with a transparent background, it closes when the user taps elsewhere.
     */
    private void showScreenDialog(View view){
        String[] strings=getResources().getStringArray(R.array.vit_screen_item);
        View layout = getLayoutInflater().inflate(R.layout.vit_popup_settings_dac, null);

        int height = view.getHeight();
        int count=strings.length;
        PopupWindow popupWindow = new PopupWindow(view.getWidth(), height *count);
        popupWindow.setContentView(layout);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(view);
        RecyclerView mRecycler = (RecyclerView) layout.findViewById(R.id.vit_popup_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Picking an item closes the popup and sends the chosen position to setScreenInfo.
        AdapterSettingsDac mAdapter=new AdapterSettingsDac(strings, index -> {
            popupWindow.dismiss();
            setScreenInfo(index);
        });
        mRecycler.setAdapter(mAdapter);
    }
    /**
     * Reads the current screen setting; errors and disconnects are ignored, so the label keeps its
     * previous text.
     */
    private void getScreenInfo(){
        if(callScreen!=null)callScreen.cancel();
        callScreen=Http.getInfo9055("/vitos/api/display/lvglconfig", null, new AppCallback<JsonScreen>() {
            @Override
            public void onSuccess(JsonScreen obj) {
                int index=obj.getIndex();
                screenShow(index);
            }
            @Override
            public void onError(int code, String reason) {
            }
            @Override
            public void onDisconnect(int code, String msg, String url) {
                onError(code, msg);
            }
        });
    }
    /**
     * The index is used directly as a position in the same string array the popup lists.
     */
    private void screenShow(int index){
        if(mScreen ==null)return;
        String[] strings=getResources().getStringArray(R.array.vit_screen_item);
        mScreen.setText(strings[index]);
    }
    private void setScreenInfo(int index){
        // index 0 turns power saving off; the others choose its timeout in minutes
        String enable= "false";
        // Trace: index 0 sends false with 10; 1 sends true with 1; 2 sends true with 5; 4 sends
        // true with 30; any other non-zero index, such as 3, sends true with the default 10.
        int timeout= 10;
        if(0!=index) {
            enable= "true";
            if(2==index)timeout= 5;
            else if(1==index)timeout= 1;
            else if(4==index)timeout= 30;
        }
        // The enable flag is sent as a quoted string and the timeout as a bare number; for
        // example, index 2 gives {"power_save_enable":"true","power_save_timeout_min":5}.
        String data="{\"power_save_enable\":\""+enable+"\",\"power_save_timeout_min\":"+timeout+"}";
        Http.postInfo9055("/vitos/api/display/lvglconfig", data, new AppCallback<JsonScreen>() {
            @Override
            public void onSuccess(JsonScreen obj) {
                // The chosen item is shown at once, and then the setting is re-read so the label
                // matches what the device reports.
                screenShow(index);
                getScreenInfo();
            }
            @Override
            public void onError(int code, String reason) {
                String text=String.format(getString(R.string.vit_wlan_dialog_failed),String.valueOf(code));
                ToolDialog.showErrorDialog(mContext, text);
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

}
