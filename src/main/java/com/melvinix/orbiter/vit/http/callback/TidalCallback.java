package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public abstract class TidalCallback<T extends JsonHraBase> extends HraCallback<T> {

    @Override
    public void onDisconnect(int i, String s, String url_front) {
        // Only -1 is broadcast on the stream action. Other codes go to onError, which is silent by
        // default.
        if (-1 == i) {
            super.onDisconnect(i, s, url_front);
        } else {
            onError(i, s);
        }
    }
}
