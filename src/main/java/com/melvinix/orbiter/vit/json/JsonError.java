package com.melvinix.orbiter.vit.json;

/**
 * Reply that can also carry an error filled in by the app (code and message shown by
 * ToolDialog.showErrorDialogJson).
 */
public class JsonError extends JsonBase {
    private int errorCode;
    private String errorMsg;

    public JsonError() {
    }

    public JsonError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * vit_status belongs to the streaming replies (JsonHraBase); on other replies it is ignored.
     */
    public void setVit_status(int vit_status) {
        if (this instanceof JsonHraBase) {
            ((JsonHraBase) this).setVitStatus(vit_status);
        }
    }
}
