/*
 * Connects fastjson to Retrofit in both directions. Retrofit asks these factory methods once per
 * declared type and reuses the returned converters for each call. Because both methods return a
 * converter for every type, in Retrofit's ordered factory list no factory placed after this one is
 * ever consulted. Responses declared as String skip parsing entirely, which lets callers such as
 * UserInfoManager inspect the code field themselves.
 */
package com.game.sdk.net;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Request bodies go out as JSON; a reply comes back as its text for String, and is parsed into
 * the declared type otherwise.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    /**
     * The declared charset matches fastjson's toJSONBytes, which writes UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() reads the whole body into memory. The finally closes the body even
                    // when reading or parsing throws, so the connection is released.
                    String text = value.string();
                    // A String target gets the text untouched. Any other type, for example the
                    // JSONObject declared by getLensTypes, is parsed by fastjson, and malformed
                    // text then throws out of convert.
                    return type == String.class ? text : JSON.parseObject(text, type);
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serializes any object with fastjson, so an empty LoginBean becomes the two bytes
                // {}, as BooRepositoryTest checks.
                return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
            }
        };
    }
}
