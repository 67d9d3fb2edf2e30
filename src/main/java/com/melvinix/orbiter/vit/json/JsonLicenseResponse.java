/*
 * Parses licence replies into a nested Status and two Data blocks. The same Data shape serves both
 * device and data, so a reply fills whichever key it uses and the other stays null.
 */
package com.melvinix.orbiter.vit.json;

/**
 * Answer of the licence server and of the player's license/status.
 */
public class JsonLicenseResponse extends JsonBase {
    private Status status;
    private Data device;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public Data getDevice() {
        return device;
    }

    public Data getData() {
        return data;
    }

    /**
     * Status.code is separate from the code that JsonBase reads at the top level of the reply.
     */
    public static class Status {
        private int code;
        private String message;
        private String error;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getError() {
            return error;
        }
    }

    public static class Data {
        private String serial_number;
        private String mac_address;
        /**
         * The expiry is kept as the string the server sent; nothing here parses it.
         */
        private String expiry_timestamp;
        private String license_key;
        /**
         * Reuses the request class, so Gson fills it from the same keys that the request sends.
         */
        private JsonLicenseRequest licensed_device;

        public String getSerial_number() {
            return serial_number;
        }

        public String getMac_address() {
            return mac_address;
        }

        public String getExpiry_timestamp() {
            return expiry_timestamp;
        }

        public String getLicense_key() {
            return license_key;
        }

        public JsonLicenseRequest getLicensed_device() {
            return licensed_device;
        }
    }
}
