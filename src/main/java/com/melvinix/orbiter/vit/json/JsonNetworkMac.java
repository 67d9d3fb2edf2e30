package com.melvinix.orbiter.vit.json;

/**
 * The about answer as the reconnect screen reads it.
 */
public class JsonNetworkMac extends JsonBase {
    private String mac;
    private String versions_local;

    public String getMac() {
        return mac;
    }

    public String getVersions_local() {
        return versions_local;
    }
}
