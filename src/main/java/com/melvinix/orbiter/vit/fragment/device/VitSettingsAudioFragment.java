/*
 * Lets the user pick one of three audio outputs, sent to the device as "m1", "usbdac" or "spdif",
 * and applies the pick over HTTP. newInstance packs the current output code and USB DAC details
 * into the arguments, and onCreate reads them back. initView adapts images and options to the
 * stored device model, shows the DAC details, refreshes them with a "general" request and
 * pre-selects a radio button from the code. Apply sends the chosen name. On status 0 it stores the
 * matching code in dacCheck and passes it to the listener. On H10 devices, an input-mode reply can
 * disable the USB DAC, S/PDIF and apply controls.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoUsbDacDetails;
import com.melvinix.orbiter.vit.json.JsonAudioIn;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonSettingsGeneral;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import retrofit2.Call;

public class VitSettingsAudioFragment extends VitBaseFragment {

    public final static String BACK_STACK = "VitSettingsAudioFragment";

    private ListenerVitItemClick<JsonManage> mListener;
    /**
     * Output code in use: 1 for USB DAC, 20 for S/PDIF, and 0 for the remaining option (10 on
     * H10). It starts from the arguments and is overwritten by the general request and by a
     * successful apply.
     */
    private int dacCheck;
    /**
     * A null value makes showAudioDialogInfo label the USB radio with the no-USB string and hide
     * the details toggle.
     */
    private InfoUsbDacDetails dacDetails;

    /**
     * Kept as fields rather than locals because getAudioInInfo's callback enables or disables them
     * after initView has returned.
     */
    private RadioButton audioDialogRadio1, audioDialogRadio2;
    private View audioDialogBtnApply;


    public void setListener(ListenerVitItemClick<JsonManage> mListener) {
        this.mListener = mListener;
    }

    /**
     * The listener is not stored in the Bundle, so only this factory path delivers it.
     */
    public static VitSettingsAudioFragment newInstance(int dacCheck, InfoUsbDacDetails dacDetails, ListenerVitItemClick<JsonManage> listener) {
        VitSettingsAudioFragment vitSettingsAudioFragment = new VitSettingsAudioFragment();
        vitSettingsAudioFragment.setListener(listener);

        Bundle args = new Bundle();
        args.putInt("dacCheck", dacCheck);
        args.putParcelable("dacDetails", dacDetails);
        vitSettingsAudioFragment.setArguments(args);

        return vitSettingsAudioFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments both fields keep their defaults, 0 and null. These select the
            // code-0 radio branch (off H10) and the no-USB label.
            dacCheck = arguments.getInt("dacCheck");
            dacDetails = arguments.getParcelable("dacDetails");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_settings_audio_title), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached in inflate, so initView, with its requests and
        // listeners, runs once per instance.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_settings_audio, container, false);
            initView();

            this.setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }


    /**
     * Tracks the pending "general" request so a new call cancels the previous one first.
     */
    private Call<String> volumeCall;

    /**
     * On success, this overwrites dacCheck and dacDetails and passes the details to li with key 0.
     * Errors are ignored, so the values from the arguments stay in place.
     */
    private void getVolumeInfo(ListenerVitItemClick<InfoUsbDacDetails> li) {

        if (volumeCall != null) {
            volumeCall.cancel();
        }

        volumeCall = Http.getInfoLong("device_manage", "general", new AppCallback<JsonSettingsGeneral>() {
            @Override
            public void onSuccess(JsonSettingsGeneral entry) {
                dacCheck = entry.getIn_use();
                dacDetails = entry.getUsb_dac_details();
                if (li != null) {
                    li.itemClick(0, dacDetails);
                }
            }

            @Override
            public void onError(int code, String detail) {
            }
        });
    }

    private void initView() {
        final RadioButton audioDialogRadio0 = findViewById(R.id.vit_settings_audio_radio0);
        audioDialogRadio1 = findViewById(R.id.vit_settings_audio_radio1);
        audioDialogRadio2 = findViewById(R.id.vit_settings_audio_radio2);
        audioDialogBtnApply = findViewById(R.id.vit_settings_audio_close);

        // When no device is stored, the whole model block is skipped and the layout's own text and
        // images remain.
        InfoDevices device = ToolSave.getInfoDevice(mContext);
        if (device != null) {
            boolean isM1N = device.isM1N();

            ImageView layout0_m1t_3 = findViewById(R.id.vit_settings_audio_layout0_m1t_3);
            ImageView layout1_m1t_0 = findViewById(R.id.vit_settings_audio_layout1_m1t_0);
            // Models are tested in this order and only the first match applies. The final else
            // covers every model not matched above and picks the M1N image variants from isM1N.
            if (device.isMU()) {// MU
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0)).setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1)).setText(R.string.vit_settings_audio_msg01);
                ((ImageView) findViewById(R.id.vit_settings_audio_layout0_m1t_2)).setImageResource(R.mipmap.vit_about_55_mu);
                layout0_m1t_3.setImageResource(R.mipmap.vit_settings_audio_device_dac_mu);
                layout1_m1t_0.setImageResource(R.mipmap.vit_settings_audio_device_usb_mu);
            } else if (device.isSL1OrSL1POrM1C()) {// SL1、M1C、SL1P
                // The S/PDIF radio is made visible only here and in the H10 branch.
                audioDialogRadio0.setText(R.string.vit_settings_audio_radio0_sl1);
                audioDialogRadio2.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0)).setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1)).setText(R.string.vit_settings_audio_msg01);
                findViewById(R.id.vit_settings_audio_layout0_audio_info2).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_audio_layout0_m1t_2).setVisibility(View.GONE);

                boolean isM1C = device.isM1C();
                boolean isSl1P = device.isSL1P();

                // M1C is checked before SL1P, with SL1 images as the fallback. The same order is
                // used for all three images.
                layout0_m1t_3.setImageResource(isM1C ? R.mipmap.vit_settings_audio_device_dac_m1c : (isSl1P ? R.mipmap.vit_settings_audio_device_dac_sl1p : R.mipmap.vit_settings_audio_device_dac_sl1));
                layout1_m1t_0.setImageResource(isM1C ? R.mipmap.vit_settings_audio_device_usb_m1c : (isSl1P ? R.mipmap.vit_settings_audio_device_usb_sl1p : R.mipmap.vit_settings_audio_device_usb_sl1));
                ((ImageView) findViewById(R.id.vit_settings_audio_layout2_image)).setImageResource(isM1C ? R.mipmap.vit_settings_audio_device_dac_m1c_spdif : (isSl1P ? R.mipmap.vit_settings_audio_device_dac_sl1p_spdif : R.mipmap.vit_settings_audio_device_dac_sl1_spdif));

            } else if (device.isM1T() || device.isM1W()) {
                findViewById(R.id.vit_settings_audio_layout0_audio_info1).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_1)).setText("1");
                ((ImageView) findViewById(R.id.vit_settings_audio_layout0_m1t_2)).setImageResource(R.mipmap.vit_settings_audio_device_m1t);

                layout0_m1t_3.setImageResource(isM1N ? R.mipmap.vit_settings_audio_device_dac_m1t_n : R.mipmap.vit_settings_audio_device_dac_m1t);
                layout1_m1t_0.setImageResource(isM1N ? R.mipmap.vit_settings_audio_device_usb_m1t_n : R.mipmap.vit_settings_audio_device_usb_m1t);
            } else if (device.isOdmH10()) {//H10
                audioDialogRadio0.setText(R.string.vit_settings_audio_radio0_sl1);
                audioDialogRadio2.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0)).setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1)).setText(R.string.vit_settings_audio_msg01);
                findViewById(R.id.vit_settings_audio_layout0_audio_info2).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_audio_layout0_m1t_2).setVisibility(View.GONE);

                layout0_m1t_3.setImageResource(R.mipmap.vit_settings_audio_device_dac_h10);
                layout1_m1t_0.setImageResource(R.mipmap.vit_settings_audio_device_usb_h10);
                ((ImageView) findViewById(R.id.vit_settings_audio_layout2_image)).setImageResource(R.mipmap.vit_settings_audio_device_dac_h10_spdif);

                // Only the H10 branch requests the input mode, so the control locking in
                // getAudioInInfo can happen only on H10.
                getAudioInInfo();
            } else {
                layout0_m1t_3.setImageResource(isM1N ? R.mipmap.vit_settings_audio_device_dac_m1_n : R.mipmap.vit_settings_audio_device_dac_m1);
                layout1_m1t_0.setImageResource(isM1N ? R.mipmap.vit_settings_audio_device_usb_m1_n : R.mipmap.vit_settings_audio_device_usb_m1);
            }
        }

        RadioGroup radioGroup = findViewById(R.id.vit_settings_audio_radio);
        TextView statusText = findViewById(R.id.vit_settings_audio_status);
        View closeImg = findViewById(R.id.vit_dialog_settings_auto_close);
        View audioDialogLL0 = findViewById(R.id.vit_settings_audio_layout0);
        View audioDialogLL1 = findViewById(R.id.vit_settings_audio_layout1);
        View audioDialogLL2 = findViewById(R.id.vit_settings_audio_layout2);
        CheckBox audioDialogDetails = findViewById(R.id.vit_settings_audio_details);
        View audioDialogDetailsLayout = findViewById(R.id.vit_settings_audio_details_layout);

        // Shows the argument details at once. The lambda repeats the call with the fetched details
        // when the general request succeeds.
        showAudioDialogInfo(null, audioDialogRadio1, audioDialogDetails, audioDialogDetailsLayout, dacDetails);
        getVolumeInfo((key, details) -> showAudioDialogInfo(null, audioDialogRadio1, audioDialogDetails, audioDialogDetailsLayout, details));

        // 默认
        if (20 == dacCheck) {
            // The default radio comes from dacCheck at view creation: 20 selects S/PDIF; 10 on H10
            // (0 elsewhere) selects radio0; any other value, for example 1, selects the USB DAC. A
            // later refresh of dacCheck does not change this selection.
            radioGroup.check(R.id.vit_settings_audio_radio2);
            radioCheck(audioDialogLL2, audioDialogLL0, audioDialogLL1);
        } else if (((null != device && device.isOdmH10()) ? 10 : 0) == dacCheck) {
            radioGroup.check(R.id.vit_settings_audio_radio0);
            radioCheck(audioDialogLL0, audioDialogLL1, audioDialogLL2);
        } else {
            radioGroup.check(R.id.vit_settings_audio_radio1);
            radioCheck(audioDialogLL1, audioDialogLL0, audioDialogLL2);
        }

        // Each radio click shows its own panel and hides the status text left by an earlier apply.
        audioDialogRadio0.setOnClickListener(v -> {
            radioCheck(audioDialogLL0, audioDialogLL1, audioDialogLL2);
            statusText.setVisibility(View.INVISIBLE);
        });

        audioDialogRadio1.setOnClickListener(v -> {
            radioCheck(audioDialogLL1, audioDialogLL0, audioDialogLL2);
            statusText.setVisibility(View.INVISIBLE);
        });

        audioDialogRadio2.setOnClickListener(v -> {
            radioCheck(audioDialogLL2, audioDialogLL0, audioDialogLL1);
            statusText.setVisibility(View.INVISIBLE);
        });

        audioDialogBtnApply.setOnClickListener(v -> {
            int id = radioGroup.getCheckedRadioButtonId();
            // Maps the checked id to the request value: radio1 gives "usbdac" and radio2 gives
            // "spdif". Any other id, including radio0 or -1 when nothing is checked, gives "m1".
            String check = (id == audioDialogRadio1.getId()) ? "usbdac" : ((id == audioDialogRadio2.getId()) ? "spdif" : "m1");
            audioChange(check, null, audioDialogRadio0, audioDialogRadio1, audioDialogRadio2, statusText, audioDialogBtnApply);
        });

    }


    /**
     * @param checked 选中，View.VISIBLE
     * @param unchecked1  未选中、隐藏，View.GONE
     * @param unchecked2 未选中、隐藏，View.GONE
     */
    private static void radioCheck(View checked, View unchecked1, View unchecked2) {
        // Leaves exactly one of the three panels visible.
        checked.setVisibility(View.VISIBLE);
        unchecked1.setVisibility(View.GONE);
        unchecked2.setVisibility(View.GONE);
    }

    private void showAudioDialogInfo(Window window, RadioButton audioDialogRadio1, CheckBox audioDialogDetails, View audioDialogDetailsLayout, InfoUsbDacDetails dacDetails) {

        // With no USB DAC, both the details toggle and its panel are hidden.
        if (dacDetails == null) {
            audioDialogRadio1.setText(
                    Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, R.string.vit_settings_audio_no_usb)
            );
            audioDialogDetails.setVisibility(View.GONE);
            audioDialogDetailsLayout.setVisibility(View.GONE);
        } else {
            audioDialogRadio1.setText(
                    Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, dacDetails.getName())
            );
            audioDialogDetails.setVisibility(View.VISIBLE);

            // 默认不显示
            audioDialogDetails.setChecked(false);
            // Every call resets the toggle to unchecked and collapses the panel, so a refresh from
            // the general request closes details the user had opened.
            audioDialogDetailsLayout.setVisibility(View.GONE);
            // Replaces any listener set by an earlier call, so only one toggle handler is active.
            audioDialogDetails.setOnCheckedChangeListener((view, isChecked) -> audioDialogDetailsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));

            TextView name = findViewById(R.id.vit_settings_audio_details_name);
            TextView vendor_name = findViewById(R.id.vit_settings_audio_details_vendor);
            TextView product_name = findViewById(R.id.vit_settings_audio_details_product);
            TextView vendor_id = findViewById(R.id.vit_settings_audio_details_vendor_id);
            TextView product_id = findViewById(R.id.vit_settings_audio_details_product_id);
            TextView serial = findViewById(R.id.vit_settings_audio_details_serial);

            name.setText(dacDetails.getName());
            vendor_name.setText(dacDetails.getVendor_name());
            product_name.setText(dacDetails.getProduct_name());
            vendor_id.setText(dacDetails.getVendor_id());
            product_id.setText(dacDetails.getProduct_id());
            serial.setText(dacDetails.getSerial());
        }
    }

    /**
     * Held so that onDestroyView and a repeated getAudioInInfo can cancel the pending input-mode
     * request.
     */
    private Call<String> callAudioIn;

    /**
     * @param check 新的数据
     */
    private void audioChange(String check, Dialog dialog, View audioDialogRadio0, View audioDialogRadio1, View audioDialogRadio2, TextView statusText, View audioDialogBtnApply) {
        // Request parameters: the dac_manage action in_use_set, with dac set to "m1", "usbdac" or
        // "spdif".
        AppMap appMap = new AppMap();
        appMap.put("dac_manage", "in_use_set");
        appMap.put("dac", check);

        Http.getInfoLong(appMap, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage entry) {
                // Status 0 is treated as success. Any other status shows the failure string filled
                // with the entry's message, and dacCheck and the listener are left untouched.
                if (entry.getStatus() == 0) {
                    // This is the reverse of the request values: "usbdac" maps to 1, "spdif" to
                    // 20, and anything else to 0, or to 10 on H10.
                    InfoDevices device = ToolSave.getInfoDevice(mContext);
                    dacCheck = TextUtils.equals("usbdac", check) ? 1 : (TextUtils.equals("spdif", check) ? 20 : ((null != device && device.isOdmH10()) ? 10 : 0));
                    statusText.setText(R.string.vit_settings_audio_success);

                    if (mListener != null) {
                        mListener.itemClick(dacCheck, entry);
                    }
                } else {
                    statusText.setText(Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, entry.getMessage()));
                }
            }

            @Override
            public void onError(int code, String detail) {
                // A transport or HTTP error shows the failure string filled with the error code
                // instead of a message.
                statusText.setText(Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, code));
            }

            private void setViewEnable(boolean enabled) {
                audioDialogRadio0.setEnabled(enabled);
                audioDialogRadio1.setEnabled(enabled);
                audioDialogRadio2.setEnabled(enabled);
                audioDialogBtnApply.setEnabled(enabled);
            }

            @Override
            public void onStart() {
                // The loading indicator is shown when the request starts and removed in onFinish.
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending input-mode request when the view is torn down. The "general" and
        // apply requests are not cancelled here.
        super.onDestroyView();
        if (callAudioIn != null) {
            callAudioIn.cancel();
        }
    }

    /**
     * 请求音频输入模式
     */
    private void getAudioInInfo() {
        if (callAudioIn != null) {
            callAudioIn.cancel();
        }

        // Requests the input mode from a fixed path with no parameters, through getInfo9055 rather
        // than getInfoLong.
        callAudioIn = Http.getInfo9055("/vitos/api/audio/xmos/inputmode", null, new AppCallback<JsonAudioIn>() {
            @Override
            public void onSuccess(JsonAudioIn entry) {
                // Index 1 means locked: the USB DAC and S/PDIF radios and the apply button are
                // disabled, while radio0 stays enabled. Any other index enables all three. The
                // null checks cover fields that initView has not yet assigned.
                boolean isLocked = 1 == entry.getIndex();
                if (audioDialogRadio1 != null) {
                    boolean enabled = !isLocked;
                    audioDialogRadio1.setEnabled(enabled);
                }
                if (audioDialogRadio2 != null) {
                    boolean enabled = !isLocked;
                    audioDialogRadio2.setEnabled(enabled);
                }
                if (audioDialogBtnApply != null) {
                    boolean enabled = !isLocked;
                    audioDialogBtnApply.setEnabled(enabled);
                }
            }

            @Override
            public void onError(int code, String detail) {

            }

            @Override
            public void onDisconnect(int code, String message, String url) {
                // A disconnect goes to onError, which does nothing, so the controls keep whatever
                // enabled state they had.
                onError(code, message);
            }
        });
    }
}
