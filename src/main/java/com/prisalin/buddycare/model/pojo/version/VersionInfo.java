package com.prisalin.buddycare.model.pojo.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the version check: the lowest Android app version the backend still supports.
 */
public class VersionInfo {

    /**
     * Stays null when the reply lacks the key; only fallback() guarantees a non-null value.
     */
    @Expose
    @SerializedName("android_min_version")
    private String androidMinVersion;

    /**
     * Used when the check fails; an empty minimum version never counts as newer than the app, so
     * no update is forced.
     */
    public static VersionInfo fallback() {
        VersionInfo info = new VersionInfo();
        info.androidMinVersion = "";
        return info;
    }

    /**
     * May be null when the server omits the field.
     */
    public String getAndroidMinVersion() {
        return androidMinVersion;
    }
}
