/*
 * Base callback for JsonBase results that works out its result type from the subclass's generic
 * argument and reports failures across the app. The start, finish and cancel hooks do nothing.
 * onError and onDisconnect both log the failure, then send a local broadcast on one shared action
 * with the code and message, using AppHttp's context. onDisconnect also adds the host to that
 * broadcast.
 */
package com.melvinix.orbiter.vit.http.callback;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.json.JsonBase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AppCallback<T extends JsonBase> implements AppBaseCallback<T> {

    private final Type type;

    public AppCallback() {
        // The direct superclass of the runtime class must carry the type argument; for example,
        // new AppCallback<JsonX>() {} yields JsonX. An anonymous subclass of a subclass that has
        // already fixed the argument makes this cast throw.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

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
        return type;
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        L.e("===网络错误===" + errorCode + "__" + errorMsg);
        // 系统发送给错误信息的广播
        Intent intent = new Intent("thunder_vitos_android_http_receiver_action");
        intent.putExtra("thunder_vitos_android_http_error_code", errorCode);
        intent.putExtra("thunder_vitos_android_http_error_message", errorMsg);
        LocalBroadcastManager.getInstance(AppHttp.getInstance().getContext()).sendBroadcast(intent);
    }

    @Override
    public void onDisconnect(final int errorCode, final String errorMsg, final String host) {
        L.e("===连接失败===" + errorCode + "__" + errorMsg);
        // 系统发送给错误信息的广播
        Intent intent = new Intent("thunder_vitos_android_http_receiver_action");
        intent.putExtra("thunder_vitos_android_http_error_code", errorCode);
        intent.putExtra("thunder_vitos_android_http_error_message", errorMsg);
        intent.putExtra("thunder_vitos_android_http_error_host", host);
        LocalBroadcastManager.getInstance(AppHttp.getInstance().getContext()).sendBroadcast(intent);
    }
}
