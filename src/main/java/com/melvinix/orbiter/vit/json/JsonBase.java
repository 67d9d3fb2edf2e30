package com.melvinix.orbiter.vit.json;

/**
 * Root of the device replies. code 0 (or absent) is success; AppColver reports any other code as
 * an error.
 */
public class JsonBase {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
