package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

/**
 * Reply of /custom/get/smartbox: the search suggestions for what the user has typed.
 */
public class JsonQQSearchThink extends JsonQQBase {
    private ArrayList<String> item;

    public ArrayList<String> getItem() {
        return null == item ? new ArrayList<>() : item;
    }
}
