/*
 * Carries the reply about shares in use: a status code, a message, the share entries and a boot
 * flag, all read through getters; nothing in the class writes its fields.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoSmb;
import java.util.ArrayList;

/**
 * Network shares in use.
 */
public class JsonSmb extends JsonBase {
    private int status;
    private String message;
    private ArrayList<InfoSmb> used_list;
    private boolean bootRun;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<InfoSmb> getUsed_list() {
        return used_list;
    }

    public boolean isBootRun() {
        return bootRun;
    }
}
