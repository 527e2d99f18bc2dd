/*
 * Retrofit reads of a carepath's packs: all packs, one pack by id, or the packs of chosen types
 * for one timeline item. The four-tab read repeats pack_type once per argument and omits null
 * ones. For example, types a, b, null, d give pack_type=a&pack_type=b&pack_type=d plus
 * timeline_id.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.pack.Pack;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Information packages of a carepath.
 */
public interface PackageService {

    /**
     * Emits the whole list once, or an error for a non-2xx status.
     */
    @GET("/api/v1/carepaths/{carepathId}/packs")
    Flowable<List<Pack>> fetchPackages(@Path("carepathId") String carepathId,
                                       @Header("Authorization") String token);

    /**
     * Emits a single Pack. Both ids are path values and must be non-null.
     */
    @GET("/api/v1/carepaths/{carepathId}/packs/{packId}")
    Flowable<Pack> fetchSinglePackage(@Path("carepathId") String carepathId,
                                      @Path("packId") String packId,
                                      @Header("Authorization") String token);

    /**
     * The packs of the four tabs (pack_type repeated) for one timeline item.
     */
    @GET("/api/v1/carepaths/{carepathId}/info-packages")
    Flowable<List<Pack>> fetchFourTabInfoPackage(@Path("carepathId") String carepathId,
                                                 @Query("pack_type") String type1,
                                                 @Query("pack_type") String type2,
                                                 @Query("pack_type") String type3,
                                                 @Query("pack_type") String type4,
                                                 @Query("timeline_id") String timelineID,
                                                 @Header("Authorization") String token);
}
