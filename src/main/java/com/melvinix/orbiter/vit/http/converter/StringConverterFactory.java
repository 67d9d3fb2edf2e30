/*
 * A Retrofit converter factory that handles only response bodies whose declared type is exactly
 * String, and answers them with the shared StringConverter instance.
 */
package com.melvinix.orbiter.vit.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every response body to the callers as a String.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type makes Retrofit ask the next registered factory, so
        // JSON types still reach their own converter.
        return String.class == type ? StringConverter.INSTANCE : null;
    }
}
