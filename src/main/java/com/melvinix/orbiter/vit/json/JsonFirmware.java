/*
 * Describes a firmware update reply on top of JsonManage: device name and model, local and remote
 * version info, and an anomaly text. Helper getters choose which name to show, format a download
 * percentage from a supplied value or the inherited message, and decide from the inherited status
 * whether an update notice is due.
 */
package com.melvinix.orbiter.vit.json;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoFirmware;
import com.melvinix.orbiter.vit.tools.Tool;

public class JsonFirmware extends JsonManage {

    private String device_name;
    private String anomaly_info;
    private String versions_local;
    private InfoFirmware version_info;
    private String model;
    private int percent;

    public String getVersions_local() {
        return versions_local;
    }

    public void setVersions_local(String versions_local) {
        this.versions_local = versions_local;
    }

    /**
     * Prefers model whenever it is non-empty, so device_name is returned only when model is null
     * or empty.
     */
    public String getDevice_name() {
        if(!TextUtils.isEmpty(model)){
            return model;
        }
        return device_name;
    }

    /**
     * Turns model into display text through InfoDevices.getModelStr and falls back to device_name
     * when that text is empty.
     */
    public String getModelStr() {
        String modelStr = InfoDevices.getModelStr(model);

        if(TextUtils.isEmpty(modelStr)){
            return device_name;
        }

        return modelStr;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getAnomaly_info() {
        return anomaly_info;
    }

    public void setAnomaly_info(String anomaly_info) {
        this.anomaly_info = anomaly_info;
    }

    public InfoFirmware getVersion_info() {
        return version_info;
    }

    public void setVersion_info(InfoFirmware version_info) {
        this.version_info = version_info;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPercentStr(Context context, String per){
        String percent = "0";
        try {

            // An empty argument falls back to the inherited message field.
            if(TextUtils.isEmpty(per)){
                per = message;
            }

            // A value reading as zero keeps percent at "0"; otherwise a trailing ".0" or "." is
            // stripped, so "45.0" and "45." both become "45" while "45.5" stays as is. Any
            // exception also leaves "0".
            if(0.0f != Tool.getFloat(per)){
                if(per.endsWith(".0")){
                    percent = per.substring(0, per.length() - 2);
                }else if(per.endsWith(".")){
                    percent = per.substring(0, per.length() - 1);
                }else {
                    percent = per;
                }
            }

        } catch (Exception e) {
        }

        return String.format(context.getString(R.string.vit_firmware_downloading_percent), percent);
    }

    //是否显示固件更新提示
    public boolean showUpdateNotice() {
        // True for every status other than 0 and 6.
        return (getStatus() != 0)
                && (getStatus() != 6);
    }
}
