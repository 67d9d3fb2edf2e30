/*
 * Holds DAC settings as strings and offers two getters for each setting. The plain getter gives a
 * fallback when the value is missing. The Context getter turns the value into display text from
 * app resources. The plain fallbacks differ by field: "yes" for DSD playback, an empty string for
 * sample rate, bit rate and DSD format, "1" for volume control, and "-1" for the Roon and MAQ
 * fields.
 */
package com.melvinix.orbiter.vit.json;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.Tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JsonSettingsDac extends JsonBase {
    private String sample_rate;
    private String volume_control;
    private String dsd_playback;
    private String bit_rate;
    private String dsd_format;
    private String roon_software;
    private String maq_support;

    public String getDsdPlayback() {
        return TextUtils.isEmpty(dsd_playback) ? "yes" : dsd_playback;
    }

    /**
     * Finds dsd_playback in the submit-value array and returns the label at the same index in the
     * display array, so the two arrays must stay in the same order. A null value, no match, or any
     * resource or index error gives the default info string.
     */
    public String getDsdPlayback(Context context){
        try{
            String[] list_submit = context.getResources().getStringArray(R.array.vit_settings_usb_20_list_submit);
            String[] list = context.getResources().getStringArray(R.array.vit_settings_usb_20_list);

            for(int i=0;i<list_submit.length;i++){
                if(TextUtils.equals(dsd_playback, list_submit[i])){
                    return list[i];
                }
            }
        }catch (Exception ignored){}

        return context.getString(R.string.vit_settings_dac_20_info0);
    }

    public void setDsd_playback(String dsd_playback) {
        this.dsd_playback = dsd_playback;
    }

    public String getSampleRate() {
        return sample_rate == null ? "" : sample_rate;
    }

    /**
     * Divides the value by 1000, rounds half-up to one decimal and strips trailing zeros. For
     * example, "44100" gives 44.1, and "48000" gives 48.0, which becomes 48. A null or non-numeric
     * value gives an empty string.
     */
    public String getSampleRate(Context context){
        try {
            BigDecimal div = new BigDecimal(sample_rate).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
            return Tool.stringFormat(context, R.string.vit_settings_dac_21_info, div.stripTrailingZeros().toString());
        }catch (Exception ignored){}

        return "";
    }
    /**
     * This setter and setSample_rate write the same field.
     */
    public void setSampleRate(String sample_rate) {
        this.sample_rate = sample_rate;
    }

    public String getBitRate() {
        return bit_rate == null ? "" : bit_rate;
    }

    public void setBit_rate(String bit_rate) {
        this.bit_rate = bit_rate;
    }

    public String getDsdFormat(){
        return dsd_format == null ? "" : dsd_format;
    }

    public String getDsdFormat(Context context) {
        // A null or empty format shows the fallback text. Any other value is put into the format
        // template.
        return TextUtils.isEmpty(dsd_format) ?
                context.getString(R.string.vit_settings_dac_23_info0) : Tool.stringFormat(context, R.string.vit_settings_dac_23_info,dsd_format);
    }

    public void setDsd_format(String dsd_format) {
        this.dsd_format = dsd_format;
    }

    public String getVolumeControl() {
        return volume_control == null ? "1" : volume_control;
    }

    public String getVolumeControl(Context context) {
        // Only an exact "0" shows off. Null or any other value shows on, which matches the plain
        // getter's default of "1".
        return TextUtils.equals("0",volume_control)
                ? context.getString(R.string.vit_settings_dac_31_info_off) : context.getString(R.string.vit_settings_dac_31_info_on);
    }

    public String getRoonSoftware() {
        return roon_software == null ? "-1" : roon_software;
    }

    public String getRoonSoftware(Context context) {
        // The mapping is the reverse of volume control. Here and in getMaqSupport, "0" shows on,
        // and anything else, including the plain default "-1" and null, shows off.
        return TextUtils.equals("0",roon_software)
                ? context.getString(R.string.vit_settings_dac_31_info_on) : context.getString(R.string.vit_settings_dac_31_info_off);
    }

    public String getMaqSupport() {
        return maq_support == null ? "-1" : maq_support;
    }

    public String getMaqSupport(Context context){
        return TextUtils.equals("0",maq_support)
                ? context.getString(R.string.vit_settings_dac_31_info_on) : context.getString(R.string.vit_settings_dac_31_info_off);
    }

    public void setVolume_control(String volume_control) {
        this.volume_control = volume_control;
    }

    public void setSample_rate(String sample_rate) {
        this.sample_rate = sample_rate;
    }

    public void setRoon_software(String roon_software) {
        this.roon_software = roon_software;
    }

    public void setMaq_support(String maq_support) {
        this.maq_support = maq_support;
    }
}
