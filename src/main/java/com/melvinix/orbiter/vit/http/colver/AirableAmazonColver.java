/*
 * Parses a response body with Gson into the callback's JSON type, using the type held by the base
 * class, and routes it by vit_status. A status of 0 goes to onSuccess, 1 to onDisconnect with code
 * -1, and any other value to onError with the status and message.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumMain;

public class AirableAmazonColver<T extends JsonHraBase> extends BaseColver<T>
{
    private final boolean isAuth;

    public AirableAmazonColver(HraCallback<T> callback, boolean isAuth, boolean canRetry, EnumMain type)
    {
        super(callback, canRetry);
        callback.setStreamType(type);
        this.isAuth = isAuth;
    }

    @Override public void analysisData(String data)
    {
        T json = new Gson().fromJson(data, type);
        int status = json.getVitStatus();
        if (status == 0) onSuccess(json);
        else if (1 == status)
        {
            // When isAuth is set, the raw body is passed on instead of the message.
            onDisconnect(-1, isAuth ? data : json.getVitMessage());
            L.d("=HTTP=接收 登陆状态异常\n" + data);
        }
        else onError(status, json.getVitMessage());
    }
}
