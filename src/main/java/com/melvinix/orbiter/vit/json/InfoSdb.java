/*
 * Holds storage device details (model name, total size, filesystem size, available space and a
 * format_log number) as strings set by setters, and derives display text and a free-space
 * percentage from them. The size strings go to Tool.getSizeStr for formatting, while
 * getFsavailRatio parses fssize and fsavail itself.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.tools.Tool;

public class InfoSdb {
    private String model_name;
    private String size;
    private String fssize;
    private String fsavail;
    private int format_log;

    public String getModelName() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getSize() {
        return size;
    }

    public String getSizeStr() {
        return Tool.getSizeStr(size, true);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFssize() {
        return fssize;
    }

    public void setFssize(String fssize) {
        this.fssize = fssize;
    }

    public String getFsavail() {
        return fsavail;
    }

    public void setFsavail(String fsavail) {
        this.fsavail = fsavail;
    }

    public String getFsavailStr() {
        return Tool.getSizeStr(fsavail, false);
    }

    /**
     * Returns available space as a whole percentage of fssize, truncated toward zero: fsavail
     * "250" and fssize "1000" give 25000 / 1000 = 25. A null or non-numeric value makes
     * parseDouble throw, and the catch turns that into 0.
     */
    public int getFsavailRatio() {
        try {
            double dAvail = Double.parseDouble(fsavail) * 100;
            double dSize = Double.parseDouble(fssize);
            return (int) (dAvail / dSize);
        } catch (Exception exception) {
            return 0;
        }
    }

    public int getFormatLog() {
        return format_log;
    }

    public void setFormat_log(int format_log) {
        this.format_log = format_log;
    }
}
