/*
 * Uploads new step records to the server and stores Google Fit records locally.
 * writeRecordToServer asks the server for its latest submitted record, takes that record's end
 * date as a cutoff, reads the local records after the cutoff and posts them.
 * writeRecordFromFitness stores fitness records with a positive step count. It writes nothing when
 * the carepath's first load time is not earlier than the TimeHelper midnight time.
 */
package com.prisalin.buddycare.model.logic.pedometer;

import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.PedometerService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;

import java.util.Collections;

import retrofit2.Retrofit;

public enum PedometerWrite {
    INSTANCE;

    /**
     *
     * @param remote            Retrofit
     * @param realmComponent    Realm
     * @param spHelper          Shared preference object.
     * @param patientId         patient id
     * @param tokenHelper       authentication token.
     * @return  the server response for the posted records, otherwise empty observable on error
     */
    public final Flowable writeRecordToServer(Retrofit remote,
                                               RealmAgent realmComponent, SPHelper spHelper, String patientId, TokenHelper tokenHelper) {
        final String token = tokenHelper.getToken();
        final String operationId = spHelper.getString("OperationID");
        final PedometerService service = remote.create(PedometerService.class);

        // The first element of the server list is taken as the latest submitted record. With no
        // submitted record the cutoff is the epoch start.
        return service.fetchLatestSubmitPedometerValue(operationId, patientId, token)
                .map(list -> list.isEmpty() ? "1970-01-01T00:00:00Z" : list.get(0).getEndDate())
                .flatMap(refDate -> realmComponent.read(StepDayValue.class).filter(value -> value.isReadAfterDate(refDate)))
                .toList().toFlowable()
                .flatMap(list -> list.isEmpty() ?
                        Flowable.just(Collections.emptyList()) :
                        service.postPedometerValues(operationId, token, list))

                .onErrorResumeNext(error -> {
                    // Any error in the chain is logged and replaced by an empty stream, so the
                    // subscriber sees completion with no items and no error.
                    ErrorHandler.logError(error);
                    return Flowable.empty();
                });
    }


    public final Flowable<BaseResponse> writeRecordFromFitness(
            SPHelper spHelper, Flowable<StepDayValue> fitnessObserver) {

        final String firstTimeLoadCarepathDay = spHelper.getString("FirstTimeLoadCarepathDate");
        final long firstTimeLoadCarepathDayTimeInMillis = TimeHelper.stringToTimeInMillis(firstTimeLoadCarepathDay);

        final String todayMiddle = TimeHelper.midnightStr();
        final long todayMiddleTimeInMillis = TimeHelper.stringToTimeInMillis(todayMiddle);

        // Both values are compared in milliseconds. A first load time equal to or later than the
        // midnight time returns ERROR without reading fitnessObserver.
        if (firstTimeLoadCarepathDayTimeInMillis >= todayMiddleTimeInMillis) {
            //google fit data of the first day is not written into the database
            return Flowable.just(BaseResponse.ERROR());
        }


        // Records with zero steps, such as a placeholder holding no steps, are skipped. Every
        // emission from a write is mapped to BaseResponse.OK().
        return fitnessObserver.filter(day -> day.getStep() > 0)
                .flatMap(day -> RealmHelper.write(day))
                .map(list -> BaseResponse.OK());
    }
}
