/*
 * Retrofit converter that turns an OkHttp response body into a String via string(), which reads
 * the whole body into memory; the stateless INSTANCE can be shared.
 */
package com.melvinix.orbiter.vit.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody, String> {
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
