/*
 * Parses the device's about answer and turns it into a device-list record. The is... checks
 * classify the model string. getInfoDevice copies the identity fields into a new InfoDevices
 * marked remote and time-stamped; a Z1 model is kept as given, and any other model is cut down to
 * a known key by getModelKey. apConnect is never parsed, so the caller must set it before calling
 * getInfoDevice for the record to carry it.
 */
package com.melvinix.orbiter.vit.json;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvinix.orbiter.vit.info.InfoDevices;

/**
 * Answer of device_manage=about (and of storage_manage=sdb, which fills sdb and sdb_code).
 */
public class JsonAbout extends JsonBase {
    private String device_name;
    private String serial_number;
    private String mac;
    private String mac_wlan;
    private String model;
    /**
     * Accepts either "model_code" or "modelCode" from the device; sdb_code below works the same
     * way.
     */
    @SerializedName(value = "model_code", alternate = {"modelCode"})
    private String model_code;
    private String model_name;
    private String versions_local;
    private String brand;
    private String ip;
    private String memory;
    private long run_time;
    private InfoSdb sdb;
    @SerializedName(value = "sdb_code", alternate = {"sdbCode"})
    private int sdb_code;
    /**
     * Set by the app when the device was reached through its hotspot.
     */
    private transient boolean apConnect;

    public String getDevice_name() {
        return device_name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getMac() {
        return mac;
    }

    public String getMac_wlan() {
        return mac_wlan;
    }

    public String getModel() {
        return model;
    }

    public String getModelCode() {
        return model_code;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getModelStr() {
        return InfoDevices.getModelStr(model);
    }

    public String getVersions_local() {
        return versions_local;
    }

    public String getBrand() {
        return brand;
    }

    public String getIp() {
        return ip;
    }

    public String getMemory() {
        return memory;
    }

    public long getRun_time() {
        return run_time;
    }

    public InfoSdb getSdb() {
        return sdb;
    }

    public int getSdbCode() {
        return sdb_code;
    }

    public boolean isApConnect() {
        return apConnect;
    }

    public void setApConnect(boolean apConnect) {
        this.apConnect = apConnect;
    }

    public boolean isH05() {
        // An exact match that ignores case, unlike the prefix test in isH10.
        return InfoDevices.H05.equalsIgnoreCase(model);
    }

    public boolean isH10() {
        // The model is upper-cased before the prefix test against InfoDevices.H10, so a model with
        // a suffix still matches; a null model gives false.
        return model != null && model.toUpperCase().startsWith(InfoDevices.H10);
    }

    /**
     * Z1 series: Z1, Z1-PLUS, Z1-C, and h05 which runs the same player software.
     */
    public boolean isZ1() {
        return isH05() || (model != null && model.toUpperCase().startsWith(InfoDevices.Z1));
    }

    /**
     * The device as the device list keeps it, reached at ip.
     */
    public InfoDevices getInfoDevice(String ip) {
        InfoDevices infoDevices = new InfoDevices();
        infoDevices.setRemote(true);
        // An empty or null device_name is not copied, so this method leaves the record's name
        // unset.
        if (!TextUtils.isEmpty(device_name)) {
            infoDevices.setName(device_name);
        }
        // Stores the ip argument rather than the answer's ip field, so the record keeps the
        // address that was passed in.
        infoDevices.setIp(ip);
        infoDevices.setSerial(serial_number);
        infoDevices.setMac(mac);
        infoDevices.setMac_wifi(mac_wlan);
        infoDevices.setModelCode(model_code);
        infoDevices.setVersion(versions_local);
        // A Z1 model keeps its full string, so its variants stay distinct; any other model is
        // replaced by the matching key from getModelKey.
        infoDevices.setModel(isZ1() ? model : getModelKey(model));
        infoDevices.setSdbCode(sdb_code);
        infoDevices.setApConnect(apConnect);
        // Stamped with the current time in milliseconds when the record is built.
        infoDevices.setTime(System.currentTimeMillis());
        return infoDevices;
    }

    private static String getModelKey(String model) {
        // A null or empty model falls back to M1, as does a model that matches no key further
        // down.
        if (TextUtils.isEmpty(model)) {
            return InfoDevices.M1;
        }
        String[] keys = {InfoDevices.OdmTruStream, InfoDevices.Odm778S, InfoDevices.H02, InfoDevices.H10,
                InfoDevices.M1T, InfoDevices.M1W, InfoDevices.M1C, InfoDevices.MU, InfoDevices.SL1P_JP,
                InfoDevices.SL1P, InfoDevices.SL1};
        // Z1_C is compared as a whole string and ignoring case, while the loop below tests
        // prefixes and is case-sensitive.
        if (InfoDevices.Z1_C.equalsIgnoreCase(model)) {
            return InfoDevices.Z1_C;
        }
        // The first key in array order that prefixes the model wins, so a key must come before any
        // shorter key that is its own prefix, or the longer key can never match.
        for (String key : keys) {
            if (model.startsWith(key)) {
                return key;
            }
        }
        return InfoDevices.M1;
    }
}
