/*
 * Holds one device's discovery answer as Gson fills it: each field takes the JSON key of the same
 * name, and the class exposes the fields only through getters, so it stays read-only after
 * parsing.
 */
package com.melvinix.orbiter.vit.find;

import com.google.gson.annotations.SerializedName;

/**
 * Device description in a discovery answer (decrypted by AES.decryptFromBase64).
 */
public class UdpDevices {
    private String serial;
    private String mac;
    /**
     * The _wifi fields are kept apart from mac, ip and broadcast, and each getter returns its
     * value as received, or null when the answer lacks that key.
     */
    private String mac_wifi;
    private String ip;
    private String ip_wifi;
    private String broadcast;
    private String broadcast_wifi;
    private String mode;
    private String model;
    private String model_code;
    private String nodename;
    private String version;
    /**
     * Gson reads this flag from the key "H05" or from "h05", and a missing key leaves it false;
     * the two flags below accept both spellings in the same way.
     */
    @SerializedName(value = "H05", alternate = {"h05"})
    private boolean H05;
    @SerializedName(value = "Z1Plus", alternate = {"z1plus"})
    private boolean Z1Plus;
    @SerializedName(value = "Z1C", alternate = {"z1c"})
    private boolean Z1C;

    public String getSerial() {
        return serial;
    }

    public String getMac() {
        return mac;
    }

    public String getMac_wifi() {
        return mac_wifi;
    }

    public String getIp() {
        return ip;
    }

    public String getIp_wifi() {
        return ip_wifi;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getBroadcast_wifi() {
        return broadcast_wifi;
    }

    public String getMode() {
        return mode;
    }

    public String getModel() {
        return model;
    }

    public String getModel_code() {
        return model_code;
    }

    public String getNodename() {
        return nodename;
    }

    public String getVersion() {
        return version;
    }

    public boolean isH05() {
        return H05;
    }

    public boolean isZ1Plus() {
        return Z1Plus;
    }

    public boolean isZ1C() {
        return Z1C;
    }
}
