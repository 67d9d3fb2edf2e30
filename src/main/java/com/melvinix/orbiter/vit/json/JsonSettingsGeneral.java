package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoUsbDacDetails;

/**
 * Answer of device_manage=general. in_use is the output in use: 0 local (10 on H10), 1 USB DAC,
 * 20 digital.
 */
public class JsonSettingsGeneral extends JsonBase {
    private String brand;
    private String device_name;
    private String model;
    private int in_use;
    private InfoUsbDacDetails usb_dac_details;

    public String getBrand() {
        return brand;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getModelStr() {
        return InfoDevices.getModelStr(model);
    }

    public int getIn_use() {
        return in_use;
    }

    public InfoUsbDacDetails getUsb_dac_details() {
        return usb_dac_details;
    }

    public boolean isH05() {
        return InfoDevices.H05.equalsIgnoreCase(model);
    }

    public boolean isH10() {
        return model != null && model.toUpperCase().startsWith(InfoDevices.H10);
    }

    /**
     * Models with analog, digital and USB outputs: SL1, SL1P, SL1P-JP, M1C and H10.
     */
    public boolean isThreeOut() {
        return model != null && (model.startsWith(InfoDevices.SL1) || model.startsWith(InfoDevices.M1C) || isH10());
    }
}
