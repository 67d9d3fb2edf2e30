/*
 * Code -1 still triggers the parent's stream broadcast. All other disconnect codes go to onError,
 * which stays silent unless a subclass overrides it.
 */
package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public abstract class QobuzCallback<T extends JsonHraBase> extends HraCallback<T> {

    @Override
    public void onDisconnect(int errorCode, String errorMsg, String host) {
        if (-1 == errorCode) {
            super.onDisconnect(errorCode, errorMsg, host);
        } else {
            onError(errorCode, errorMsg);
        }
    }
}
