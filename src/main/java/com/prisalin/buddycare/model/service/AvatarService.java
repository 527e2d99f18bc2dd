/*
 * Uploads and removes avatar images through Retrofit. Setting an avatar is a multipart PUT, and
 * removing one is a DELETE without a body on the same route. The patient routes need both the
 * carepath and patient ids, and the user route needs only the user id.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.undefined.SetAvatarResponse;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Avatars of the patient (per carepath) and of the user; the image is the multipart part "avatar".
 */
public interface AvatarService {

    /**
     * The part's name and content type come from the MultipartBody.Part the caller builds, not
     * from the annotation, so the part must already carry the name the server reads.
     */
    @Multipart
    @PUT("/api/v1/carepaths/{operationID}/patients/{patientID}/avatar")
    Flowable<SetAvatarResponse> setPatientAvatar(@Header("Authorization") String token,
                                                 @Path("operationID") String operationID,
                                                 @Path("patientID") String patientID,
                                                 @Part MultipartBody.Part file);

    /**
     * A non-2xx status reaches the subscriber as an HttpException error, since the Flowable
     * carries only the decoded body.
     */
    @DELETE("/api/v1/carepaths/{operationID}/patients/{patientID}/avatar")
    Flowable<BaseResponse> removePatientAvatar(@Header("Authorization") String token,
                                               @Path("operationID") String operationID,
                                               @Path("patientID") String patientID);

    /**
     * No carepath is involved here; the avatar belongs to the user named in the path.
     */
    @Multipart
    @PUT("/api/v1/users/{userID}/avatar")
    Flowable<SetAvatarResponse> setUserAvatar(@Header("Authorization") String token,
                                              @Path("userID") String userID,
                                              @Part MultipartBody.Part file);
}
