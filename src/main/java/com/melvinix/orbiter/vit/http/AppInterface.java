/*
 * Declares the Retrofit calls made against the base URL chosen by AppHttp, mostly to CGI scripts
 * on the device with query or form maps. The "{param}" endpoints use encoded=true, so slashes in
 * values such as "python/amazon_device/browse" stay path separators. String results depend on the
 * string converter AppHttp installs, while ResponseBody results return the raw body.
 */
package com.melvinix.orbiter.vit.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.QueryName;
import retrofit2.http.Url;

public interface AppInterface {

    /**
     * The leading "/" resolves against the host root, dropping any path in the base URL.
     */
    @GET("/")
    Call<String> getInfoNoParam();

    @GET("cgi/app.cgi")
    Call<String> getInfo(@QueryMap Map<String, String> map);

    @GET("{param}")
    Call<String> getStreamInfo(@Path(value = "param", encoded = true) String param);

    @GET("{param}")
    Call<String> getStreamInfo(@Path(value = "param", encoded = true) String param, @QueryMap Map<String, String> map);

    @GET
    Call<String> getStreamInfoByUrl(@Url String url);

    @GET("cgi/app.cgi")
    Call<String> getString(@QueryMap Map<String, String> map);

    @GET("cgi/app_xml.cgi")
    Call<String> getXml(@QueryMap Map<String, String> map);

    @GET("cgi/app.cgi")
    Call<ResponseBody> getDevice(@QueryMap Map<String, String> map);

    @GET("cgi/download.cgi")
    Call<ResponseBody> getFile(@QueryName String name);

    @FormUrlEncoded
    @POST("cgi/post.cgi")
    Call<String> postInfo(@FieldMap Map<String, String> map);

    @POST("{param}")
    Call<String> postInfo(@Path(value = "param", encoded = true) String param, @Body RequestBody body);

    @POST("{param}")
    Call<String> postInfo(@Path(value = "param", encoded = true) String param, @QueryMap Map<String, String> map);
}
