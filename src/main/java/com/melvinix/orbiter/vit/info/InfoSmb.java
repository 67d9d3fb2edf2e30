package com.melvinix.orbiter.vit.info;

import android.text.TextUtils;

/**
 * One network share in use (samba_manage=used_list). state: 0 disabled, 1 connected, other values
 * not connected; error "-1" while connecting.
 */
public class InfoSmb {
    private String ip;
    private String share;
    private String folder;
    private int state;
    private String path;
    private String message;
    private String error;

    public String getIp() {
        return ip;
    }

    public String getShare() {
        return share;
    }

    public String getFolder() {
        return folder;
    }

    public int getState() {
        return state;
    }

    public void setState(String state) {
        this.state = Integer.parseInt(state);
    }

    public String getPath() {
        return path;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * "share/folder", or the share alone when no folder is chosen.
     */
    public String getShareAndFolder() {
        return TextUtils.isEmpty(folder) ? share : share + "/" + folder;
    }

    public String getIpAndShareAndFolder() {
        return "//" + ip + "/" + getShareAndFolder();
    }
}
