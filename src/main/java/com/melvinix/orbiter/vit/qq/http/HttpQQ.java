/*
 * Sends QQ music requests through the shared streaming Retrofit instance from AppHttp. Each method
 * first wraps the caller's callback in a converter (QQColver for general and play requests,
 * QQMemberColver for the membership list), then builds the relative path from UrlQQ, enqueues the
 * call and returns it. Parsing and error routing happen in the converter when the response
 * arrives. If no Retrofit instance exists, the converter's retrofitError is called and null is
 * returned, so callers must allow for a null Call.
 */
package com.melvinix.orbiter.vit.qq.http;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.info.JsonQQMemberships;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpQQ {
    //==============================网络请求========================
    /**
     * QQ音乐 获取生成url
     * @param url 地址
     * @param callback 回调
     */
    public static <T extends JsonQQBase> Call<String> getInfo(String url, QobuzCallback<T> callback){
        // Uses a fresh AppMapQQ and no toast, so the request carries only the defaults set by its
        // constructor.
        return getInfo(url,new AppMapQQ(),false,callback);
    }
    /**
     * QQ音乐 获取生成url
     * @param url 地址
     * @param map 参数
     * @param isShowToast 是否显示弹窗
     * @param callback 回调
     */
    public static <T extends JsonQQBase> Call<String> getInfo(String url, AppMapQQ map,
                                                                   boolean isShowToast, QobuzCallback<T> callback){
        // The converter is built before the Retrofit check so that a missing Retrofit can still be
        // reported through the caller's callback.
        QQColver<T> colver = new QQColver<>(callback,isShowToast);

        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        // Returning null here means nothing was enqueued; the failure has already been reported
        // through retrofitError.
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        // The path is the prefix plus the given suffix; for example url "/custom/search" becomes
        // "python/qqmusic/custom/search".
        Call<String> call = retrofit.create(AppInterface.class)
                .getStreamInfo(UrlQQ.PARAM + url,map);
        // Asynchronous. Results arrive only through colver, and the returned Call is useful
        // for cancelling.
        call.enqueue(colver);
        L.d("=HTTP=请求 QQ音乐\n" + call.request().toString());
        return call;
    }
    /** QQ音乐 获取会员类型列表 */
    public static <T extends JsonQQBase> Call<String> getInfoMember(AppMapQQ map,
                                                                   QobuzCallback<JsonQQMemberships> callback){
        // QQMemberColver takes a callback typed to JsonQQMemberships, since it builds that model
        // itself instead of parsing into a generic type.
        QQMemberColver colver = new QQMemberColver(callback);

        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        Call<String> call = retrofit.create(AppInterface.class)
                .getStreamInfo(UrlQQ.PARAM + UrlQQ.PARAM_MEMBERSHIPS,map);
        call.enqueue(colver);
        L.d("=HTTP=请求 QQ音乐\n" + call.request().toString());
        return call;
    }
    /**
     * QQ音乐播放请求
     * @param id 歌曲id
     * @param body 参数
     * @param callback 回调
     */
    public static <T extends JsonQQBase> Call<String> postInfo(String id, JsonQQPlay body,
                                                               QobuzCallback<T> callback){
        //生成回调
        QQColver<T> colver = new QQColver<>(callback,false);
        //生成接口
        Retrofit retrofit = AppHttp.getInstance().getRetrofitStreaming();
        if (retrofit == null) {
            colver.retrofitError();
            return null;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);
        Gson gson = new Gson();
        // A null body is sent as an empty string instead of the text "null".
        String bodyJson = body == null ? "" : gson.toJson(body);
        L.d("=HTTP=请求 QQ音乐播放\n" + bodyJson);
        //生成请求
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("Content-type: application/x-www-form-urlencoded;charset=utf-8")
                , bodyJson);
        // PARAM_TRACK_PLAY already contains the prefix and ends with a slash, so id "42" gives
        // "python/qqmusic/play/song_ids/42"; PARAM must not be prepended here.
        Call<String> call = appInterface.postInfo(UrlQQ.PARAM_TRACK_PLAY + id,requestBody);
        //请求并返回call
        call.enqueue(colver);
        return call;
    }

}
