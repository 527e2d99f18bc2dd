package com.prisalin.buddycare.model.logic.carepath;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.service.CarepathService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Stateless singleton that loads the current carepath from the server.
 */
public enum CarepathAction {
    INSTANCE;

    /**
     * The carepath stored under SP "OperationID", as the server has it now (for example its free
     * share slots).
     */
    public Single<Carepath> get(Retrofit retrofit,
                                SPHelper spHelper,
                                TokenHelper tokenHelper) {
        String token = tokenHelper.getToken();
        String operationID = spHelper.getString("OperationID");
        // fetchCarepath takes the carepath id first and the token second, the reverse of the other
        // services here. An empty stream fails with NoSuchElementException.
        return retrofit.create(CarepathService.class)
                .fetchCarepath(operationID, token)
                .firstOrError();
    }
}
