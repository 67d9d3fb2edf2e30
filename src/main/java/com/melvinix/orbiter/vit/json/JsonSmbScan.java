/*
 * Carries the result of a share scan: a status code, a message and one entry per share found; the
 * class only reads its fields and never writes them.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoSmbScan;
import java.util.ArrayList;

/**
 * Network shares found on the LAN.
 */
public class JsonSmbScan extends JsonBase {
    private int status;
    private String message;
    private ArrayList<InfoSmbScan> scan_list;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<InfoSmbScan> getScan_list() {
        return scan_list;
    }
}
