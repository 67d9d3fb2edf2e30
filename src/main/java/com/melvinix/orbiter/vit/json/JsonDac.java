/*
 * Holds a DAC status reply: an int status and a message plus two paired fields, in_use with
 * in_use_rtn and allow_adjust with allow_adjust_rtn, each pair a string beside an int. Every field
 * is read and written through its own plain accessors, and no method here relates, checks or
 * derives values between the fields, so any meaning of the pairs is left to callers.
 */
package com.melvinix.orbiter.vit.json;

public class JsonDac extends JsonBase {
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String in_use;

    private int status;
    private String message;
    private int in_use_rtn;
    private int allow_adjust_rtn;
    private String allow_adjust;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIn_use_rtn() {
        return in_use_rtn;
    }

    public void setIn_use_rtn(int in_use_rtn) {
        this.in_use_rtn = in_use_rtn;
    }

    public String getIn_use() {
        return in_use;
    }

    public void setIn_use(String in_use) {
        this.in_use = in_use;
    }

    public int getAllow_adjust_rtn() {
        return allow_adjust_rtn;
    }

    public void setAllow_adjust_rtn(int allow_adjust_rtn) {
        this.allow_adjust_rtn = allow_adjust_rtn;
    }

    public String getAllow_adjust() {
        return allow_adjust;
    }

    public void setAllow_adjust(String allow_adjust) {
        this.allow_adjust = allow_adjust;
    }
}
