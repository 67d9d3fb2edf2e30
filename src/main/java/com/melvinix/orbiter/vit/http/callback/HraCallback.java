/*
 * Base callback for stream-family results that tags disconnect reports with a stream type. onError
 * does nothing here. onDisconnect splits on the code: -1 goes out on a separate stream action with
 * a fixed code of 1, the stream type's ordinal and the message. Any other code goes out on the
 * general error action with its own code and message, and without a host.
 */
package com.melvinix.orbiter.vit.http.callback;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HraCallback<T extends JsonHraBase> implements AppBaseCallback<T> {

    /**
     * It defaults to HRA, and its ordinal is what receivers of the -1 broadcast get.
     */
    private EnumMain streamType = EnumMain.HRA;
    private Type type;

    public HraCallback() {
        Type superClass = getClass().getGenericSuperclass();
        // Unlike AppCallback, this does not throw. An anonymous subclass of a subclass that
        // already fixed the argument sees a plain Class here, so type becomes null unless setType
        // supplies one.
        if (superClass instanceof ParameterizedType)
            type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        else
            type = null;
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

    public EnumMain getStreamType() {
        return streamType;
    }

    public void setStreamType(EnumMain streamType) {
        this.streamType = streamType;
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
    }

    @Override
    public void onDisconnect(final int errorCode, final String errorMsg, final String host) {
        if (-1 == errorCode) {
            // 系统发送给错误信息的广播
            Intent intent = new Intent("thunder_vitos_android_http_receiver_action_stream ");
            intent.putExtra("thunder_vitos_android_http_error_code", 1);
            // The catch means that a null stream type set through setStreamType simply leaves this
            // extra out.
            try {
                intent.putExtra("thunder_vitos_android_http_stream_type", streamType.ordinal());
            } catch (Exception ignored) {
            }
            intent.putExtra("thunder_vitos_android_http_error_message", errorMsg);
            LocalBroadcastManager.getInstance(AppHttp.getInstance().getContext()).sendBroadcast(intent);
        } else {
            // 系统发送给错误信息的广播
            Intent intent = new Intent("thunder_vitos_android_http_receiver_action");
            intent.putExtra("thunder_vitos_android_http_error_code", errorCode);
            intent.putExtra("thunder_vitos_android_http_error_message", errorMsg);
            LocalBroadcastManager.getInstance(AppHttp.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    @Override
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
