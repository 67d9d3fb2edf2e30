/*
 * Code -1 goes to the parent's stream broadcast. Any other disconnect code is passed to onError
 * instead of the general error broadcast.
 */
package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public abstract class TidalCallback<T extends JsonHraBase> extends HraCallback<T> {

    @Override
    public void onDisconnect(int errorCode, String errorMsg, String host) {
        if (-1 == errorCode) {
            super.onDisconnect(errorCode, errorMsg, host);
        } else {
            onError(errorCode, errorMsg);
        }
    }
}
