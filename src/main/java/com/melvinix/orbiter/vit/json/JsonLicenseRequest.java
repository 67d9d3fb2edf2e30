/*
 * Builds the licence request body from an about answer plus the app version, and serialises it
 * with Gson, whose field names become the JSON keys.
 */
package com.melvinix.orbiter.vit.json;

import com.google.gson.Gson;

/**
 * Body of the licence apply request: the device as its about answer gives it.
 */
public class JsonLicenseRequest {
    private String serial_number;
    private String mac_address;
    private String model;
    private String versions_local;
    private String app_version;

    /**
     * about must not be null. Its getters may still return null, and Gson then leaves those keys
     * out because it skips nulls by default.
     */
    public JsonLicenseRequest(JsonAbout about, String appVersion) {
        serial_number = about.getSerial_number();
        mac_address = about.getMac();
        model = about.getModel();
        versions_local = about.getVersions_local();
        app_version = appVersion;
    }

    public String getJsonStr() {
        return new Gson().toJson(this);
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getMac_address() {
        return mac_address;
    }
}
