/*
 * Serializable holder for a vit_status and vit_message pair that stands outside the JsonBase
 * hierarchy; the fields are public as well as having accessors, and toString prints both values.
 */
package com.melvinix.orbiter.vit.json;

import java.io.Serializable;

public class JsonHraAnyBaseRespons implements Serializable {

    public int vit_status;
    public String vit_message;

    public int getVit_status() {
        return vit_status;
    }

    public void setVit_status(int vit_status) {
        this.vit_status = vit_status;
    }

    public String getVit_message() {
        return vit_message;
    }

    public void setVit_message(String vit_message) {
        this.vit_message = vit_message;
    }

    @Override
    public String toString() {
        return "JsonHraGenersRespons{" +
                "vit_status=" + vit_status +
                ", vit_message='" + vit_message + '\'' +
                '}';
    }
}
