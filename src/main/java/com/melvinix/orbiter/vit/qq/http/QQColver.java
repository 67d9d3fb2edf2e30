/*
 * Turns a QQ music response body into a JsonQQBase model and routes it to success, error or login
 * handling through BaseColver. analysisData parses the text with Gson and then checks vit_status
 * first and ret second. A login failure is posted to the main looper and reaches toDisconnect with
 * code -1, which passes it to the base handling. Any other disconnect code is treated as a plain
 * error.
 */
package com.melvinix.orbiter.vit.qq.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.http.colver.BaseColver;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.tools.EnumMain;

/**
 * QQ音乐 直接回调转换
 */
public class QQColver<T extends JsonQQBase> extends BaseColver<T> {
    //==============================构造========================
    public QQColver(HraCallback<T> callback, boolean isShowToast) {
        super(callback, isShowToast);

        //判断泛型
        if (this.type == null) {
            // Falls back to the base model when the superclass left type unset, so Gson still has
            // a class to parse into.
            this.type = (Class<T>) JsonQQBase.class;
        }

        // Tags the callback as QQ before any response arrives.
        callback.setStreamType(EnumMain.QQ);
    }

    //==============================自定义========================

    @Override
    public void onDisconnect(int code, String message) {
        onError(code, message);
    }

    @Override
    public void toDisconnect(int code, String message, String vitJson) {
        // Only the -1 code produced by analysisData's login branch gets the base disconnect
        // handling; every other code is reported through toError.
        if (-1 == code) {
            super.toDisconnect(code, message, vitJson);
        } else {
            toError(code, message);
        }
    }

    @Override
    public void analysisData(String data) {
        //生成Model
        Gson gson = new Gson();
        T jsonModel = gson.fromJson(data, type);

        //校验验证
        int vit_status = jsonModel.getVitStatus();
        if (vit_status == 0) {
            int ret = jsonModel.getRet();
            // With vit_status 0, a nonzero ret is the service's own error code; for example ret 5
            // is passed to onError as code 5 with the response's msg.
            if (ret != 0) {//不等于0为请求异常
                int code = ret;
                String message = jsonModel.getMsg();
                onError(code, message);
            } else {
                onSuccess(jsonModel);
            }
        } else if (1 == vit_status) {//登录状态异常
            String msg = jsonModel.getLogin_url();
            if (TextUtils.isEmpty(msg)) {
                msg = jsonModel.getVitMessage();
            }
            // Posting to the main looper means toDisconnect runs later on the UI thread, after
            // analysisData has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            String finalMsg = msg;
            handler.post(() -> toDisconnect(-1, finalMsg, data));
            L.d("=HTTP=接收 登陆状态异常\n" + data);
        } else {
            String message = jsonModel.getMsg();
            if (TextUtils.isEmpty(message)) {
                message = jsonModel.getVitMessage();
            }
            // The status itself becomes the error code, with msg preferred and vitMessage used
            // when msg is empty.
            onError(vit_status, message);
        }
    }

}
