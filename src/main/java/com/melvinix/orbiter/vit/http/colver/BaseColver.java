/*
 * Adapts a Retrofit string Callback to the app's AppBaseCallback. It checks the HTTP code, retries
 * some failures by cloning the call, and hands good bodies to a subclass's analysisData on a new
 * thread. Results from that thread reach the callback through posts to the main looper (onSuccess,
 * onError, onDisconnect, onFinish), while outcomes decided in onResponse or onFailure call the to*
 * methods directly. Every path that does not retry ends with the callback's onFinish.
 */
package com.melvinix.orbiter.vit.http.colver;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.AppBaseCallback;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.HttpUrl;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseColver<T> implements Callback<String> {

    /**
     * Target type for Gson in subclasses, taken from the callback.
     */
    public Type type;
    protected final AppBaseCallback<T> callback;
    /**
     * Shared across retries, because each clone re-enqueues this same object. Retries happen only
     * while it is below 4, so at most 4 retries follow the first attempt, and 99 disables them.
     * HTTP and connection failures use the same counter.
     */
    private int retryCount = 0;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Retries are enabled by default.
     */
    public BaseColver(AppBaseCallback<T> callback) {
        this(callback, true);
    }

    /**
     * When canRetry is false, retries are disabled.
     */
    public BaseColver(AppBaseCallback<T> callback, boolean canRetry) {
        this.callback = callback;
        type = callback.getType();
        if (!canRetry) {
            retryCount = 99;
        }
        // onStart fires as soon as the colver is built, before any request is sent.
        callback.onStart();
    }

    /**
     * Reports 2015 and finishes directly on the calling thread.
     */
    public void retrofitError(){
        callback.onError(2015, "Device information cannot be found");
        callback.onFinish();
    }

    /**
     * 解析后台传回的数据
     *
     * @param backMessage 数据
     * @throws JSONException 解析异常
     */
    public abstract void analysisData(String backMessage) throws JSONException;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        final int httpCode = response.code();
        // Only 200 and 207 count as success; any other code, including other 2xx codes, goes to
        // the failure handling.
        if (200 != httpCode && 207 != httpCode) {
            String host = null;
            // Logging is wrapped so that a failure to read the url only leaves host null and does
            // not stop the reporting below.
            try {
                HttpUrl url = call.request().url();
                host = url.host();
                L.e(url + "\n__httpCode__" + httpCode + "__retryCount__" + retryCount
                        + "\n__message__\n" + response.message()
                        + "\n__body__\n" + response.body());
            } catch (Exception exception) {
                L.e("__retryCount__" + retryCount, exception);
            }
            // 404 and 503 are retried; after the fourth retry they end as a disconnect carrying
            // the host.
            if (404 == httpCode || 503 == httpCode) {
                if (retryCount < 4) {
                    retryCount++;
                    // A Retrofit Call can run only once, so the retry enqueues a clone with this
                    // same handler.
                    call.clone().enqueue(this);
                } else {
                    toDisconnect(httpCode, "The HTTP return value is " + httpCode, host);
                    toFinish();
                }
            } else {
                toError(httpCode, response.message());
                toFinish();
            }
        } else {

            // Parsing runs off the delivering thread; the subclass reports back through the
            // posting methods below.
            new Thread(() -> {
                String backMessage = response.body();
                L.d("=HTTP=接收 " + backMessage);
                try {
                    if (TextUtils.isEmpty(backMessage)) {
                        // 2019 covers a null or empty body.
                        onError(2019, "The data is empty");
                    } else {
                        BaseColver.this.analysisData(backMessage);
                    }
                } catch (Throwable e) {
                    onError(2018, "Data parsing failure");
                    try {
                        L.e(call.request().url() + "\n =H=网络数据解析错误=H= \n" + backMessage + "\n", e);
                    } catch (Exception ignored) {
                    }
                } finally {
                    // The finish is posted after any result post to the same main looper, so the
                    // callback sees the result before onFinish.
                    onFinish();
                }
            }).start();

        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String host = null;
        try {
            HttpUrl url = call.request().url();
            host = url.host();
            L.e(url + "\n=HTTP=" + "__isCanceled__" + call.isCanceled() + "__retryCount__" + retryCount + "__onFailure__ ", t);
        } catch (Exception exception) {
            L.e("__retryCount__" + retryCount + "__onFailure__ ", t);
        }
        // Cancellation is checked first, so a cancelled call is never retried.
        if (call.isCanceled()) {
            callback.onCancel();
            toFinish();
        } else if (t instanceof ConnectException
                || t instanceof SocketTimeoutException) {
            if (retryCount < 4) {
                retryCount++;
                call.clone().enqueue(this);
            } else {
                if (t instanceof ConnectException) {
                    toDisconnect(2016, "ConnectException", host);
                } else {
                    toDisconnect(2016, "SocketTimeoutException", host);
                }
                toFinish();
            }
        } else if (t instanceof NoRouteToHostException) {
            toError(2012, "NoRouteToHostException");
            toFinish();
        } else if (t instanceof UnknownHostException) {
            toError(2011, "UnknownHostException");
            toFinish();
        } else if (t instanceof SocketException) {
            toError(2010, "SocketException");
            toFinish();
        } else if (t instanceof UnknownServiceException) {
            toError(2009, "UnknownServiceException");
            toFinish();
        } else {
            // Fallback 2017 passes the throwable's message, which can be null.
            toError(2017, t.getMessage());
            toFinish();
        }
    }

    public void toError(int errorCode, String message) {
        L.d(errorCode + "=HTTP= 接收 Error " + message);
        callback.onError(errorCode, message);
    }

    void toFinish() {
        callback.onFinish();
    }

    public void toDisconnect(int errorCode, String message, String httpUrl) {
        callback.onDisconnect(errorCode, message, httpUrl);
    }

    /**
     * Each call creates a Handler on the main looper and posts the runnable there.
     */
    void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onSuccess(final T t) {
        runOnUiThread(() -> callback.onSuccess(t));
    }

    void onFinish() {
        runOnUiThread(this::toFinish);
    }

    public void onError(final int errorCode, String message) {
        runOnUiThread(() -> toError(errorCode, message));
    }

    /**
     * Without a url, the message is also passed as the url argument.
     */
    public void onDisconnect(int errorCode, String message) {
        runOnUiThread(() -> toDisconnect(errorCode, message, message));
    }

    public void onDisconnect(int errorCode, String message, String httpUrl) {
        runOnUiThread(() -> toDisconnect(errorCode, message, httpUrl));
    }

}
