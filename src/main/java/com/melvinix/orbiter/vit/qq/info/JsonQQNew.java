/*
 * Holds a list of full JsonQQ sections under "area", with an empty list returned when the key is
 * missing.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class JsonQQNew extends JsonQQBase {
    private ArrayList<JsonQQ> area;

    public ArrayList<JsonQQ> getArea() {
        return this.area == null ? new ArrayList<>() : this.area;
    }

    public void setArea(ArrayList<JsonQQ> area) {
        this.area = area;
    }
}
