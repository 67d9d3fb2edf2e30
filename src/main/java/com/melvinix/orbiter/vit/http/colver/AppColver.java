/*
 * Gson-parses the whole reply into the callback's type and reports success when its code is 0,
 * otherwise an error carrying that code.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.google.gson.Gson;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonBase;

public class AppColver<T extends JsonBase> extends BaseColver<T> {

    public AppColver(AppCallback<T> callback) {
        super(callback);
    }

    public AppColver(AppCallback<T> callback, boolean canRetry) {
        super(callback, canRetry);
    }

    @Override
    public void analysisData(String backMessage) {
        Gson gson = new Gson();
        // type comes from callback.getType(), which is set in the BaseColver constructor.
        T jsonBase = gson.fromJson(backMessage, type);
        int code = jsonBase.getCode();
        if (0 == code) {
            onSuccess(jsonBase);
        } else {
            onError(code, "0!=code");
        }
    }
}
