package com.prisalin.buddycare.model.model;

import android.content.Context;
import android.provider.Settings;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.pedometer.PedometerRead;
import com.prisalin.buddycare.model.logic.pedometer.PedometerWrite;
import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Client to deal with Pedometer.
 */
public class PedometerModel extends BaseModel {

    /**
     * Read once from the device's secure settings and passed along with every pedometer read and
     * write below.
     */
    private String androidID;

    public PedometerModel(Context context, boolean... isDebug) {
        super("https://api.patient-app.example", context, isDebug);
        androidID = Settings.Secure.getString(mContextRef.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /******************************* Inspection **********************************/

    /**
     * For viewing fetched data. You can get both recorded(from server) and realtime (through realm)
     * steps.
     */
    public void fetchRecordedStepDayValue(MySubscriber<List<StepDayValue>> subscriber) {

        Context context = mContextRef.get();
        DataReadRequest readRequest = readRequest();

        // readRequest() with no arguments covers today from midnight until now, so this Fitness
        // flow holds today's steps only.
        Flowable<StepDayValue> fromFitness =
                PedometerRead.INSTANCE.readPedometerFromFitness(context, readRequest, androidID);

        RealmAgent realmAgent = RealmAgent.getInstance();
        SPHelper spHelper = SPHelper.getInstance(context);
        Flowable<List<StepDayValue>> fromServer =
                PedometerRead.INSTANCE.readPedometerFromServer(
                        realmAgent,
                        mRetrofit,
                        spHelper,
                        androidID,
                        TokenHelper.getInstance(mContextRef.get())
                );
        Flowable<List<StepDayValue>> dataList =
                PedometerRead.INSTANCE.readPedometersForChart(realmAgent, androidID, fromServer, fromFitness);

        dataList
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        // Tracked so the subscription can be disposed together with the model's other work.
        mCompositeDisposable.add(subscriber);
    }

    /**********************************  Operation  *********************************/

    /**
     * Method to trigger the query and store real time step day value into realm to wait for
     * automatic enqueue.
     *
     * @param subscriber the subscriber to report your onComplete to
     */
    public void writeStepValueFromGoogleFitnessToRealm(MySubscriber<BaseResponse> subscriber) {
        Context context = mContextRef.get();

        SPHelper spHelper = SPHelper.getInstance(context);
        // Both bounds are midnights, so the range covers whole days from the carepath's first load
        // up to, but not including, today. For example, loaded Monday 00:00 and run Thursday gives
        // three one-day buckets, Monday to Wednesday.
        long timeNow = TimeHelper.stringToTimeInMillis(TimeHelper.midnightStr());
        long timeSurgery = TimeHelper.stringToTimeInMillis(spHelper.getString("FirstTimeLoadCarepathDate"));

        // Avoid invalid read
        DataReadRequest readRequest;
        // A start of 0 falls back to today's range instead of throwing. A start on or after
        // today's midnight, such as a carepath first loaded today, throws, and the method returns
        // with no callback to the subscriber.
        try {
            readRequest = readRequest(timeSurgery, timeNow);
        } catch (InvalidParameterException e) {
            return;
        }

        Flowable<StepDayValue> fromFitness =
                PedometerRead.INSTANCE.readPedometerFromFitness(context, readRequest, androidID);

        PedometerWrite.INSTANCE.writeRecordFromFitness(spHelper, fromFitness)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable ->
                        DialogHelper.getInstance(mContextRef.get())
                                .showBoringDialog(throwable.getLocalizedMessage()))
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Method to permit the value showing in your view component.
     *
     * @param subscriber the subscriber to report your onComplete to
     */
    public void getTodayStepValue(MySubscriber<Integer> subscriber) {
        DataReadRequest readRequest = readRequest();
        Context context = mContextRef.get();

        Flowable<StepDayValue> flowable =
                PedometerRead.INSTANCE.readPedometerFromFitness(context, readRequest, androidID);

        flowable
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .map(StepDayValue::getStep)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Method to hard-enqueue the pending pedometer record DB put the real stuff on the server.
     * Keep needing internet.
     */
    public void submitPedometerValueToServer() {

        Context context = mContextRef.get();
        // Offline, nothing is sent and nothing is reported; the call has to be made again later.
        if (!NetworkHelper.isInternetOn(context)) {
            return;
        }

        RealmAgent realmAgent = RealmAgent.getInstance();
        SPHelper spHelper = SPHelper.getInstance(context);
        TokenHelper tokenHelper = TokenHelper.getInstance(context);
        // No observer is passed, so neither the result nor completion is reported anywhere.
        Disposable disposable =
                PedometerWrite.INSTANCE.writeRecordToServer(mRetrofit, realmAgent, spHelper, androidID, tokenHelper)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe();

        mCompositeDisposable.add(disposable);
    }

    /**
     * Construct a {@link DataReadRequest} to return info of how many steps taken during a certain
     * duration.
     *
     * @param startTimeMillis the start and the end of the duration; entering someday's midnight as
     *                        start works as intended. With fewer than two values or a start of 0,
     *                        today from midnight until now is used
     * @return the well-built request
     * @throws InvalidParameterException is thrown if 2 input regions are reversed
     */
    private DataReadRequest readRequest(long... startTimeMillis) throws InvalidParameterException {

        long startTime, endTime;
        // With a single value or a start of 0, the given values are ignored and today from
        // midnight until now is used. For example, at 14:30 the range is 00:00 to 14:30, in one
        // bucket.
        if (startTimeMillis.length < 2 || startTimeMillis[0] == 0) {
            Calendar cal = Calendar.getInstance();
            Date now = new Date();
            endTime = cal.getTimeInMillis();
            cal.setTime(now);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            startTime = cal.getTimeInMillis();
        } else {
            startTime = startTimeMillis[0];
            endTime = startTimeMillis[1];
        }

        // Equal bounds count as reversed, so a zero-length range also throws.
        if (startTime >= endTime) {
            throw new InvalidParameterException();
        }

        // Buckets are 24-hour spans counted from startTime, so a midnight start gives one bucket
        // per calendar day.
        return new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

    }


}
