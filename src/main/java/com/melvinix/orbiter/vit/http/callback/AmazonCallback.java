/*
 * Disconnect code -1 takes the stream broadcast from the parent class, and every other code is
 * sent to onError instead of any broadcast.
 */
package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

public abstract class AmazonCallback extends HraCallback<JsonAmazon> {
    @Override
    public void onDisconnect(int errorCode, String errorMsg, String host) {
        if (-1 == errorCode) {
            super.onDisconnect(errorCode, errorMsg, host);
        } else {
            onError(errorCode, errorMsg);
        }
    }
}
