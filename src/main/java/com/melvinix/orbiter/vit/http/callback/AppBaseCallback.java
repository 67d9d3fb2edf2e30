/*
 * Lifecycle hooks for one request, plus getType, which gives the Type tied to the result delivered
 * to onSuccess.
 */
package com.melvinix.orbiter.vit.http.callback;

import java.lang.reflect.Type;

public interface AppBaseCallback<T> {
    void onStart();

    void onFinish();

    void onCancel();

    Type getType();

    void onError(final int errorCode, final String errorMsg);

    void onDisconnect(int errorCode, String errorMsg, String host);

    void onSuccess(T t);
}
