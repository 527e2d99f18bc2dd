/*
 * Reads daily step records from Google Fit and from the server, and merges them into one value per
 * day for a chart. readPedometerFromFitness turns a Google Fit history read for the last signed-in
 * account into a stream of StepDayValue records. readPedometerFromServer fetches records from the
 * server and writes them to local storage through the RealmAgent. readPedometersForChart uses the
 * stored records, or the server stream when storage is empty, appends the fitness records, and
 * fills in every day from the oldest record up to today.
 */
package com.prisalin.buddycare.model.logic.pedometer;

import android.content.Context;

import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.model.service.PedometerService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.Iterables;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public enum PedometerRead {
    INSTANCE;

    public final Flowable<StepDayValue> readPedometerFromFitness(Context context, DataReadRequest request, String patientId) {
        WeakReference<Context> ref = new WeakReference<>(context);
        Context c = ref.get();
        // With no context the method returns an empty stream that completes without items, and no
        // read is started.
        if (c == null) {
            return Flowable.empty();
        }

        final GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(c);
        // Without a last signed-in Google account there is nothing to query, so the stream
        // completes empty.
        if (googleSignInAccount == null) {
            return Flowable.empty();
        }

        // Start and end times are written in UTC with a literal Z suffix; for example epoch
        // millisecond 0 becomes 1970-01-01T00:00:00Z.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return Flowable.create(emitter -> {
            Task<DataReadResponse> response = Fitness.getHistoryClient(c, googleSignInAccount).readData(request);
            // tryOnError passes the failure downstream only if the emitter has not already
            // terminated.
            response.addOnFailureListener(emitter::tryOnError);
            // The complete listener runs on failure as well as success; on failure getResult
            // throws, the error is forwarded, and the later onNext and onComplete calls reach an
            // emitter that has already terminated.
            response.addOnCompleteListener(res -> {
                List<Bucket> buckets = new ArrayList<>();
                List<StepDayValue> raws = new ArrayList<>();
                try {
                    buckets.addAll(res.getResult().getBuckets());
                } catch (RuntimeException e) {
                    emitter.tryOnError(e);
                }
                for (Bucket bucket : buckets) {
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        for (DataPoint dataPoint : dataSet.getDataPoints()) {
                            // One record is built for each field of each data point, so a data
                            // type with two fields yields two records that share the same
                            // interval.
                            for (Field field : dataPoint.getDataType().getFields()) {
                                String start = sdf.format(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
                                String end = sdf.format(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
                                // The field value is read as an int and widened to float for
                                // StepDayValue.
                                float step = dataPoint.getValue(field).asInt();
                                StepDayValue single = new StepDayValue(start, end, step, patientId);

                                emitter.onNext(single);
                                // raws is used only to detect that the read produced no records.
                                raws.add(single);
                            }
                        }
                    }
                }
                // When the read succeeded but held no data points, a single empty record for the
                // patient is emitted, so a successful read always emits at least one item.
                if (raws.isEmpty()) emitter.onNext(StepDayValue.emptyRecord(patientId));
                emitter.onComplete();
            });
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * The token and operation ID are read once, at call time. Each response list is written to
     * storage as an array, and the items the writes emit are gathered into one list.
     */
    public final Flowable<List<StepDayValue>> readPedometerFromServer(RealmAgent realmComponent, Retrofit remote, SPHelper spHelper,
                                                                      String patientId, TokenHelper tokenHelper) {
        final String token = tokenHelper.getToken();
        final String operationId = spHelper.getString("OperationID");
        final PedometerService service = remote.create(PedometerService.class);

        return service.fetchPedometerValue(operationId, patientId, token)
                .flatMap(values -> realmComponent.write(Iterables.toArray(values, StepDayValue.class))).toList()
                .toFlowable();
    }

    //Builds one value per day from the oldest record up to today, using an empty record for days without data.
    public final Flowable<List<StepDayValue>> readPedometersForChart(RealmAgent component, String patientId,
                                                                     Flowable<List<StepDayValue>> serverValues, Flowable<StepDayValue> fitnessValues) {
        // Records are sorted by StepDayValue's natural order. serverValues is subscribed only when
        // storage returns no records.
        return component.read(StepDayValue.class).sorted().toList().toFlowable()
                .flatMap(list -> !list.isEmpty() ? Flowable.just(list) : serverValues)
                .zipWith(fitnessValues.toList().filter(fitList -> !fitList.isEmpty()).toFlowable(), (list1, fitList) -> {
                    // If fitnessValues completes without items, the filter empties that side,
                    // zipWith emits nothing, and the chart stream completes without a list.
                    list1.addAll(fitList);
                    return list1;
                })
                .flatMap(list -> {
                    // The range covers the oldest record's end day through today inclusive; for
                    // example an earliest day of 19000 and a today of 19002 give a count of 3 and
                    // the days 19000, 19001 and 19002.
                    final int todayDSE = TimeHelper.daysSinceEpoch();
                    final StepDayValue odest = Collections.min(list);
                    final int earliestDSE = TimeHelper.fromString(odest.getEndDate()).sinceEpoch();
                    return Flowable.range(earliestDSE, todayDSE - earliestDSE + 1)
                            .map(day -> {
                                final TimeHelper dayTime = TimeHelper.fromDaySinceEpoch(day);
                                final StepDayValue def = StepDayValue.emptyRecord(patientId, dayTime.utc());
                                // The first record in list order that was read on the day wins, so
                                // a stored record comes before a fitness record for the same day.
                                // A day with no record gets the empty placeholder dated to that
                                // day.
                                return Flowable.fromIterable(list)
                                        .filter(stepDayValue -> stepDayValue.isReadAtDaySinceEpoch(day))
                                        .blockingFirst(def);
                            })
                            .toList().toFlowable();
                });
    }
}
