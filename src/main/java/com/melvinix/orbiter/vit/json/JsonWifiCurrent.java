package com.melvinix.orbiter.vit.json;

/**
 * Current Wi-Fi setting of the device (wifi_get). status is the address mode, "dhcp" or
 * "static", and is sent back as such by wifi_set.
 */
public class JsonWifiCurrent extends JsonBase {
    private String status;
    private String ssid;
    private String ip;
    private String mask;
    private String gateway;
    private String dns;

    public String getStatus() {
        return status;
    }

    public boolean isDhcp() {
        return !"static".equalsIgnoreCase(status);
    }

    /**
     * Switches between dhcp and static; returns whether it is dhcp now.
     */
    public boolean setStatus() {
        status = isDhcp() ? "static" : "dhcp";
        return isDhcp();
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns() {
        return dns;
    }
}
