package com.melvinix.orbiter.vit.sony.info;

/**
 * Header of every Sony Select reply: code 1 is success, 4001 not logged in, 4003 not a member.
 */
public class InfoSonyHead {
    private String code;
    private String msg;

    /**
     * A missing or non-numeric code gives -1.
     */
    public int getCodeInt() {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
