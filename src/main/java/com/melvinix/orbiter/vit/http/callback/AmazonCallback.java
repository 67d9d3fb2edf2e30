package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

public abstract class AmazonCallback extends HraCallback<JsonAmazon> {
    @Override
    public void onDisconnect(int i, String s, String url_front) {
        // Only -1 takes the stream broadcast. Any other code goes to onError, which broadcasts
        // nothing unless a subclass overrides it.
        if (-1 == i) {
            super.onDisconnect(i, s, url_front);
        } else {
            onError(i, s);
        }
    }
}
