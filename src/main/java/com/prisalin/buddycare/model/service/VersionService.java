package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.version.VersionInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Minimum app versions; 410 when this app is no longer served.
 */
public interface VersionService {

    /**
     * The app value picks which app's minimum version is asked for.
     */
    @GET("/api/v1/versions/{app}")
    Flowable<VersionInfo> check(@Path("app") String app);
}
