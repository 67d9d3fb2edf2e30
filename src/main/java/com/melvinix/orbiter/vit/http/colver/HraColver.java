/*
 * Gson-parses the reply into the callback's type and dispatches on vit_status: 0 reports success,
 * 1 a disconnect, and anything else an error with the status and message.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumMain;

public class HraColver<T extends JsonHraBase> extends BaseColver<T> {

    /**
     * On status 1, true passes the raw body to onDisconnect; false passes only the parsed vit
     * message.
     */
    private final boolean isAuth;

    /**
     * The stream type is set on the callback after super has already called onStart.
     */
    public HraColver(HraCallback<T> callback, boolean isAuth, boolean canRetry, EnumMain streamType) {
        super(callback, canRetry);
        callback.setStreamType(streamType);
        this.isAuth = isAuth;
    }

    @Override
    public void analysisData(String backMessage) {
        Gson gson = new Gson();
        T jsonBase = gson.fromJson(backMessage, type);
        final int vit_status = jsonBase.getVitStatus();
        if (0 == vit_status) {
            onSuccess(jsonBase);
        }
        // 登录失效
        else if (1 == vit_status) {
            onDisconnect(-1, isAuth ? backMessage : jsonBase.getVitMessage());
            L.d("=HTTP=接收 登陆状态异常\n" + backMessage);
        }
        // 其他异常
        else {
            onError(vit_status, jsonBase.getVitMessage());
        }
    }

}
