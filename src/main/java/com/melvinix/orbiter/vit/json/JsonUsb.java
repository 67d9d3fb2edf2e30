/*
 * Holds a status, a message and two lists of USB entries, one of enabled entries and one of
 * disabled ones, along with JsonError's code and message. Both list getters give a new empty list
 * when the field is unset, so callers need no null check. Such a list is not stored back.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoUsb;

import java.util.ArrayList;

public class JsonUsb extends JsonError {
    private int status;
    private String message;

    private ArrayList<InfoUsb> enable_list;
    private ArrayList<InfoUsb> disable_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonUsb(){}
    /**
     * Sets the error fields through setters, not a super constructor. The status, message and both
     * lists keep their defaults.
     */
    public JsonUsb(int errorCode, String errorMsg){
        setErrorCode(errorCode);
        setErrorMsg(errorMsg);
    }

    public ArrayList<InfoUsb> getEnable_list() {
        return enable_list == null ? new ArrayList<>() : enable_list;
    }

    public void setEnable_list(ArrayList<InfoUsb> enable_list) {
        this.enable_list = enable_list;
    }

    public ArrayList<InfoUsb> getDisable_list() {
        return disable_list == null ? new ArrayList<>() : disable_list;
    }

    public void setDisable_list(ArrayList<InfoUsb> disable_list) {
        this.disable_list = disable_list;
    }
}
