/*
 * Carries the device clock reply: a status code, an auto flag read through getAuto rather than
 * isAuto, and date, time and zone kept as plain strings.
 */
package com.melvinix.orbiter.vit.json;

/**
 * Clock of the device.
 */
public class JsonTime extends JsonBase {
    private int status;
    private boolean auto;
    private String date;
    private String time;
    private String zone;

    public int getStatus() {
        return status;
    }

    public boolean getAuto() {
        return auto;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getZone() {
        return zone;
    }
}
