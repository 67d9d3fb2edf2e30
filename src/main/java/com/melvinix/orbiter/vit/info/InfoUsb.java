package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.text.TextUtils;

/**
 * One USB partition (usb_manage=mount_list). enableStatus is app-side: 0 idle, -1 applying, other
 * values a failure code.
 */
public class InfoUsb {
    private String mountpoint;
    private String ptuuid;
    private String serial;
    private String uuid;
    private String label;
    private String fssize;
    private String model;
    private String path;
    private int index;
    private String mountParent;
    private int enableStatus;

    public String getMountpoint() {
        return mountpoint;
    }

    public String getPtuuid() {
        return ptuuid;
    }

    public String getSerial() {
        return serial;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label to show: the partition's label, or the last part of its mount point when it has none.
     */
    public String getLabel(Context context) {
        if (!TextUtils.isEmpty(label) || TextUtils.isEmpty(mountpoint)) {
            return label;
        }
        return mountpoint.substring(mountpoint.lastIndexOf('/') + 1);
    }

    public String getFssize() {
        return fssize;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public String getMountParent() {
        return mountParent;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }
}
