/*
 * Asks the version endpoint through a Retrofit-built VersionService and turns its stream into a
 * single VersionInfo. Only an HTTP 410 reaches the subscriber as an error; every other failure,
 * HTTP or not, is replaced by VersionInfo.fallback().
 */
package com.prisalin.buddycare.model.logic.version;

import com.prisalin.buddycare.model.pojo.version.VersionInfo;
import com.prisalin.buddycare.model.service.VersionService;

import java.net.HttpURLConnection;

import io.reactivex.Single;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public enum VersionAction {
    INSTANCE;
    /**
     * firstOrError keeps only the first emission. If the stream completes empty, the resulting
     * error is not an HttpException, so it also resumes with the fallback.
     */
    public Single<VersionInfo> check(Retrofit retrofit, String android) {
        return retrofit.create(VersionService.class)
                .check(android)
                .firstOrError()
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        // HTTP 410 is passed on as an error, anything else falls back
                        if (HttpURLConnection.HTTP_GONE == (((HttpException) throwable).code())) {
                            return Single.error(throwable);
                        } else {
                            return Single.just(VersionInfo.fallback());
                        }
                    } else {
                        return Single.just(VersionInfo.fallback());
                    }
                });
    }
}
