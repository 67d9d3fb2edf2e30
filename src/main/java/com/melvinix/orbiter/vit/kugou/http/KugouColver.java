/*
 * Parses JSON replies into a JsonKugouBase subtype and routes them by vitStatus: 0 goes to
 * onSuccess, status 1 with message "101" to a deferred disconnect, and anything else to onError.
 * Disconnect reports are turned into errors unless the code is -1.
 */
package com.melvinix.orbiter.vit.kugou.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.http.colver.BaseColver;
import com.melvinix.orbiter.vit.kugou.info.JsonKugouBase;
import com.melvinix.orbiter.vit.tools.EnumMain;

/**
 * 处理酷狗返回的数据类
 */
public class KugouColver<T extends JsonKugouBase> extends BaseColver<T> {

    public KugouColver(HraCallback<T> callback, boolean showToast) {
        super(callback, showToast);
        // Falls back to the base reply class when BaseColver has not set type, so Gson has a
        // target class.
        if (null == type) {
            type = (Class<T>) JsonKugouBase.class;
        }

        callback.setStreamType(EnumMain.KUGOU);
    }

    @Override
    public void onDisconnect(int code, String message) {
        onError(code, message);
    }

    @Override
    public void toDisconnect(int code, String message, String info) {
        if (-1 == code) {
            //未登录
            super.toDisconnect(code, message, info);
            return;
        }

        toError(code, message);
    }

    @Override
    public void analysisData(String data) {
        final Gson gson = new Gson();
        T info = gson.fromJson(data, type);

        int vitStatus = info.getVitStatus();
        //0表示成功,1是消息通知，其他表示错误码
        if (0 == vitStatus) {
            onSuccess(info);
            return;
        }

        String vitMessage = info.getVitMessage();
        if (1 == vitStatus && "101".equals(vitMessage)) {
            //手动退出了登录的，这就要等待断开连接了
            new Handler(Looper.getMainLooper()).post(() -> {
                        toDisconnect(-1, vitMessage, data);
                    }
            );
            return;
        }

        onError(vitStatus, vitMessage);
    }
}
