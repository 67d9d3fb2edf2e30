/*
 * Describes one Wi-Fi network: SSID, BSSID, frequency as text, signal in dBm, auth text and a list
 * of AKM numbers. From these it derives a 0 to 4 signal level, a lock flag, an AKM code string and
 * the 5 GHz or 6 GHz band.
 */
package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

public class InfoWifi {
    private String id;
    private String ssid;
    private String key;
    private String bssid;
    private String freq;
    private double signal;
    private String auth;
    private ArrayList<Integer> akm;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public double getSignal() {
        return signal;
    }

    /**
     * The double is concatenated as is, so -62 gives "-62.0dBm".
     */
    public String getSignalStr() {
        return signal + "dBm";
    }

    public void setSignal(double signal) {
        this.signal = signal;
    }

    /**
     * The thresholds are strict. -50 gives 4, exactly -67 gives 3, -75 gives 2, -90 gives 1, and
     * -100 or below gives 0.
     */
    public int getSignalLevel() {
        if (signal > -67) {
            return 4;
        } else if (signal > -70) {
            return 3;
        } else if (signal > -80) {
            return 2;
        } else if (signal > -100) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public ArrayList<Integer> getAkm() {
        return akm;
    }

    /**
     * Returns the last AKM entry, so [2, 8] gives "8". A null or empty list gives "2".
     */
    public String getAkmStr() {
        if (null == akm || akm.isEmpty()) return "2";
        return String.valueOf(akm.get(akm.size() - 1));
    }

    /**
     * Any non-empty AKM list counts as locked.
     */
    public boolean isLock() {
        return null != akm && !akm.isEmpty();
    }

    public void setAkm(ArrayList<Integer> akm) {
        this.akm = akm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Frequency is parsed from text through Tool.getInt. "5180" lies in the inclusive 5160 to 5865
     * range and "2437" does not. This range and the 6 GHz range do not overlap.
     */
    public boolean is5G() {
        int frequency = Tool.getInt(freq);
        return frequency >= 5160 && frequency <= 5865;
    }

    public boolean is6G() {
        int frequency = Tool.getInt(freq);
        return frequency >= 5946 && frequency <= 7105;
    }
}
