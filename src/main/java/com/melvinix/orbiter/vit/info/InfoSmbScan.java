package com.melvinix.orbiter.vit.info;

import java.util.ArrayList;

/**
 * One host found on the LAN with its shares (samba_manage=samba_list).
 */
public class InfoSmbScan {
    private String ip;
    private ArrayList<String> share;

    public String getIp() {
        return ip;
    }

    public ArrayList<String> getShare() {
        return null == share ? new ArrayList<>() : share;
    }
}
