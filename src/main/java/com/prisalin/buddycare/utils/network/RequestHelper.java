package com.prisalin.buddycare.utils.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builders for multipart uploads.
 */
public enum RequestHelper {
    ;

    /**
     * Wraps a file as the multipart part {@code partName}, under the file's own name.
     */
    public static MultipartBody.Part getFileBodyFromFile(File file, String partName) {
        // The part is typed multipart/form-data, not the file's own image type.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /**
     * A single plain-text form part, for use with {@code @PartMap}.
     */
    public static Map<String, RequestBody> getMapBodyFromString(String key, String value) {
        Map<String, RequestBody> map = new HashMap<>();
        // Sent as plain text, so the server gets the raw value rather than a JSON-encoded string.
        map.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        return map;
    }
}
