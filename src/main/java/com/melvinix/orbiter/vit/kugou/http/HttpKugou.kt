/*
 * Sends requests to the Kugou hi-fi server through the shared streaming Retrofit instance and
 * passes responses to the caller's callback. Every request method wraps the callback in a
 * KugouColver. If no Retrofit instance exists, it reports retrofitError and returns null.
 * Otherwise it enqueues the call asynchronously, logs it and returns the Call so the caller can
 * cancel it. The POST variants serialize the map with Gson and send the text as the request body.
 */
package com.melvinix.orbiter.vit.kugou.http

import com.google.gson.Gson
import com.melvinix.orbiter.tools.L
import com.melvinix.orbiter.vit.http.AppHttp
import com.melvinix.orbiter.vit.http.AppInterface
import com.melvinix.orbiter.vit.http.callback.HraCallback
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.JsonKugouBase
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

object HttpKugou {


    /**
     * Delegates with a fresh empty AppMapKugou and retry disabled.
     */
    fun <T : JsonKugouBase> getInfo(param: String, li: QobuzCallback<T>): Call<String>? {
        return getInfo(param, AppMapKugou(), false, li)
    }

    fun <T : JsonKugouBase> getInfo(
        param: String,
        map: AppMapKugou,
        li: QobuzCallback<T>
    ): Call<String>? {
        return getInfo(param, map, false, li)
    }

    //酷狗音頻服務器，調動接口
    fun <T : JsonKugouBase> getInfo(
        param: String,
        map: AppMapKugou,
        retry:Boolean,
        li: QobuzCallback<T>
    ): Call<String>? {
        // The callback must also be an HraCallback, or this cast throws before any request is
        // made.
        val colver = KugouColver(li as HraCallback<T>,retry)
        //獲取webhttp
        val retrofit = AppHttp.getInstance().retrofitStreaming
        // Callers must handle a null return, because the failure has already been reported through
        // the callback.
        if (retrofit == null){
            colver.retrofitError()
            return null
        }
        val call = retrofit.create(AppInterface::class.java)
            .getStreamInfo("python/kugouhifi$param", map)
        // enqueue returns at once, and KugouColver receives the result later on Retrofit's
        // callback thread.
        call.enqueue(colver)
        L.d("=HTTP=请求 酷狗音乐\n${call.request()}")
        return call
    }

    @JvmStatic
    fun <T : JsonKugouBase> postInfo(param: String, map: AppMapKugou, li: QobuzCallback<T>): Call<String>? {
        val bodyStr = Gson().toJson(map)
        return postInfo(param, bodyStr, li)
    }

    //酷狗音頻服務器，調動接口
    fun <T : JsonKugouBase> postInfo(
        param: String,
        bodyStr: String,
        li: QobuzCallback<T>
    ): Call<String>? {
        val colver = KugouColver(li as HraCallback<T>,false)

        //獲取webhttp
        val retrofit = AppHttp.getInstance().retrofitStreaming
        if (retrofit == null){
            colver.retrofitError()
            return null
        }
        val service = retrofit.create(AppInterface::class.java)
        val contentType = "Content-type: application/x-www-form-urlencoded;charset=utf-8"
        val requestBody = RequestBody.create(MediaType.parse(contentType), bodyStr)
        val call = service.postInfo("python/kugouhifi$param", requestBody)
        call.enqueue(colver)
        L.d("=HTTP=请求 酷狗 ${call.request().url()}\n$bodyStr")

        return call
    }

    //酷狗音頻服務器，調動接口
    fun <T : JsonKugouBase> postPlay(
        param: String,
        map: AppMapKugou,
        li: QobuzCallback<T>
    ): Call<String>? {
        // This writes into the caller's own map, so a reused map keeps the service key.
        map["service"] = "kugouhifi"
        val bodyStr = Gson().toJson(map)
        return postPlay(param, bodyStr, li)
    }

    //酷狗音頻服務器，調動接口
    fun <T : JsonKugouBase> postPlay(
        param: String,
        bodyStr: String,
        li: QobuzCallback<T>
    ): Call<String>? {
        val colver = KugouColver(li as HraCallback<T>,false)
        //獲取webhttp
        val retrofit = AppHttp.getInstance().retrofitStreaming
        if (retrofit == null){
            colver.retrofitError()
            return null
        }
        val service = retrofit.create(AppInterface::class.java)
        val contentType = "Content-type: application/x-www-form-urlencoded;charset=utf-8"
        val requestBody = RequestBody.create(MediaType.parse(contentType), bodyStr)
        // Unlike postInfo, param is used as the whole path with no "python/kugouhifi" prefix.
        val call = service.postInfo(param, requestBody)
        call.enqueue(colver)
        L.d("=HTTP=请求 酷狗 ${call.request().url()}\n$bodyStr")

        return call
    }

}
