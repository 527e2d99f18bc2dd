package com.prisalin.buddycare.utils.language;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Shared Gson that reads and writes only @Expose fields. Nulls are written too, so a serialised
 * object always carries all of its keys.
 */
public enum GsonHelper {
    INSTANCE;

    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls()
            .create();

    /**
     * The TypeToken keeps the generic type, which Map.class alone would lose.
     */
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();

    public <T> T parse(String json, Class<T> tClass) {
        return gson.fromJson(json, tClass);
    }

    /**
     * Reads a flat JSON object; numbers and booleans come back as their text.
     */
    public Map<String, String> parse(String json) {
        // A nested object or array as a value makes Gson throw, since each value must read as a
        // string.
        return gson.fromJson(json, STRING_MAP);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Reads the error body of an HTTP error as a JSON array, for example the per-item errors of a
     * 400 reply. The body can be read only once.
     */
    public <T> List<T> parseList(HttpException exception, Class<T[]> arrayClass) throws IOException {
        ResponseBody body = exception.response().errorBody();
        if (body == null) throw new IOException("HTTP " + exception.code() + " without error body");
        T[] items = gson.fromJson(body.string(), arrayClass);
        // Gson gives null for an empty body or a JSON null; this is reported as an IOException,
        // like a missing body.
        if (items == null) throw new IOException("HTTP " + exception.code() + " with empty error body");
        // Fixed-size list backed by the array; adding to it throws.
        return Arrays.asList(items);
    }
}
