package com.melvinix.orbiter.vit.json;

/**
 * Plain device answer: status 0 is done, message carries the text or value.
 */
public class JsonManage extends JsonBase {
    private int status;
    protected String message;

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
}
