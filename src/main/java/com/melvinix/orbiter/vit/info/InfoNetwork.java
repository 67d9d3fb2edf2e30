package com.melvinix.orbiter.vit.info;

/**
 * The device's network settings (network=all). type is true for DHCP, false for a static address.
 */
public class InfoNetwork {
    private boolean type;
    private String ip;
    private String netmask;
    private String gateway;
    private String dns;

    public boolean getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns() {
        return dns;
    }
}
