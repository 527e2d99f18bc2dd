package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.carepath.CarepathTemplate;
import com.prisalin.buddycare.model.pojo.user.Hospital;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Carepaths the patient starts alone from a hospital's templates.
 */
public interface SoloService {

    /**
     * Sends no Authorization header, unlike createSoloCarepath; it resolves a hospital code to its
     * hospital.
     */
    @GET("/api/v1/hospital-codes/{code}")
    Flowable<Hospital> checkHospitalCode(@Path("code") String code);

    /**
     * The hospital is named by its id or by an activation code.
     */
    @GET("/api/v1/hospitals/{hospitalID}/templates")
    Flowable<List<CarepathTemplate>> fetchHospitalTemplateList(@Path("hospitalID") String hospitalID);

    /**
     * fields: template, operation_datetime, first_names, last_name.
     */
    @POST("/api/v1/hospitals/{hospitalID}/carepaths")
    Flowable<Carepath> createSoloCarepath(@Header("Authorization") String token,
                                          @Body HashMap<String, String> fields,
                                          @Path("hospitalID") String hospitalID);
}
