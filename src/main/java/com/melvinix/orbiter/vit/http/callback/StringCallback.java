package com.melvinix.orbiter.vit.http.callback;

import java.lang.reflect.Type;

/**
 * Callback for replies that are used as raw text. Errors and disconnects are ignored unless a
 * subclass overrides them.
 */
public abstract class StringCallback implements AppBaseCallback<String> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public Type getType() {
        return String.class;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onDisconnect(int errorCode, String errorMsg, String host) {
    }
}
