/*
 * Loads the device's USB output settings with one fetch under "device_manage"/"usb" and shows them
 * as tappable rows. Each row keeps a localized label as its text and the raw device value as its
 * tag. Tapping a row builds the other allowed values by leaving out the one equal to the tag,
 * shows them in a dialog and sends the pick through toSubmit under a fixed key. initData writes to
 * the views and reads isZ1, both set by initView, so initView must have run first. The pending
 * request is held in callData, which is cancelled before each new fetch and when the view is
 * destroyed.
 */
package com.melvinix.orbiter.vit.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonSettingsDac;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * @description 设置 -> USB
 */
public class VitSettingsUsbFragment extends VitSettingsChildFragment {
    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_settings_usb;
    }

    /**
     * Each row's tag holds the raw value last loaded or chosen; the click handlers compare list
     * entries against it, so the text and the tag must be set together.
     */
    private TextView mTextDsdPlayback, mTextSampleRate, mTextBitRate, mTextDsdFormat, mTextVolumeControl, dac40Text, dac50Text;
    /**
     * Stays null unless the device is in the Z1 series. There initView sets it and hides the
     * roon_software row, and initData then leaves that row alone.
     */
    private Boolean isZ1;
    private View dac40Layout, dac50Layout;

    /**
     * Cancels any earlier request first, so only one fetch can update the rows at a time, and
     * keeps the new Call for later cancellation.
     */
    @Override
    protected void initData() {
        if (callData != null) {
            callData.cancel();
        }
        callData = Http.getInfo("device_manage", "usb", new AppCallback<JsonSettingsDac>() {
            @Override
            public void onSuccess(JsonSettingsDac json) {
                // The text gets the localized label and the tag gets the raw value that the click
                // handler matches against.
                mTextDsdPlayback.setText(json.getDsdPlayback(mContext));
                mTextDsdPlayback.setTag(json.getDsdPlayback());

                // DSD format can only be changed while playback is not the pcm submit value; the
                // same rule runs again after playback is submitted.
                String pcm = getString(R.string.vit_settings_dac_20_submit_pcm);
                mTextDsdFormat.setEnabled(!TextUtils.equals(json.getDsdPlayback(), pcm));

                mTextSampleRate.setText(json.getSampleRate(mContext));
                mTextSampleRate.setTag(json.getSampleRate());

                mTextBitRate.setText(json.getBitRate());
                mTextBitRate.setTag(json.getBitRate());

                mTextDsdFormat.setText(json.getDsdFormat(mContext));
                mTextDsdFormat.setTag(json.getDsdFormat());

                mTextVolumeControl.setText(json.getVolumeControl(mContext));
                mTextVolumeControl.setTag(json.getVolumeControl());

                // Handles the Roon row only for devices outside the Z1 series. It is shown only
                // when the value is not "-1" and the saved device's streaming list contains ROON;
                // otherwise it is hidden.
                if (isZ1 == null) {
                    String roonServer = json.getRoonSoftware();
                    if (TextUtils.equals("-1", roonServer)) {
                        dac40Layout.setVisibility(View.GONE);
                    } else {
                        InfoDevices infoDevices = ToolSave.getInfoDevice();
                        if (infoDevices != null && infoDevices.getStreamingShow().contains(EnumStreaming.ROON)) {
                            dac40Layout.setVisibility(View.VISIBLE);
                            dac40Text.setText(json.getRoonSoftware(mContext));
                            dac40Text.setTag(roonServer);
                        } else {
                            dac40Layout.setVisibility(View.GONE);
                        }
                    }
                }

                // "-1" hides the maq_support row; any other value shows it with its label and
                // keeps the raw value as the tag.
                String maqSupport = json.getMaqSupport();
                if (TextUtils.equals("-1", maqSupport)) {
                    dac50Layout.setVisibility(View.GONE);
                } else {
                    dac50Layout.setVisibility(View.VISIBLE);
                    dac50Text.setText(json.getMaqSupport(mContext));
                    dac50Text.setTag(maqSupport);
                }

                // The content is revealed only after every row has been filled.
                mProgress.hideLayout();
            }

            // Stops the pull-to-refresh spinner if it is still showing.
            @Override
            public void onFinish() {
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }

            @Override
            public void onError(int code, String error) {
                showErrorView(code, error);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is shown through the same error view, with its code and message.
                onError(code, msg);
            }
        });
    }

    @Override
    protected void initView() {
        mTextDsdPlayback = findViewById(R.id.vit_settings_dac_20);
        mTextSampleRate = findViewById(R.id.vit_settings_dac_21);
        mTextBitRate = findViewById(R.id.vit_settings_dac_22);
        mTextDsdFormat = findViewById(R.id.vit_settings_dac_23);
        mTextVolumeControl = findViewById(R.id.vit_settings_dac_31);
        dac40Layout = findViewById(R.id.vit_settings_dac_40_layout);
        dac40Text = findViewById(R.id.vit_settings_dac_40);
        dac50Layout = findViewById(R.id.vit_settings_dac_50_layout);
        dac50Text = findViewById(R.id.vit_settings_dac_50);

        // With no saved device info the image keeps its layout default, isZ1 stays null, and the
        // device checks in the handlers below fall back to the plain lists.
        final InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
        if (infoDevices != null) {
            final ImageView imageView = findViewById(R.id.vit_settings_usb_image);
            // For the Z1 series the image is picked in order Z1, Z1C, H05, and Z1P otherwise; the
            // Roon row is hidden here for good.
            if (infoDevices.isZ1Series()) {
                isZ1 = infoDevices.isZ1();
                final boolean isZ1C = infoDevices.isZ1C();
                final boolean isH05 = infoDevices.isOdmH05();
                imageView.setImageResource(isZ1 ? R.mipmap.vit_settings_usb_device_usb_z1 : (isZ1C ? R.mipmap.vit_settings_usb_device_usb_z1c : (isH05 ? R.mipmap.vit_settings_usb_device_usb_h05 : R.mipmap.vit_settings_usb_device_usb_z1p)));
                dac40Layout.setVisibility(View.GONE);
            } else {
                // The first matching model wins. M1T and the default M1 image each have a separate
                // variant when isM1N is true.
                final boolean isM1N = infoDevices.isM1N();
                if (infoDevices.isMU()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_mu);
                } else if (infoDevices.isSL1()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_sl1);
                } else if (infoDevices.isSL1P()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_sl1p);
                } else if (infoDevices.isSL1P_JP()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_sl1p_jp);
                } else if (infoDevices.isM1C()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_m1c);
                } else if (infoDevices.isM1W()) {
                    imageView.setImageResource(R.mipmap.vit_settings_usb_device_usb_m1w);
                } else if (infoDevices.isM1T()) {
                    imageView.setImageResource(isM1N ? R.mipmap.vit_settings_usb_device_usb_m1t_n : R.mipmap.vit_settings_usb_device_usb_m1t);
                } else if (infoDevices.isOdmH10()) {
                    imageView.setImageResource(R.mipmap.vit_settings_audio_device_usb_h10);
                } else {
                    imageView.setImageResource(isM1N ? R.mipmap.vit_settings_usb_device_usb_m1_n : R.mipmap.vit_settings_usb_device_usb_m1);
                }
            }
        }

        // The submit and label arrays run in parallel by index. Devices that report isThreeOut
        // start at index 1, so the first entry is never offered. Example: with three entries, the
        // tag equal to entry 1 and no three-out, the list holds entries 0 and 2.
        mTextDsdPlayback.setOnClickListener(view -> {
            String tag = (String) view.getTag();
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> listText = new ArrayList<>();
            String[] arrays = getResources().getStringArray(R.array.vit_settings_usb_20_list_submit);
            String[] arraysText = getResources().getStringArray(R.array.vit_settings_usb_20_list);
            final int index = infoDevices != null && infoDevices.isThreeOut() ? 1 : 0;
            for (int i = index ; i < arrays.length; i++) {
                String arr = arrays[i];
                if (!TextUtils.equals(arr, tag)) {
                    list.add(arr);
                    listText.add(arraysText[i]);
                }
            }
            // The dialog position indexes both lists, which stay aligned because they were filled
            // in the same loop.
            showSettingDialog(view, listText, position -> {
                String value = list.get(position);
                String valueText = listText.get(position);
                // The callback handed to toSubmit applies the DSD format enable rule again, using
                // the newly chosen playback value.
                toSubmit(mTextDsdPlayback, "dsd_playback", value, valueText, () -> {
                    String pcm = getString(R.string.vit_settings_dac_20_submit_pcm);
                    mTextDsdFormat.setEnabled(!TextUtils.equals(value, pcm));
                });
            });
        });

        // Same as the playback row, but every entry from index 0 is offered except the current
        // one.
        mTextSampleRate.setOnClickListener(view -> {
            String tag = (String) view.getTag();
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> listText = new ArrayList<>();
            String[] arrays = getResources().getStringArray(R.array.vit_settings_usb_21_list_submit);
            String[] arraysText = getResources().getStringArray(R.array.vit_settings_usb_21_list);
            for (int i = 0; i < arrays.length; i++) {
                String arr = arrays[i];
                if (!TextUtils.equals(arr, tag)) {
                    list.add(arr);
                    listText.add(arraysText[i]);
                }
            }
            showSettingDialog(view, listText, position -> {
                String value = list.get(position);
                // The value must be numeric, or the BigDecimal constructor throws. It is turned
                // into kHz with one decimal, rounded half up: "44100" gives 44.1, and "48000"
                // gives 48.0, which stripTrailingZeros turns into "48" for the message.
                BigDecimal rate = new BigDecimal(value);
                rate = rate.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP);
                String error = Tool.stringFormat(mContext, R.string.vit_settings_dac_21_info, rate.stripTrailingZeros().toString());
                toSubmit(mTextSampleRate, "sample_rate", value, error);
            });
        });

        // Bit rate values are shown exactly as they are submitted, so one list serves as both
        // labels and values, and the chosen value is also the message text.
        mTextBitRate.setOnClickListener(view -> {
            String tag = (String) view.getTag();
            String[] arrays = getResources().getStringArray(R.array.vit_settings_dac_22_list);
            ArrayList<String> list = new ArrayList<>();
            for (String arr : arrays) {
                if (!TextUtils.equals(arr, tag)) {
                    list.add(arr);
                }
            }
            showSettingDialog(view, list, position -> {
                String value = list.get(position);
                toSubmit(mTextBitRate, "bit_rate", value, value);
            });
        });

        // Z1 Plus and Z1C devices get their own DSD format list; every other device, including an
        // unknown one, uses the default list.
        mTextDsdFormat.setOnClickListener(view -> {
            String tag = (String) view.getTag();

            int resId = R.array.vit_settings_usb_23_list;
            if (infoDevices != null) {
                if (infoDevices.isZ1Plus() || infoDevices.isZ1C()) {
                    resId = R.array.vit_settings_usb_23_list_z_p;
                }
            }
            final String[] arrays = getResources().getStringArray(resId);

            ArrayList<String> list = new ArrayList<>();
            for (String arr : arrays) {
                if (!TextUtils.equals(arr, tag)) {
                    list.add(arr);
                }
            }
            showSettingDialog(view, list, position -> {
                String value = list.get(position);
                String error = Tool.stringFormat(mContext, R.string.vit_settings_dac_23_info, value);
                toSubmit(mTextDsdFormat, "dsd_format", value, error);
            });
        });

        // Works as a toggle with a single option. When the tag equals the on value, only off is
        // offered; any other tag, null included, offers on.
        mTextVolumeControl.setOnClickListener(view -> {
            String tag = (String) view.getTag();
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> listText = new ArrayList<>();
            String on = getString(R.string.vit_settings_dac_31_submit_on);
            if (TextUtils.equals(on, tag)) {
                list.add(getString(R.string.vit_settings_dac_31_submit_off));
                listText.add(getString(R.string.vit_settings_dac_31_info_off));
            } else {
                list.add(on);
                listText.add(getString(R.string.vit_settings_dac_31_info_on));
            }
            showSettingDialog(view, listText, position -> {
                String value = list.get(position);
                String valueText = listText.get(position);
                toSubmit(mTextVolumeControl, "volume_control", value, valueText);
            });
        });

        // All seven setting rows are collected into one array and handed to toDefault together
        // with the button.
        final TextView defaultBt = findViewById(R.id.vit_settings_default);
        final View[] views = new View[]{mTextDsdPlayback, mTextSampleRate, mTextBitRate, mTextDsdFormat, mTextVolumeControl, dac40Text, dac50Text};
        defaultBt.setOnClickListener(view -> toDefault(defaultBt, views));

        // The same toggle pattern as volume control, using the dac_40 on/off submit values and the
        // dac_31 on/off labels, sent under roon_software.
        dac40Text.setOnClickListener(view -> {
            String tag = (String) dac40Text.getTag();
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> listText = new ArrayList<>();
            String on = getString(R.string.vit_settings_dac_40_submit_on);
            if (TextUtils.equals(on, tag)) {
                list.add(getString(R.string.vit_settings_dac_40_submit_off));
                listText.add(getString(R.string.vit_settings_dac_31_info_off));
            } else {
                list.add(on);
                listText.add(getString(R.string.vit_settings_dac_31_info_on));
            }
            showSettingDialog(dac40Text, listText, position -> {
                String value = list.get(position);
                String valueText = listText.get(position);
                toSubmit(dac40Text, "roon_software", value, valueText);
            });
        });

        // Reuses the dac_40 on/off submit values and the dac_31 labels, sent under maq_support.
        dac50Text.setOnClickListener(view -> {
            String tag = (String) dac50Text.getTag();
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> listText = new ArrayList<>();
            String on = getString(R.string.vit_settings_dac_40_submit_on);
            if (TextUtils.equals(on, tag)) {
                list.add(getString(R.string.vit_settings_dac_40_submit_off));
                listText.add(getString(R.string.vit_settings_dac_31_info_off));
            } else {
                list.add(on);
                listText.add(getString(R.string.vit_settings_dac_31_info_on));
            }
            showSettingDialog(dac50Text, listText, position -> {
                String value = list.get(position);
                String valueText = listText.get(position);
                toSubmit(dac50Text, "maq_support", value, valueText);
            });
        });
    }

    /**
     * The fetch started by initData, kept so it can be cancelled by a refresh or when the view is
     * destroyed.
     */
    private Call<String> callData;

    /**
     * Cancels a fetch that is still pending once the fragment's view is destroyed.
     */
    @Override
    protected void parentOnDestroyView() {
        if (callData != null) {
            callData.cancel();
        }
    }
}
