/*
 * Extends JsonManage with three app-related fields, an int software and the strings use and
 * switching, exposed through plain getters and setters with no derived logic.
 */
package com.melvinix.orbiter.vit.json;

public class JsonApps extends JsonManage {

    private int software;
    private String use;
    private String switching;

    public int getSoftware() {
        return software;
    }

    public void setSoftware(int software) {
        this.software = software;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getSwitching() {
        return switching;
    }

    public void setSwitching(String switching) {
        this.switching = switching;
    }
}
