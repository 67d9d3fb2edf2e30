/*
 * Builds the JSON body for a license verification request. The two-argument constructor copies the
 * serial number and MAC address from a JsonLicenseRequest, fixes the scene to a constant
 * device-register value and stores the given license key. getJsonStr then serializes all four
 * fields with Gson, which takes its JSON keys from the field names.
 */
package com.melvinix.orbiter.vit.json;

import com.google.gson.Gson;

public class JsonLicenseVerify {

    /**
     * Gson writes these names as the JSON keys, so renaming a field changes the key that is sent.
     */
    private String serial_number;
    private String mac_address;
    private String scene;
    private String license_key;

    public JsonLicenseVerify(){

    }

    public String getJsonStr(){
        return new Gson().toJson(this);
    }

    /**
     * myinfo must not be null. Only its serial number and MAC address are read.
     */
    public JsonLicenseVerify(JsonLicenseRequest myinfo, String license_key_) {
        setSerial_number(myinfo.getSerial_number());
        setMac_address(myinfo.getMac_address());
        setScene("vitos_device_register");
        setLicense_key(license_key_);
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

}
