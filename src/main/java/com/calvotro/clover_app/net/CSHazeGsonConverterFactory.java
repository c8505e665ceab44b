package com.calvotro.clover_app.net;

import com.calvotro.clover_cloud.annotations.CSNeedDecode;
import com.calvotro.clover_app.helpers.CLHazeHelperKt;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A Gson converter. For methods annotated CSNeedDecode, it decodes the body with the response salt
 * and key before parsing.
 */
public class CSHazeGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static CSHazeGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static CSHazeGsonConverterFactory create(Gson gson) {
        return create(gson, null);
    }

    /**
     * keySync may be null, which decodes with the cloud sync key.
     */
    public static CSHazeGsonConverterFactory create(Gson gson, String keySync) {
        return new CSHazeGsonConverterFactory(gson, keySync);
    }

    private final Gson gson;
    private final String key;

    private CSHazeGsonConverterFactory(Gson gson, String keySync) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.key = keySync;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Only the method annotations set this. A marked response that has no salt is still parsed
        // as plain JSON.
        boolean isSync = false;
        if (annotations != null && annotations.length > 0) {
            for  (Annotation annotation : annotations) {
                if (annotation instanceof CSNeedDecode) {
                    isSync = true;
                    break;
                }
            }
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, isSync, key);
    }

    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The whole JSON body is built in memory as UTF-8 before the request body is created.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer. Without it the buffer can miss its trailing bytes.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    public static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private final boolean needDecode;
        private final String key;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean needDecode, @Nullable String key) {
            this.gson = gson;
            this.adapter = adapter;
            this.needDecode = needDecode;
            this.key = key;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String salt = null;
            // retrieve salt
            if (needDecode) {
                try {
                    // The body passed in wraps the one built by CSHeaderInterceptor (or CSAnalyticsInterceptor), and it is
                    // reached through the wrapper's field named delegate. If no such field exists,
                    // or it holds another type, salt stays null.
                    Field[] fields = value.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("delegate")) {
                            field.setAccessible(true);
                            ResponseBody delegateBody = (ResponseBody) field.get(value);
                            if (delegateBody instanceof CSSaltResponseBody) {
                                salt = ((CSSaltResponseBody) delegateBody).getSalt();
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The salt must be a decimal integer. Otherwise Integer.valueOf throws
                // NumberFormatException out of convert.
                if (salt != null) {
                    // bytes() reads the whole body into memory and closes it.
                    // A null key means the cloud sync key, as in CSCloudPresenter.decodeData.
                    String jsonString = CLHazeHelperKt.decodeData(value.bytes(), key == null ? "cloud_sync" : key, Integer.valueOf(salt));
                    if (jsonString != null) {
                        return adapter.fromJson(jsonString);
                    }
                }
            }

            // This plain path runs when decoding is off, when no salt was found, or when decoding
            // returned null.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }



}
