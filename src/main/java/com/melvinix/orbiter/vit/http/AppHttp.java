/*
 * Builds the HTTP plumbing for talking to a device over Retrofit, as a lazily created singleton.
 * It owns two OkHttp clients, one with 10-second and one with 60-second timeouts, and both stamp
 * appversion, os and hardware headers on every request. Each getter builds a new Retrofit per call
 * with the string converter. It takes the base URL from VitApplication or, when that is empty,
 * from the saved device's IP, and returns null when no device is saved. setClient can rebuild both
 * clients bound to a given Network, and init must run first so the lookups that need a context get
 * one.
 */
package com.melvinix.orbiter.vit.http;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.converter.StringConverterFactory;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

public class AppHttp {
    //存储上次发生http错误的错误码
    public final static String HTTP_ERROR_CODE = "thunder_vitos_android_http_error_code";

    //存储上次发生http错误的错误信息
    public final static String HTTP_ERROR_MESSAGE = "thunder_vitos_android_http_error_message";

    //存储上次发生http错误的错误IP
    public final static String HTTP_ERROR_HOST = "thunder_vitos_android_http_error_host";

    //输出流广播发送标志名称
    public final static String HTTP_RECEIVER_ACTION = "thunder_vitos_android_http_receiver_action";
    //输出流广播发送标志名称_stream
    public final static String HTTP_RECEIVER_ACTION_STREAM = "thunder_vitos_android_http_receiver_action_stream ";
    //输出流类型
    public final static String HTTP_STREAM_TYPE = "thunder_vitos_android_http_stream_type";

    /**
     * Default client with 10-second timeouts; the shared getRetrofit, getRetrofitUrl, getRetrofits
     * and getRetrofit(ip) paths use it.
     */
    private OkHttpClient client;
    /**
     * Client with 60-second timeouts, used by the long, streaming and port-9055 getters; the
     * 2-minute getter builds its own instead.
     */
    private OkHttpClient clientLong;
    /**
     * Null until init is called; getRetrofit, getRetrofitStreaming, getRetrofitWifi and
     * getRetrofitLong2 pass it to ToolSave.getInfoDevice.
     */
    private Application context;
    /**
     * Bound to the main looper, so anything posted through getDelivery runs on the UI thread.
     */
    private Handler mDelivery;

    // 构造函数私有化
    private AppHttp() {
        // setClient(null) runs here so both clients exist before init is ever called; they use the
        // default network until setClient is called again.
        mDelivery = new Handler(Looper.getMainLooper());
        setClient(null);
    }

    public static AppHttp getInstance() {
        return HttpHolder.holder;
    }

    /**
     * The holder idiom defers building the instance until getInstance first touches HttpHolder,
     * and class initialisation guarantees only one is built.
     */
    private static class HttpHolder {
        private static AppHttp holder;

        static {
            holder = new AppHttp();
        }
    }

    // 按指定网络重建客户端
    public void setClient(Network network) {
        // These fallbacks survive any exception below. hardwareName is assigned before the package
        // lookup, so if only that lookup fails the header still carries the device model, with
        // version "1.0".
        String hardwareName = "Android Phone";
        String appVersion = "1.0";
        try {
            hardwareName = Build.MANUFACTURER + " " + Build.MODEL;
            final String packageName = VitApplication.getAppContext().getPackageName();
            final PackageInfo packageInfo = VitApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
        }
        // Final copies are needed because the interceptor lambdas below can only capture
        // effectively final locals.
        final String hardware = hardwareName;
        final String appVersionName = appVersion;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (network != null) {
            try {
                // If binding to the given Network fails, the error is logged and the builder keeps
                // its default socket factory.
                builder.socketFactory(network.getSocketFactory());
            } catch (Exception e) {
                L.e("===HTTP===设置socketFactory失败", e);
            }
        }
        // 超时
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        // header() replaces any same-named header the caller set. method() re-applies the original
        // method and body, so only headers change.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request build = request.newBuilder()
                    .header("appversion", appVersionName)
                    .header("os", "android")
                    .header("hardware", hardware)
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(build);
        });
        // Replacing the field affects only Retrofit instances built afterwards; ones already built
        // keep the previous client.
        client = builder.build();

        // Built the same way as the default client; only the timeouts differ.
        OkHttpClient.Builder builderLong = new OkHttpClient.Builder();
        if (network != null) {
            try {
                builderLong.socketFactory(network.getSocketFactory());
            } catch (Exception e) {
                L.e("===HTTP===设置socketFactory失败", e);
            }
        }
        // 超时
        builderLong.readTimeout(60, TimeUnit.SECONDS);
        builderLong.connectTimeout(60, TimeUnit.SECONDS);
        builderLong.writeTimeout(60, TimeUnit.SECONDS);
        builderLong.addInterceptor(chain -> {
            Request request = chain.request();
            Request build = request.newBuilder()
                    .header("appversion", appVersionName)
                    .header("os", "android")
                    .header("hardware", hardware)
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(build);
        });
        clientLong = builderLong.build();
    }

    public AppHttp init(Application context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 普通超时时间Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofit() {
        String baseUrl = VitApplication.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            final InfoDevices infoDevices = ToolSave.getInfoDevice(context);
            if (infoDevices == null) {
                return null;
            }
            baseUrl = "http://" + infoDevices.getIp() + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * 超长连接超时时间Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofitLong() {
        return getRetrofitLong(null);
    }

    /**
     * A non-empty url is used verbatim. Only an empty one falls back to the app base URL, then to
     * the saved device.
     */
    public Retrofit getRetrofitLong(String url) {
        if (TextUtils.isEmpty(url)) {
            url = VitApplication.getBaseUrl();
            if (TextUtils.isEmpty(url)) {
                // Unlike the sibling getters, this calls the no-argument getInfoDevice rather than
                // passing the stored context.
                final InfoDevices infoDevices = ToolSave.getInfoDevice();
                if (infoDevices == null) {
                    return null;
                }
                url = "http://" + infoDevices.getIp() + "/";
            }
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(StringConverterFactory.create())
                .client(clientLong)
                .build();
    }

    /**
     * 流传输Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofitStreaming() {
        String baseUrl = VitApplication.getBaseUrlStreaming();
        if (TextUtils.isEmpty(baseUrl)) {
            final InfoDevices infoDevices = ToolSave.getInfoDevice(context);
            if (infoDevices == null) {
                return null;
            }
            String port = "";
            if (infoDevices.isNewStreaming()) {
                port = ":6599";
            }
            baseUrl = "http://" + infoDevices.getIp() + port;
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .client(clientLong)
                .build();
    }

    /**
     * WIFI 端口 9055
     *
     * @return Retrofit
     */
    public Retrofit getRetrofitWifi(String ip) {
        String baseUrl;
        if (TextUtils.isEmpty(ip)) {
            String url = VitApplication.getBaseUrl();
            if (TextUtils.isEmpty(url)) {
                final InfoDevices infoDevices = ToolSave.getInfoDevice(context);
                if (infoDevices == null) {
                    return null;
                }
                baseUrl = "http://" + infoDevices.getIp() + ":9055/";
            } else {
                url = url.substring(0, url.length() - 1);
                baseUrl = url + ":9055/";
            }
        } else {
            baseUrl = "http://" + ip + ":9055/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .client(clientLong)
                .build();
    }

    /**
     * 超长连接超时时间Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofitLong2() {
        String baseUrl = VitApplication.getBaseUrlStreaming();
        if (TextUtils.isEmpty(baseUrl)) {
            final InfoDevices infoDevices = ToolSave.getInfoDevice(context);
            if (infoDevices == null) {
                return null;
            }
            baseUrl = "http://" + infoDevices.getIp() + "/";
        }

        // A fresh client is built on every call with 2-minute timeouts and no header interceptor
        // or network binding. The local clientLong shadows the field.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时
        builder.readTimeout(2, TimeUnit.MINUTES);
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.writeTimeout(2, TimeUnit.MINUTES);
        OkHttpClient clientLong = builder.build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .client(clientLong)
                .build();
    }

    /**
     * Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofit(String ip) {
        String baseUrl = "http://" + ip + "/";
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .client(client)
                .build();
    }

    public Retrofit getRetrofitUrl(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(StringConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Dispatch rule: empty uses the long-timeout default. A value with an http or https scheme is
     * used verbatim with the short client. Anything else is treated as a host for getRetrofit(ip).
     */
    public Retrofit getRetrofits(String url) {
        if (TextUtils.isEmpty(url)) {
            return getRetrofitLong();
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(StringConverterFactory.create())
                        .client(client)
                        .build();
            } else {
                return getRetrofit(url);
            }
        }
    }
}
