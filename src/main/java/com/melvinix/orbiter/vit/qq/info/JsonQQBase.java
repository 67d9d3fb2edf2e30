package com.melvinix.orbiter.vit.qq.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

/**
 * Common part of every QQ Music reply: the service's own ret and msg, the trace id that later
 * play requests send back, and the login page address given when the login state is lost.
 */
public class JsonQQBase extends JsonHraBase {
    private int ret;
    private String msg;
    private String traceId;
    private String login_url;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getLogin_url() {
        return login_url;
    }
}
