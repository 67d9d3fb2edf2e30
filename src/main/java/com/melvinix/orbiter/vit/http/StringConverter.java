/*
 * A Retrofit converter that reads a response body as one whole string. It holds no state, so the
 * single INSTANCE can serve every call.
 */
package com.melvinix.orbiter.vit.http;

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
