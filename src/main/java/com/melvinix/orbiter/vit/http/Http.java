/*
 * Builds and enqueues asynchronous Retrofit GET and POST calls to the device's HTTP API and to
 * several streaming endpoints, and returns the live Call so callers can cancel it. Each method
 * picks a Retrofit from the AppHttp singleton (default, long, long2, streaming, wifi or one built
 * for a given base URL). It then wraps the caller's callback in the Colver adapter that matches
 * the callback type, creates an AppInterface proxy and enqueues the request. Except in
 * getLocationInfo, a null Retrofit is reported through the adapter's retrofitError and the method
 * returns null, so callers must null-check the result. Apart from what AppHttp holds, this class
 * keeps no state between calls.
 */
package com.melvinix.orbiter.vit.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.http.callback.SonyFavoriteCallback;
import com.melvinix.orbiter.vit.http.callback.StringCallback;
import com.melvinix.orbiter.vit.http.colver.Amazon2Colver;
import com.melvinix.orbiter.vit.http.colver.AmazonColver;
import com.melvinix.orbiter.vit.http.colver.AppColver;
import com.melvinix.orbiter.vit.http.colver.HraColver;
import com.melvinix.orbiter.vit.http.colver.RadioColver;
import com.melvinix.orbiter.vit.http.colver.SonyColver;
import com.melvinix.orbiter.vit.http.colver.SonyFavoriteColver;
import com.melvinix.orbiter.vit.http.colver.StringColver;
import com.melvinix.orbiter.vit.json.JsonBase;
import com.melvinix.orbiter.vit.json.JsonFirmware;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class Http {

    public static final String urlBase = "http://media-device.example";


    /**
     * Convenience form for a single key/value parameter. It delegates with canRetry true.
     */
    public static <T extends JsonBase> Call<String> getInfo(String key, String value, AppCallback<T> appCallback) {
        AppMap map = new AppMap();
        map.put(key, value);
        return getInfo(map, appCallback);
    }

    public static <T extends JsonBase> Call<String> getInfo(AppMap map, AppCallback<T> callback) {
        return getInfo(map, true, callback);
    }

    public static <T extends JsonBase> Call<String> getInfo(AppMap map, boolean canRetry, AppCallback<T> callback) {
        // The adapter is built before the Retrofit lookup so that a missing Retrofit can still be
        // reported to the caller through colver.retrofitError().
        AppColver<T> colver = new AppColver<>(callback, canRetry);
        Retrofit retrofit = AppHttp.getInstance().getRetrofit();
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        // A null map is swapped for an empty AppMap, so the interface method never receives null
        // here.
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getInfo(map);
        // Enqueue runs the request off the calling thread, and the result reaches the callback
        // through the colver. The request is logged only after it has been queued.
        call.enqueue(colver);
        // call.request() only returns the request that Retrofit built for this call. It does not
        // execute the call a second time, so logging after enqueue is fine.
        L.d("=HTTP=请求\n" + call.request().toString());
        // The caller may keep this Call in order to cancel it. null is returned only on the
        // missing-Retrofit path above.
        return call;
    }

    public static <T extends JsonBase> Call<String> getInfo(String baseUrl, AppMap map, boolean canRetry,
                                                            AppCallback<T> callback) {
        // Same flow as getInfo(map, canRetry, callback), but the Retrofit is the one AppHttp
        // builds for the given baseUrl rather than the default one.
        AppColver<T> colver = new AppColver<>(callback, canRetry);
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(baseUrl);
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(colver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> getInfoLong(String key, String value, AppCallback<T> callback) {
        AppMap map = new AppMap();
        map.put(key, value);
        // Delegates to the map form that takes no canRetry argument, so retry behaviour is
        // whatever the one-argument AppColver constructor sets.
        return getInfoLong(map, callback);
    }

    /**
     * Unlike getInfo, a null map is not replaced by an empty AppMap here and is passed on to the
     * interface unchanged. The callback wrapper is built without a canRetry argument.
     */
    public static <T extends JsonBase> Call<String> getInfoLong(AppMap map, AppCallback<T> callback) {
        // This form differs from the next overload only by leaving canRetry to AppColver's
        // one-argument constructor.
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(appColver);
        L.d("=HTTP= 请求 " + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> getInfoLong(AppMap map, boolean canRetry, AppCallback<T> callback) {
        // Explicit-retry form of getInfoLong. Like the form above, it passes a null map on
        // unchanged.
        AppColver<T> appColver = new AppColver<>(callback, canRetry);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(appColver);
        L.d("=HTTP= 请求 " + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> getInfoLong(String path, AppCallback<T> callback) {
        // Path-only request on the long Retrofit: getStreamInfo(path) is called without any query
        // map, unlike the streaming-Retrofit methods further down.
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getStreamInfo(path);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }


    /**
     * URL 编码
     */
    public static String toURLEncoded(String paramString) {
        // Null or empty input is logged as an error and yields "" rather than throwing. For
        // example, toURLEncoded(null) and toURLEncoded("") both return "".
        if (paramString == null || paramString.equals("")) {
            L.e("toURLEncoded error:" + paramString);
            return "";
        }
        try {
            new String(paramString.getBytes(), "UTF-8");
            // URLEncoder uses form encoding, so spaces become '+' and reserved characters become
            // percent escapes. For example, "a b&c" encodes to "a+b%26c".
            String str = URLEncoder.encode(paramString, "UTF-8");
            L.e("转码:" + str);
            return str;
        } catch (Exception e) {
            L.e("toURLEncoded error:" + paramString, e);
        }
        return "";
    }


    public static <T extends JsonBase>
    Call<String> toTestNewIp(String url, boolean canRetry, AppCallback<T> callback) {
        // Probes a candidate base URL: the Retrofit is built for url and a fixed query is sent.
        // Whether the address answers is only seen in the callback, and this request is not
        // logged.
        AppColver<T> appColver = new AppColver<>(callback, canRetry);
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(url);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        AppMap map = new AppMap();
        // Fixed probe parameter. It is the only entry in the map, so nothing else from the caller
        // is sent.
        map.put("network_manage", "is_succeed");
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(appColver);
        return call;
    }

    public static <T extends JsonBase> Call<String> remoteConnection(Call<String> call, AppCallback<T> callback) {
        // Wraps a Call the caller has already built, which may target a different server. A
        // Retrofit Call can run only once, so passing one that was already enqueued or executed
        // makes enqueue throw IllegalStateException.
        AppColver<T> appColver = new AppColver<>(callback);
        call.enqueue(appColver);
        return call;
    }


    /**
     * 获取固件版本
     */
    public static Call<String> getFirmware(int versions, AppCallback<JsonFirmware> callback) {
        // Firmware lookup goes through the long Retrofit and the generic getInfo endpoint, with
        // the response typed as JsonFirmware.
        AppColver<JsonFirmware> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        AppMap map = new AppMap();
        // The versions number is the only parameter in the map.
        map.put("versions", versions);
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(appColver);
        L.d("=HTTP= 请求版本 " + call.request().toString());
        return call;
    }


    public static <T extends JsonHraBase> Call<String> getHraInfo(AppMap map, HraCallback<T> callback) {
        // Map-only stream request: no auth, retry on, tagged HRA, handled by the long-Retrofit
        // overload of getStreamInfo.
        return getStreamInfo(false, map, callback, true, EnumMain.HRA);
    }


    /**
     * Tunein电台
     */
    public static <T extends JsonHraBase> Call<String> getTuneinInfo(AppMap map, HraCallback<T> callback) {
        return getStreamInfo(false, map, callback, true, EnumMain.TUNEIN);
    }

    public static <T extends JsonHraBase> Call<String> getTuneinInfoNoRetry(AppMap map, HraCallback<T> callback) {
        // The only difference from getTuneinInfo is isRetry false.
        return getStreamInfo(false, map, callback, false, EnumMain.TUNEIN);
    }


    /**
     * Qobuz电台
     */
    public static <T extends JsonHraBase> Call<String> getQobuzInfo(AppMap map, HraCallback<T> callback) {
        // Same shape as getHraInfo, tagged QOBUZ instead.
        return getStreamInfo(false, map, callback, true, EnumMain.QOBUZ);
    }

    public static <T extends JsonHraBase> Call<String> getStreamInfo(boolean isAuth, AppMap map, HraCallback<T> callback,
                                                                     boolean isRetry, EnumMain main) {
        // HraColver receives isAuth, isRetry and the EnumMain source, so one adapter class serves
        // every streaming source. Here the map is passed on even when it is null.
        HraColver<T> appColver = new HraColver<>(callback, isAuth, isRetry, main);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonHraBase> Call<String> getStreamInfo(String path, boolean isAuth, AppMap map,
                                                                     HraCallback<T> callback, boolean isRetry,
                                                                     EnumMain main) {
        // Path-based overload: unlike the map-only form above, it uses the streaming Retrofit.
        HraColver<T> appColver = new HraColver<>(callback, isAuth, isRetry, main);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call;
        // A null map selects the path-only endpoint instead of being replaced by an empty map, so
        // in that case the query map is left off the request.
        if (map == null) {
            call = appInterface.getStreamInfo(path);
        } else {
            call = appInterface.getStreamInfo(path, map);
        }
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    /**
     * Amazon电台
     */
    public static <T extends JsonHraBase> Call<String> getAmazonInfo2(AppMapAmazonDrm drm, HraCallback<JsonAmazon> callback) {
        // AmazonColver receives the drm object itself, with retry enabled.
        AmazonColver appColver = new AmazonColver(callback, drm, true, EnumMain.AMAZON);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        // drm supplies both the path, through getParam(), and the query map. It must not be null,
        // because getParam() is called on it once a Retrofit exists.
        Call<String> call = appInterface.getStreamInfo(drm.getParam(), drm);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonHraBase> Call<String> getAmazonInfo(String path, AppMap map, HraCallback<T> callback) {
        // Retry is on only when map is null. For example, getAmazonInfo("p", null, cb) sends a
        // path-only request with retry, while a non-null map sends path plus query with no retry.
        return getStreamInfo(path, true, map, callback, map == null, EnumMain.AMAZON);
    }

    public static <T extends JsonHraBase> Call<String> getAmazonInfoDrm(AppMapAmazonDrm drm, HraCallback<JsonAmazon> callback) {
        // Same request as getAmazonInfo2; only the response adapter differs (Amazon2Colver).
        Amazon2Colver appColver = new Amazon2Colver(callback, drm, true, EnumMain.AMAZON);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getStreamInfo(drm.getParam(), drm);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }


    /**
     * Tidal电台
     */
    public static <T extends JsonHraBase>
    Call<String> getTidalInfo(AppMapTidal map, HraCallback<T> callback) {
        // Fixed path, auth on, retry off. AppMapTidal is accepted where getStreamInfo expects an
        // AppMap.
        return getStreamInfo("python/airable_tidal", true, map, callback, false, EnumMain.TIDAL_AIRABLE);
    }

    public static <T extends JsonHraBase>
    Call<String> getTidalInfoNoRetry(AppMapTidal map, HraCallback<T> callback) {
        return getStreamInfo("python/airable_tidal", true, map, callback, false, EnumMain.TIDAL_AIRABLE);
    }

    public static <T extends JsonHraBase>
    Call<String> getAmazonInfoNoRetry(String path, AppMap map, HraCallback<T> callback) {
        // Unlike getAmazonInfo, retry stays off whether or not map is null.
        return getStreamInfo(path, true, map, callback, false, EnumMain.AMAZON);
    }


    /**
     * Qobuz电台
     */
    public static <T extends JsonHraBase>
    Call<String> getQobuzInfo(String path, AppMap map, HraCallback<T> callback) {
        // Path-based stream request without auth, with retry on, using the streaming Retrofit.
        return getStreamInfo(path, false, map, callback, true, EnumMain.QOBUZ);
    }


    /**
     * Qobuz电台 (airable)
     */
    public static <T extends JsonHraBase>
    Call<String> getAirableQobuzInfo(String path, AppMap map, HraCallback<T> callback) {
        // The caller's path is appended to a fixed prefix. For example, "search" becomes
        // "python/airable_qobuz/search", and a null path becomes ".../null" through string
        // concatenation.
        return getStreamInfo("python/airable_qobuz/" + path, true, map, callback, false, EnumMain.QOBUZ_AIRABLE);
    }

    public static <T extends JsonHraBase>
    Call<String> getAirableQobuzInfoNoRetry(String path, AppMap map, HraCallback<T> callback) {
        return getStreamInfo("python/airable_qobuz/" + path, true, map, callback, false, EnumMain.QOBUZ_AIRABLE);
    }


    /**
     * 6599
     */
    public static <T extends JsonBase>
    Call<String> getInfoLong6599(String path, AppCallback<T> callback) {
        // Path-only request on the streaming Retrofit. The response goes to a plain AppColver
        // rather than an HraColver.
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getStreamInfo(path);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase>
    Call<String> getInfoLong6599(String path, AppMap map, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        // The map is passed as given, so a null map is not replaced here.
        Call<String> call = appInterface.getStreamInfo(path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonHraBase>
    Call<String> getQobuzLoginInfo(String path, AppMap map, HraCallback<T> callback) {
        // No auth, no retry, tagged QOBUZ. This is the only method that uses the long2 Retrofit.
        HraColver<T> appColver = new HraColver<>(callback, false, false, EnumMain.QOBUZ);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong2();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call;
        // TextUtils.isEmpty treats both null and "" as empty. In either case only the map goes to
        // the base getInfo endpoint; otherwise path and map are sent together.
        if (TextUtils.isEmpty(path)) {
            call = appInterface.getInfo(map);
        } else {
            call = appInterface.getStreamInfo(path, map);
        }
        call.enqueue(appColver);
        L.d("=HTTP=Qobuz登录\n" + call.request().toString());
        return call;
    }


    /**
     * 索尼试音网站相关
     */

    public static Call<String> getSonyInfoNoRetry(String path, AppMap map, SonyCallback callback) {
        // The SonyColver flag is false here and true in getSonyInfo, and that flag is the only
        // difference between the two methods.
        SonyColver appColver = new SonyColver(callback, false);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        // Every sonyselect request shares this prefix. For example, path "home" becomes
        // "python/sonyselect/home".
        Call<String> call = appInterface.getStreamInfo("python/sonyselect/" + path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static Call<String> getSonyInfo(String path, AppMap map, SonyCallback callback) {
        SonyColver appColver = new SonyColver(callback, true);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getStreamInfo("python/sonyselect/" + path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static Call<String> getSonyString(String path, AppMap map, StringCallback callback) {
        // Same request as getSonyInfo, but the response is routed to a StringColver instead of a
        // SonyColver.
        StringColver appColver = new StringColver(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getStreamInfo("python/sonyselect/" + path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static Call<String> getSonyFavorite(String path, AppMap map, SonyFavoriteCallback callback) {
        SonyFavoriteColver appColver = new SonyFavoriteColver(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        // Unlike the other sonyselect GET methods, a null map is passed on here rather than
        // replaced.
        Call<String> call = appInterface.getStreamInfo("python/sonyselect/" + path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static Call<String> postStreamInfo(String path, JsonPlay play, SonyCallback callback) {
        SonyColver appColver = new SonyColver(callback, false);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }

        AppInterface appInterface = retrofit.create(AppInterface.class);
        // The play object is serialized to JSON with a new Gson instance and sent as the POST
        // body, not as query parameters.
        String content = new Gson().toJson(play);
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type: application/x-www-form-urlencoded;charset=utf-8"), content);
        // The body goes to the same prefixed sonyselect path that the GET methods use.
        Call<String> call = appInterface.postInfo("python/sonyselect/" + path, requestBody);
        call.enqueue(appColver);

        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }


    /**
     * 获取地址信息的
     */
    public static Call<String> getLocationInfo(String path, StringCallback callback) {
        StringColver appColver = new StringColver(callback);
        // This Retrofit is built for a fixed external base rather than for the device.
        Retrofit retrofit = AppHttp.getInstance().getRetrofitUrl("https://api.map.baidu.com/");
        if (retrofit == null) {
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        // path is placed after the '?', so it must already be a query string. For example,
        // "location=1,2" gives "reverse_geocoding/v3/?location=1,2".
        Call<String> call = appInterface.getStreamInfoByUrl("reverse_geocoding/v3/?" + path);
        call.enqueue(appColver);
        L.d("=HTTP=位置信息\n" + call.request().toString());
        return call;
    }


    public static Call<String> getRadioInfo(AppMap map, AppCallback<JsonRadio> callback) {
        // Default form with canRetry true.
        return getRadioInfo(map, true, callback);
    }

    public static Call<String> getRadioInfo(AppMap map, boolean canRetry, AppCallback<JsonRadio> callback) {
        // RadioColver types the response as JsonRadio. The map is passed on without any null
        // replacement.
        RadioColver colver = new RadioColver(callback, canRetry);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong();
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getInfo(map);
        call.enqueue(colver);
        L.d("=HTTP= 电台请求\n" + call.request().toString());
        return call;
    }

    /**
     * 9055
     */
    public static <T extends JsonBase> Call<String> getInfo9055(String path, AppMap map, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        // Passes null as the ip to the same AppHttp method that getWifiInfo calls with a
        // caller-given ip.
        Retrofit retrofit = AppHttp.getInstance().getRetrofitWifi(null);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getStreamInfo(path, map);
        call.enqueue(appColver);
        L.d("=HTTP=9055请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> postInfo9055(String path, String content,
                                                                 AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitWifi(null);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }

        AppInterface appInterface = retrofit.create(AppInterface.class);
        // content is sent as the raw POST body, without any serialization.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type: application/x-www-form-urlencoded;charset=utf-8"), content);
        Call<String> call = appInterface.postInfo(path, requestBody);
        call.enqueue(appColver);

        // Unlike most methods, this logs the path and body rather than call.request().
        L.d("=HTTP=9055请求post \n" + path + "\n" + content);
        return call;
    }


    /**
     * Wifi
     */
    public static <T extends JsonBase> Call<String> getWifiInfo(String ip, String path, AppMap map, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        // The Retrofit comes from getRetrofitWifi for the given ip.
        Retrofit retrofit = AppHttp.getInstance().getRetrofitWifi(ip);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        // The caller's path is appended to a fixed prefix. For example, "scan" becomes
        // "/vitos/api/wifi/scan", and a null map is replaced by an empty one first.
        Call<String> call = appInterface.getStreamInfo("/vitos/api/wifi/" + path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> postWifiInfo(String ip, String path, AppMap map,
                                                                 AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        Retrofit retrofit = AppHttp.getInstance().getRetrofitWifi(ip);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }

        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        // This uses the postInfo overload that takes the AppMap directly, while the other POST
        // methods build a RequestBody.
        Call<String> call = appInterface.postInfo("/vitos/api/wifi/" + path, map);
        call.enqueue(appColver);

        L.d("=HTTP=请求post \n" + call.request().toString());
        return call;
    }


    public static <T extends JsonBase> Call<String> getInfoEs(String path, AppMap map, AppCallback<T> callback) {
        // Delegates with a null ip, which makes the next overload pass null to getRetrofitLong.
        return getInfoEs(null, path, map, callback);
    }

    public static <T extends JsonBase> Call<String> getInfoEs(String ip, String path, AppMap map, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        String ipPath = TextUtils.isEmpty(ip) ? null : "http://" + ip + "/";
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong(ipPath);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        Call<String> call = appInterface.getStreamInfo(path, map);
        call.enqueue(appColver);
        L.d("=HTTP=请求h07= \n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase>
    Call<String> getInfoFromServer(String serverUrl, String path, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        // serverUrl is used as the Retrofit base and is also prefixed to path below.
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong(serverUrl);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Call<String> call = appInterface.getStreamInfo(serverUrl + path);
        call.enqueue(appColver);
        L.d("=HTTP=请求\n" + call.request().toString());
        return call;
    }

    public static <T extends JsonBase> Call<String> postInfoEs(String path, AppMap map, AppCallback<T> callback) {
        // Delegates with a null ip, so the long Retrofit is chosen with a null base.
        return postInfoEs(null, path, map, callback);
    }

    public static <T extends JsonBase> Call<String> postInfoEs(String ip, String path, AppMap map,
                                                               AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        // The ip is turned into a base URL by the same rule as in getInfoEs.
        String ipPath = TextUtils.isEmpty(ip) ? null : "http://" + ip + "/";
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong(ipPath);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }

        AppInterface appInterface = retrofit.create(AppInterface.class);
        if (map == null) map = new AppMap();
        // The map, empty if null, is serialized to a JSON string with Gson and sent as the POST
        // body rather than as a query.
        String content = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type: application/x-www-form-urlencoded;charset=utf-8"), content);
        Call<String> call = appInterface.postInfo(path, requestBody);
        call.enqueue(appColver);

        // The log shows the path and the JSON body rather than the built request.
        L.d("=HTTP=请求post \n" + path + "\n" + content);
        return call;
    }


    public static <T extends JsonBase> Call<String> postInfo(String url, String path, String content, AppCallback<T> callback) {
        AppColver<T> appColver = new AppColver<>(callback);
        // The caller's url becomes the base of the long Retrofit.
        Retrofit retrofit = AppHttp.getInstance().getRetrofitLong(url);
        if (retrofit == null) {
            appColver.retrofitError();
            return null;
        }

        AppInterface appInterface = retrofit.create(AppInterface.class);
        // content is posted exactly as the caller passed it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type: application/x-www-form-urlencoded;charset=utf-8"), content);
        Call<String> call = appInterface.postInfo(path, requestBody);
        call.enqueue(appColver);

        // The log line joins url and path with the raw body, so it shows the full target without
        // needing call.request().
        L.d("=HTTP=请求post \n" + url + path + "\n" + content);
        return call;
    }

}
