/*
 * Shows a device's DAC settings and lets the user change them: initData requests the "dac" group
 * from "device_manage" and fills five option rows plus a Roon row, keeping each row's display text
 * in the view and its raw device value in the view's tag. Each row's click listener builds its
 * choices from string arrays or fixed strings, leaves out the value held in the tag, and passes
 * the pick to the inherited toSubmit. The dacIndex field, set through changeDacIndex (on H10
 * devices from a general-settings request), decides which arrays are used and whether DSD Format
 * is enabled. initView also swaps images and texts per device model.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonSettingsDac;
import com.melvinix.orbiter.vit.json.JsonSettingsGeneral;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.VerticalImageSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * DAC
 */
public class VitSettingsDacFragment extends VitSettingsChildFragment {

    //DSD Playback
    private TextView mTextDsdPlayback;
    //Sample Rate
    private TextView mTextSampleRate;
    //Bit Rate
    private TextView mTextBitRate;
    //DSD Format
    private TextView mTextDsdFormat;
    //Volume Control
    private TextView mTextVolumeControl;

    //Roon Software
    private TextView dac40Text;
    /**
     * Row that wraps the Roon option; it is hidden when the device reports "-1" or when the saved
     * device info does not list Roon among its streaming services.
     */
    private View dac40Layout;

    /**
     * 当前的数据请求
     */
    private Call<String> callData;

    /**
     * h10当前使用的dac
     */
    private int dacIndex;

    /**
     * Layout inflated for this fragment; initView looks up its ids.
     */
    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_settings_dac;
    }

    /**
     * Loads the current DAC values. Any earlier request still held in callData is cancelled first,
     * so an older reply cannot overwrite newer data. The callback writes into views assigned in
     * initView, so those must already be set when the reply arrives.
     */
    @Override
    protected void initData() {
        if (null != callData) callData.cancel();
        callData = Http.getInfo("device_manage", "dac", new AppCallback<JsonSettingsDac>() {
            @Override
            public void onSuccess(JsonSettingsDac jsonBase) {
                mTextDsdPlayback.setText(jsonBase.getDsdPlayback(mContext));
                // Each row keeps the localized label as text and the raw device value as tag; the
                // click listeners and the DSD Format checks compare against the tag, not the text.
                mTextDsdPlayback.setTag(jsonBase.getDsdPlayback());
                mTextSampleRate.setText(jsonBase.getSampleRate(mContext));
                mTextSampleRate.setTag(jsonBase.getSampleRate());
                // Bit rate is shown exactly as the device returns it, so text and tag are the same
                // string.
                mTextBitRate.setText(jsonBase.getBitRate());
                mTextBitRate.setTag(jsonBase.getBitRate());
                mTextDsdFormat.setText(jsonBase.getDsdFormat(mContext));
                mTextDsdFormat.setTag(jsonBase.getDsdFormat());
                mTextVolumeControl.setText(jsonBase.getVolumeControl(mContext));
                mTextVolumeControl.setTag(jsonBase.getVolumeControl());

                // DSD Format is disabled when isSL1OrSL1POrM1C holds, or on H10 when dacIndex is
                // 20; in any other case it is enabled unless DSD Playback equals the PCM submit
                // string. The same rule is repeated in the DSD Playback submit callback and, for
                // H10 only, in changeDacIndex.
                InfoDevices infoDevices = ToolSave.getInfoDeviceNoNull();
                if (infoDevices.isSL1OrSL1POrM1C()) {
                    mTextDsdFormat.setEnabled(false);
                } else if (infoDevices.isOdmH10() && 20 == dacIndex) {//h10的这个dac，不能设置
                    mTextDsdFormat.setEnabled(false);
                } else {
                    String notLimit = getString(R.string.vit_settings_dac_20_submit_pcm);
                    //PCM的时候，DSD Format不能设置
                    mTextDsdFormat.setEnabled(!TextUtils.equals(jsonBase.getDsdPlayback(), notLimit));
                }

                // The loading layout is hidden before the Roon step, so it goes away even on the
                // early return below.
                mProgress.hideLayout();
                String roonSoftware = jsonBase.getRoonSoftware();
                // A Roon value of "-1" hides the row without consulting the device's streaming
                // list.
                if (TextUtils.equals("-1", roonSoftware)) {
                    dac40Layout.setVisibility(View.GONE);
                    return;
                }

                //能否支持Roon，不能就不显示这一项
                List<EnumStreaming> streamingShow = infoDevices.getStreamingShow();
                // Otherwise the row shows only if the saved device info lists Roon; its tag keeps
                // the raw value for the toggle in the dac40Text listener.
                if (streamingShow.contains(EnumStreaming.ROON)) {
                    dac40Layout.setVisibility(View.VISIBLE);
                    dac40Text.setText(jsonBase.getRoonSoftware(mContext));
                    dac40Text.setTag(roonSoftware);
                } else {
                    dac40Layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and stops the pull-to-refresh indicator if a swipe
                // started this load.
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
            }

            @Override
            public void onError(int code, String message) {
                // Failures replace the content with the inherited error view.
                showErrorView(code, message);
            }

            @Override
            public void onDisconnect(int code, String message, String url) {
                // A lost connection is handled the same as any other error; the url is not used.
                onError(code, message);
            }
        });
    }

    @Override
    protected void initView() {
        // The device info instance read here is the one captured by every listener below.
        final InfoDevices infoDevices = ToolSave.getInfoDeviceNoNull();
        TextView dac00Text = findViewById(R.id.vit_settings_dac_00);
        View dac01View = findViewById(R.id.vit_settings_dac_01);
        View dac02View = findViewById(R.id.vit_settings_dac_02);

        //各个输出的说明
        dac00Text.setOnClickListener(v -> {
            // The three output rows open static explanation dialogs; showOutputDialog changes the
            // image only for the dac02 layout.
            showOutputDialog(R.layout.vit_dialog_settings_dac00);
        });
        dac01View.setOnClickListener(v -> {
            showOutputDialog(R.layout.vit_dialog_settings_dac01);
        });
        dac02View.setOnClickListener(v -> {
            showOutputDialog(R.layout.vit_dialog_settings_dac02);
        });

        //DSD Playback
        mTextDsdPlayback = findViewById(R.id.vit_settings_dac_20);
        //Sample Rate
        mTextSampleRate = findViewById(R.id.vit_settings_dac_21);
        //Bit Rate
        mTextBitRate = findViewById(R.id.vit_settings_dac_22);
        //DSD Format
        mTextDsdFormat = findViewById(R.id.vit_settings_dac_23);

        //Volume Control
        mTextVolumeControl = findViewById(R.id.vit_settings_dac_31);
        // The Roon layout is only toggled for visibility, while the text view holds the value and
        // takes the clicks.
        dac40Layout = findViewById(R.id.vit_settings_dac_40_layout);
        dac40Text = findViewById(R.id.vit_settings_dac_40);

        //DSD Playback
        mTextDsdPlayback.setOnClickListener(view -> {
            // On H10 with a dacIndex other than 20, the full option array is offered minus the
            // current value; in every other case, including H10 with dacIndex 20, the row acts as
            // a two-state toggle between PCM and the "yes" value.
            boolean needSpecialLogic = infoDevices.isOdmH10() && 20 != dacIndex;
            List<String> arrayList = new ArrayList<>();
            List<String> arrayListSubmit = new ArrayList<>();
            if (needSpecialLogic) {
                String playing = (String) view.getTag();
                // The submit and display arrays are read in parallel by index, so the display
                // array must be at least as long as the submit array; filtering both in the same
                // loop keeps entry i of one list matching entry i of the other.
                String[] array = getResources().getStringArray(R.array.vit_settings_usb_20_list_submit);
                String[] arrayString = getResources().getStringArray(R.array.vit_settings_usb_20_list);
                for (int i = 0; i < array.length; i++) {
                    String value = array[i];
                    if (!TextUtils.equals(value, playing)) {
                        arrayList.add(value);
                        arrayListSubmit.add(arrayString[i]);
                    }
                }
            } else {
                Object o = view.getTag();
                String notLimitFormat = getString(R.string.vit_settings_dac_20_submit_pcm);
                // Toggle: if the tag equals the PCM submit string, the only choice is the "yes"
                // value labelled with info0; if the tag is anything else, including null before
                // data loads, the only choice is PCM labelled with info1.
                if (o instanceof String && TextUtils.equals(notLimitFormat, (String) o)) {
                    arrayList.add(getString(R.string.vit_settings_dac_20_submit_yes));
                    arrayListSubmit.add(getString(R.string.vit_settings_dac_20_info0));
                } else {
                    arrayList.add(notLimitFormat);
                    arrayListSubmit.add(getString(R.string.vit_settings_dac_20_info1));
                }
            }
            // The dialog shows the display list and reports the chosen index, which then picks the
            // submit value from the parallel list.
            showSettingDialog(view, arrayListSubmit, index -> {
                String submit = arrayList.get(index);
                String info = arrayListSubmit.get(index);
                // The callback handed to toSubmit recomputes DSD Format's enabled state from the
                // value just chosen rather than from the tag, using the same rule as initData.
                toSubmit(mTextDsdPlayback, "dsd_playback", submit, info, () -> {
                    if (infoDevices.isSL1OrSL1POrM1C()) {
                        mTextDsdFormat.setEnabled(false);
                        return;
                    }
                    if (infoDevices.isOdmH10() && 20 == dacIndex) {
                        mTextDsdFormat.setEnabled(false);
                        return;
                    }
                    //是否直通，PCM不能调整DSD Format
                    String notLimit = getString(R.string.vit_settings_dac_20_submit_pcm);
                    mTextDsdFormat.setEnabled(!TextUtils.equals(submit, notLimit));
                });
            });
        });
        mTextSampleRate.setOnClickListener(view -> {
            String sampleRate = (String) view.getTag();
            //存储提交的值
            List<String> arrayList = new ArrayList<>();
            //存储显示的值
            List<String> arrayListSubmit = new ArrayList<>();
            // Sample rate choices come from one of three array pairs: the h10 pair when H10 has
            // dacIndex 20, the usb pair for any other H10 dacIndex, and the plain dac pair for
            // other devices; the current tag value is left out.
            boolean h10SpecialInfo = infoDevices.isOdmH10() && 20 == dacIndex;
            boolean usbSpecialInfo = infoDevices.isOdmH10();

            int arraySubmitId = h10SpecialInfo ? R.array.vit_settings_dac_21_list_submit_h10 :
                    usbSpecialInfo ? R.array.vit_settings_usb_21_list_submit : R.array.vit_settings_dac_21_list_submit;

            int arrayId = h10SpecialInfo ? R.array.vit_settings_dac_21_list_h10 :
                    usbSpecialInfo ? R.array.vit_settings_usb_21_list : R.array.vit_settings_dac_21_list;
            String[] array = getResources().getStringArray(arraySubmitId);
            String[] arrayString = getResources().getStringArray(arrayId);
            for (int i = 0; i < array.length; i++) {
                String value = array[i];
                if (!TextUtils.equals(value, sampleRate)) {
                    arrayList.add(value);
                    arrayListSubmit.add(arrayString[i]);
                }
            }
            showSettingDialog(view, arrayListSubmit, index -> {
                String submit = arrayList.get(index);
                // Submit values must parse as numbers or the BigDecimal constructor throws. The
                // info text divides by 1000, rounds half-up to one decimal and strips trailing
                // zeros: "44100" gives 44.1 and stays "44.1", while "48000" gives 48.0 and becomes
                // "48".
                BigDecimal bigDecimal = new BigDecimal(submit);
                String mhzNum = bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toString();
                String info = Tool.stringFormat(mContext, R.string.vit_settings_dac_21_info, mhzNum);
                toSubmit(mTextSampleRate, "sample_rate", submit, info);
            });
        });
        mTextBitRate.setOnClickListener(view -> {
            // Bit rate uses the h10 list only for H10 with dacIndex 20; its entries are both shown
            // and submitted, so a single list is enough.
            boolean h10SpecialInfo = infoDevices.isOdmH10() && 20 == dacIndex;
            int arrayId = h10SpecialInfo ? R.array.vit_settings_dac_22_list_h10 :
                    R.array.vit_settings_dac_22_list;
            String bitRate = (String) view.getTag();
            String[] stringArray = getResources().getStringArray(arrayId);
            List<String> arrayList = new ArrayList<>();
            for (String str : stringArray) {
                if (!TextUtils.equals(str, bitRate)) {
                    arrayList.add(str);
                }
            }
            showSettingDialog(view, arrayList, index -> {
                String data = arrayList.get(index);
                toSubmit(mTextBitRate, "bit_rate", data, data);
            });
        });
        mTextDsdFormat.setOnClickListener(view -> {
            String dsdFormat = (String) view.getTag();
            // DSD Format picks its array by the same three-way rule as sample rate, but with one
            // list whose entries are both shown and submitted; the info text embeds the chosen
            // entry.
            boolean h10SpecialInfo = infoDevices.isOdmH10() && 20 == dacIndex;
            boolean usbSpecialInfo = infoDevices.isOdmH10();

            int arrayId = h10SpecialInfo ? R.array.vit_settings_dac_23_list_h10 :
                    usbSpecialInfo ? R.array.vit_settings_usb_23_list_z_p : R.array.vit_settings_dac_23_list;
            String[] stringArray = getResources().getStringArray(arrayId);
            List<String> arrayList = new ArrayList<>();
            for (String str : stringArray) {
                if (!TextUtils.equals(str, dsdFormat)) {
                    arrayList.add(str);
                }
            }
            showSettingDialog(view, arrayList, index -> {
                String submit = arrayList.get(index);
                String info = Tool.stringFormat(mContext, R.string.vit_settings_dac_23_info, submit);
                toSubmit(mTextDsdFormat, "dsd_format", submit, info);
            });
        });
        mTextVolumeControl.setOnClickListener(view -> {
            // The current state is read from the tag when the row is clicked and reused inside the
            // callback, so the confirmation path depends on the state at the moment the dialog
            // opened.
            String volumeControlTag = (String) mTextVolumeControl.getTag();

            List<String> arrayList = new ArrayList<>();
            List<String> arrayListSubmit = new ArrayList<>();

            String valueOn = getString(R.string.vit_settings_dac_31_submit_on);
            // Two-state toggle: when the tag equals the "on" submit string only "off" is offered,
            // otherwise only "on".
            if (TextUtils.equals(valueOn, volumeControlTag)) {
                arrayList.add(getString(R.string.vit_settings_dac_31_submit_off));
                arrayListSubmit.add(getString(R.string.vit_settings_dac_31_info_off));
            } else {
                arrayList.add(valueOn);
                arrayListSubmit.add(getString(R.string.vit_settings_dac_31_info_on));
            }

            showSettingDialog(mTextVolumeControl, arrayListSubmit, index -> {
                //提交的值
                final String content = arrayList.get(index);
                String info = arrayListSubmit.get(index);
                // Going from on to off needs confirmation in showVolumeDisableDialog; going to on
                // submits straight away.
                if (TextUtils.equals(valueOn, volumeControlTag)) {
                    showVolumeDisableDialog(content, info);
                } else {
                    toSubmit(mTextVolumeControl, "volume_control", content, info);
                }
            });
        });

        //设置成默认
        TextView btnDefault = findViewById(R.id.vit_settings_default);
        btnDefault.setOnClickListener(v -> {
            View[] viewsArray;
            // The views passed to toDefault exclude DSD Format whenever that row is disabled;
            // dac40Text is passed even when its row is hidden.
            if (!mTextDsdFormat.isEnabled()) {
                viewsArray = new View[]{mTextDsdPlayback, mTextSampleRate,
                        mTextBitRate, mTextVolumeControl, dac40Text};
            } else {
                viewsArray = new View[]{mTextDsdPlayback, mTextSampleRate,
                        mTextBitRate, mTextDsdFormat, mTextVolumeControl, dac40Text};
            }

            toDefault(btnDefault, viewsArray);
        });

        dac40Text.setOnClickListener(view -> {
            // Roon uses the same one-choice on/off toggle shape as volume control, with its own
            // submit strings, and always submits directly with no confirmation step.
            String roonSoftwareTag = (String) dac40Text.getTag();

            List<String> arrayList = new ArrayList<>();
            List<String> arrayListSubmit = new ArrayList<>();

            String valueOn = getString(R.string.vit_settings_dac_40_submit_on);
            if (TextUtils.equals(valueOn, roonSoftwareTag)) {
                arrayList.add(getString(R.string.vit_settings_dac_40_submit_off));
                arrayListSubmit.add(getString(R.string.vit_settings_dac_31_info_off));
            } else {
                arrayList.add(valueOn);
                arrayListSubmit.add(getString(R.string.vit_settings_dac_31_info_on));
            }

            showSettingDialog(view, arrayListSubmit, index -> {
                //提交的值
                final String content = arrayList.get(index);
                String info = arrayListSubmit.get(index);
                toSubmit(dac40Text, "roon_software", content, info);
            });
        });

        // isNFamily picks the _n image variants for M1T and for the fallback model; useMuText
        // later picks which pair of strings fills the two info lines.
        boolean isNFamily = false;
        //说明文字是否使用MU样式
        boolean useMuText = false;
        if (null != infoDevices) {
            isNFamily = infoDevices.isM1N();
            ImageView imageEquipment2 = findViewById(R.id.vit_settings_dac_image_2);

            // The model checks run in this order and only the first match applies: MU,
            // isSL1OrSL1POrM1C, M1W, M1T, H10, then the fallback.
            if (infoDevices.isMU()) {
                useMuText = true;
                ImageView imageEquipment1 = findViewById(R.id.vit_settings_dac_image_1);
                imageEquipment1.setImageResource(R.mipmap.vit_settings_general_device_mu);
                imageEquipment2.setImageResource(R.mipmap.vit_settings_dac_device_dac_mu);
            } else if (infoDevices.isSL1OrSL1POrM1C()) {
                useMuText = true;
                TextView title2 = findViewById(R.id.vit_settings_dac_info_2_title);
                title2.setText(R.string.vit_settings_dac_1_sl1);
                TextView rcaTitle3 = findViewById(R.id.vit_settings_dac_title);
                rcaTitle3.setText(R.string.vit_settings_dac_2_sl1);
                TextView rcaTitle5 = findViewById(R.id.vit_settings_dac_rca_title);
                rcaTitle5.setText(R.string.vit_settings_dac_3_sl1);
                ImageView imageEquipment1 = findViewById(R.id.vit_settings_dac_image_1);
                imageEquipment1.setVisibility(View.GONE);

                int imageResId;
                // Within that group the image is chosen in the order M1C, SL1P, SL1P_JP, with the
                // plain SL1 image as the fallback.
                if (infoDevices.isM1C()) {
                    imageResId = R.mipmap.vit_settings_dac_device_dac_m1c;
                } else if (infoDevices.isSL1P()) {
                    imageResId = R.mipmap.vit_settings_dac_device_dac_sl1p;
                } else if (infoDevices.isSL1P_JP()) {
                    imageResId = R.mipmap.vit_settings_dac_device_dac_sl1p_jp;
                } else {
                    imageResId = R.mipmap.vit_settings_dac_device_dac_sl1;
                }
                imageEquipment2.setImageResource(imageResId);
                dac00Text.setText(R.string.vit_settings_dac_00_sl1);
                // The first output row becomes a plain label with a leading dot drawable and no
                // explanation dialog.
                dac00Text.setOnClickListener(null);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vit_oval_accent_size3);
                dac00Text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                dac01View.setVisibility(View.GONE);
            } else if (infoDevices.isM1W()) {
                ImageView imageEquipment1 = findViewById(R.id.vit_settings_dac_image_1);
                imageEquipment1.setVisibility(View.GONE);
                imageEquipment2.setImageResource(R.mipmap.vit_settings_dac_device_dac_m1w);
                // M1W and M1T make the second info block invisible, which keeps its space, but
                // remove the RCA title and setting from the layout entirely.
                findViewById(R.id.vit_settings_dac_info_2_number).setVisibility(View.INVISIBLE);
                findViewById(R.id.vit_settings_dac_info_2_layout).setVisibility(View.INVISIBLE);
                TextView titleDac = findViewById(R.id.vit_settings_dac_title);
                titleDac.setText(R.string.vit_settings_dac_2_m1t);
                findViewById(R.id.vit_settings_dac_rca_title).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_dac_rca_setting).setVisibility(View.GONE);
            } else if (infoDevices.isM1T()) {
                ImageView imageEquipment1 = findViewById(R.id.vit_settings_dac_image_1);
                imageEquipment1.setImageResource(R.mipmap.vit_settings_dac_device_m1t);
                int equipment2 = isNFamily ? R.mipmap.vit_settings_dac_device_dac_m1t_n : R.mipmap.vit_settings_dac_device_dac_m1t;
                imageEquipment2.setImageResource(equipment2);
                findViewById(R.id.vit_settings_dac_info_2_number).setVisibility(View.INVISIBLE);
                findViewById(R.id.vit_settings_dac_info_2_layout).setVisibility(View.INVISIBLE);
                TextView titleDac = findViewById(R.id.vit_settings_dac_title);
                titleDac.setText(R.string.vit_settings_dac_2_m1t);
                findViewById(R.id.vit_settings_dac_rca_title).setVisibility(View.GONE);
                findViewById(R.id.vit_settings_dac_rca_setting).setVisibility(View.GONE);
            } else if (infoDevices.isOdmH10()) {
                // H10 applies the same text and image changes as the isSL1OrSL1POrM1C group, hides
                // dac02View as well, and then asks the device for its general settings to learn
                // which DAC is in use.
                useMuText = true;
                TextView title2 = findViewById(R.id.vit_settings_dac_info_2_title);
                title2.setText(R.string.vit_settings_dac_1_sl1);
                TextView rcaTitle3 = findViewById(R.id.vit_settings_dac_title);
                rcaTitle3.setText(R.string.vit_settings_dac_2_sl1);
                TextView rcaTitle5 = findViewById(R.id.vit_settings_dac_rca_title);
                rcaTitle5.setText(R.string.vit_settings_dac_3_sl1);
                ImageView imageEquipment1 = findViewById(R.id.vit_settings_dac_image_1);
                imageEquipment1.setVisibility(View.GONE);

                int imageResId = R.mipmap.vit_settings_dac_device_dac_h10;
                imageEquipment2.setImageResource(imageResId);
                dac00Text.setText(R.string.vit_settings_dac_00_sl1);
                dac00Text.setOnClickListener(null);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vit_oval_accent_size3);
                dac00Text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                dac01View.setVisibility(View.GONE);
                dac02View.setVisibility(View.GONE);

                // getGeneralInfo answers asynchronously, so until it calls changeDacIndex the
                // dacIndex field keeps its default of 0, unless changeDacIndex was already called.
                getGeneralInfo();
            } else {
                int imageResId = isNFamily ? R.mipmap.vit_settings_dac_device_dac_m1_n : R.mipmap.vit_settings_dac_device_dac_m1;
                imageEquipment2.setImageResource(imageResId);
            }
        }

        // Puts the accent dot at the start of both info lines: the drawable needs bounds before an
        // image span can size it, each span is set over the first character of its string, and one
        // drawable instance backs both spans. With useMuText the lines use dac_10_mu then dac_10,
        // otherwise dac_10 then dac_11.
        final Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vit_oval_accent_size3);
        if (null != drawable) {
            TextView logo2Msg1 = inflate.findViewById(R.id.vit_settings_dac_info_2_msg1);
            TextView logo2Msg2 = findViewById(R.id.vit_settings_dac_info_2_msg2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            String one = getString(useMuText ? R.string.vit_settings_dac_10_mu : R.string.vit_settings_dac_10);
            String two = getString(useMuText ? R.string.vit_settings_dac_10 : R.string.vit_settings_dac_11);
            SpannableString ssMsg1 = new SpannableString(one);
            SpannableString ssMsg2 = new SpannableString(two);
            VerticalImageSpan img1 = new VerticalImageSpan(drawable);
            VerticalImageSpan img2 = new VerticalImageSpan(drawable);
            ssMsg1.setSpan(img1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssMsg2.setSpan(img2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            logo2Msg1.setText(ssMsg1);
            logo2Msg2.setText(ssMsg2);
        }
    }

    /**
     * Volume Control“On”支持关闭的dialog
     *
     * @param dismiss 提交的值
     * @param message 显示的值
     */
    private void showVolumeDisableDialog(String dismiss, String message) {
        // The dialog is shown before its window is sized and given content, so those settings
        // apply to the visible window; the cancel button closes it without submitting, so the row
        // keeps its current value.
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_volume_disable);
        window.setGravity(Gravity.CENTER);

        //取消
        window.findViewById(R.id.vit_dialog_volume_cancel).setOnClickListener(v -> dialog.cancel());
        //开启
        window.findViewById(R.id.vit_dialog_volume_enable).setOnClickListener(v -> {
            dialog.cancel();
            // Only the confirm button submits the value passed in, which the volume control
            // listener sets to the "off" string.
            toSubmit(mTextVolumeControl, "volume_control", dismiss, message);
        });
    }

    /**
     * 显示输出接口的说明
     *
     * @param layoutId layoutId
     */
    private void showOutputDialog(int layoutId) {
        // Opens one output explanation layout in a full-width, centred dialog; if the dialog has
        // no window it is cancelled at once.
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(layoutId);
        window.setGravity(Gravity.CENTER);
        InfoDevices infoDevices = ToolSave.getInfoDeviceNoNull();
        // Only the dac02 layout gets a model image; checks run MU, SL1, SL1P, SL1P_JP, M1C, M1W,
        // M1T, then the fallback, the first match wins, and isM1N picks the _n variants for M1T
        // and the fallback.
        if (R.layout.vit_dialog_settings_dac02 == layoutId && null != infoDevices) {
            boolean isNFamily = infoDevices.isM1N();
            ImageView imageView = window.findViewById(R.id.vit_dialog_settings_dac02_image);
            if (infoDevices.isMU()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_mu);
            } else if (infoDevices.isSL1()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_sl1);
            } else if (infoDevices.isSL1P()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_sl1p);
            } else if (infoDevices.isSL1P_JP()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_sl1p_jp);
            } else if (infoDevices.isM1C()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_m1c);
            } else if (infoDevices.isM1W()) {
                imageView.setImageResource(R.mipmap.vit_settings_dac_device_coaxial_m1w);
            } else if (infoDevices.isM1T()) {
                int imageRes = isNFamily ? R.mipmap.vit_settings_dac_device_coaxial_m1t_n : R.mipmap.vit_settings_dac_device_coaxial_m1t;
                imageView.setImageResource(imageRes);
            } else {
                imageView.setImageResource(isNFamily ? R.mipmap.vit_settings_dac_device_coaxial_m1_n : R.mipmap.vit_settings_dac_device_coaxial_m1);
            }
        }
        //确定
        window.findViewById(R.id.vit_dialog_settings_ok).setOnClickListener(v -> {
            // The OK button only closes the dialog.
            dialog.cancel();
        });
    }

    @Override
    protected void parentOnDestroyView() {
        // Cancels the pending DAC request tied to this view; the general-settings request from
        // getGeneralInfo is not kept in a field and relies on its isAdded check instead.
        if (null != callData) callData.cancel();
    }

    /**
     * Records which DAC the device uses and, on H10 only, re-applies the DSD Format rule at once;
     * other devices just store the index for the next dialog. Here the tag must be a String, so
     * before the DAC data has loaded (null tag) DSD Format is disabled. Example: dacIndex 20
     * disables it; dacIndex 0 with a PCM tag disables it; dacIndex 0 with any other string enables
     * it. mTextDsdFormat must already be assigned by initView.
     */
    public void changeDacIndex(int dacIndex) {
        this.dacIndex = dacIndex;
        InfoDevices infoDevices = ToolSave.getInfoDeviceNoNull();
        if (infoDevices.isOdmH10()) {
            if (20 == this.dacIndex) {//h10的这个dac，不能设置
                mTextDsdFormat.setEnabled(false);
            } else {
                Object o = mTextDsdPlayback.getTag();
                String notLimitFormat = getString(R.string.vit_settings_dac_20_submit_pcm);
                //PCM的时候，DSD Format不能设置
                mTextDsdFormat.setEnabled(o instanceof String && !TextUtils.equals((String) o, notLimitFormat));
            }
        }
    }

    /**
     * Fetches the general settings and, if the device reports itself as H10, applies the DAC in
     * use. Only a successful reply that arrives while the fragment is still added is handled.
     */
    private void getGeneralInfo() {
        Http.getInfoLong("device_manage", "general", new AppCallback<JsonSettingsGeneral>() {
            @Override
            public void onSuccess(JsonSettingsGeneral jsonBase) {
                // getString inside changeDacIndex needs the fragment to be attached, so replies
                // that arrive after it was removed are dropped.
                if (!isAdded()) return;
                if (jsonBase.isH10()) {
                    changeDacIndex(jsonBase.getIn_use());
                }
            }
        });
    }
}
