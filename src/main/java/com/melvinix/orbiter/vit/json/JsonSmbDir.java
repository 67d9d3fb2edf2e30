/*
 * Carries the reply for one share: status, message, address, share name, path, directory entries
 * and two further strings. Message, ip and share also have setters, so callers can overwrite them
 * after the object is built, while the other fields are read-only here.
 */
package com.melvinix.orbiter.vit.json;

import java.util.ArrayList;

/**
 * Answer of mounting or listing a network share.
 */
public class JsonSmbDir extends JsonBase {
    private int status;
    private String message;
    private String ip;
    private String share;
    private String path;
    /**
     * Nothing in this class sets it, so getDir returns null unless the field was filled from
     * outside.
     */
    private ArrayList<String> dir;
    private String smbDir;
    private String smbInfo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<String> getDir() {
        return dir;
    }

    public String getSmbDir() {
        return smbDir;
    }

    public String getSmbInfo() {
        return smbInfo;
    }
}
