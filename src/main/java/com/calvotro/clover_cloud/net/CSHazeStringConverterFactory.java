/*
 * Retrofit converter factory that handles only String request and response bodies; for any other
 * type it returns null, so Retrofit tries other factories. Requests are sent as JSON text. For
 * responses, the factory checks whether the service method carries CSNeedDecode and passes that
 * flag, together with the key given at creation, to a per-method response converter. When decoding
 * is asked for, that converter reads a salt from the wrapped body and hands the raw bytes, salt
 * and key to CSCloudPresenter.decodeData. When decoding is not asked for, or no salt is found, it
 * returns the body as plain text.
 */
package com.calvotro.clover_cloud.net;

import com.calvotro.clover_app.net.CSSaltResponseBody;
import com.calvotro.clover_cloud.annotations.CSNeedDecode;
import com.calvotro.clover_cloud.helpers.LogUtilKt;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @Description: Haze- Converter
 */
public class CSHazeStringConverterFactory extends Converter.Factory {

    /**
     * The key passed to every response converter; it is null when the factory is built with the
     * no-argument create.
     */
    private final String decodeKey;

    public static CSHazeStringConverterFactory create() {
        return create(null);
    }

    public static CSHazeStringConverterFactory create(String decodeKey) {
        return new CSHazeStringConverterFactory(decodeKey);
    }

    private CSHazeStringConverterFactory(String decodeKey) {
        this.decodeKey = decodeKey;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        if (type == String.class) {
            return new StringRequestBodyConverter();
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        boolean needDecode = false;
        // The scan covers the annotations Retrofit passes for the service method, and the first
        // CSNeedDecode found ends it.
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof CSNeedDecode) {
                    needDecode = true;
                    break;
                }
            }
        }
        return new StringResponseBodyConverter(needDecode, decodeKey);
    }

    public static class StringRequestBodyConverter implements Converter<String, RequestBody> {

        private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset utf8 = StandardCharsets.UTF_8;

        StringRequestBodyConverter() {}

        @Override
        public RequestBody convert(String value) {
            // The String is sent as it stands, with a JSON content type; no quoting or JSON
            // encoding is added.
            return RequestBody.create(jsonMediaType, value);
        }
    }

    public static class StringResponseBodyConverter implements Converter<ResponseBody, String> {

        private final boolean needDecode;
        private final String decodeKey;

        StringResponseBodyConverter(boolean needDecode, String decodeKey) {
            this.needDecode = needDecode;
            this.decodeKey = decodeKey;
        }

        @Override
        public String convert(ResponseBody value) throws IOException {
            LogUtilKt.d("haze", "needDecode: " + needDecode);
            String responseJSON;
            if (needDecode) {
                // The salt is carried by the wrapped "delegate" body, read via reflection
                String salt = null;
                try {
                    // Only fields declared by the runtime class of value are searched. The first
                    // field named delegate ends the loop whether or not it holds a
                    // CSSaltResponseBody, and any reflection failure is printed and leaves salt
                    // null.
                    Field[] fields = value.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("delegate")) {
                            field.setAccessible(true);
                            ResponseBody body = (ResponseBody) field.get(value);
                            if (body instanceof CSSaltResponseBody) {
                                salt = ((CSSaltResponseBody) body).getSalt();
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtilKt.d("haze", "salt: " + salt);
                if (null != salt) {
                    // The salt must be a decimal integer string, otherwise Integer.parseInt throws
                    // a NumberFormatException out of convert. bytes() reads the whole body before
                    // decoding.
                    String decodedString = CSCloudPresenter.decodeData(value.bytes(), Integer.parseInt(salt), decodeKey);
                    if (null != decodedString) {
                        responseJSON = decodedString;
                        LogUtilKt.d("haze", "decodedString: " + responseJSON);
                        return responseJSON;
                    }
                }
            }

            try {
                // Plain-text path: string() reads the body, and finally closes it even if reading
                // throws.
                responseJSON = value.string();
            } finally {
                value.close();
            }
            return responseJSON;

        }

    }

}
