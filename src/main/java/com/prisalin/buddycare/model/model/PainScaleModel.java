/*
 * Records pain-meter values and reads pain-scale data for the current carepath. When connectivity
 * is available, a submitted value goes straight to PainScaleService. Offline, it reports a pending
 * response and keeps the value in Realm as a PendingPainValue. Sendability and status lookups read
 * the first Timeline stored in Realm, while the value list is fetched from the service using
 * mCarepathID and mToken.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.pain_scale.PainValue;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.PainScaleService;
import com.prisalin.buddycare.model.store.request.PendingPainValue;
import com.prisalin.buddycare.utils.undefined.TimeHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PainScaleModel extends BaseModel {
    /**
     * Single-element result that fetchPainScaleStatus emits when there is no timeline or the id is
     * empty.
     */
    private static final String[] UNKNOWN = new String[]{"UNKNOWN"};

    public PainScaleModel(Context context) {
        super("https://api.service.example", context);
    }

    /**
     * painValue is sent in its Java string form, for example 4.0 becomes "4.0", together with the
     * current UTC time as read_out_at.
     */
    public void submitPainValue(MySubscriber<BaseResponse> subscriber, double painValue, String anotherValue) {
        Map<String, String> painValueQueries = new HashMap<>();
        painValueQueries.put("pain_level", String.valueOf(painValue));
        painValueQueries.put("read_out_at", TimeHelper.utcNowStr());

        if (checkConnectivity()) {
            mRetrofit.create(PainScaleService.class)
                    .record(mCarepathID, mToken, painValueQueries)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(disposable -> subscriber.onBegin())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber);
        } else {
            // Offline, the subscriber receives BaseResponse.PENDING() at once, and the value is
            // queued while that response is emitted. The stored copy gets a fresh UTC timestamp
            // taken in storePendingValue, not the one in the query map.
            Flowable
                    .just(BaseResponse.PENDING())
                    .doOnNext(baseResponse -> storePendingValue(String.valueOf(painValue), anotherValue))
                    .subscribeWith(subscriber);
        }
        mCompositeDisposable.add(subscriber);
    }

    private void storePendingValue(String painValue, String anotherValue) {
        // executeTransactionAsync performs the write on a Realm background thread, so this method
        // returns before the row is saved.
        getRealm().executeTransactionAsync(
                transactionRealm -> transactionRealm.copyToRealm(
                        new PendingPainValue(painValue, TimeHelper.utcNowStr(), anotherValue)
                )
        );
    }

    /**
     * True only when the first stored Timeline has a PAINMETER_MORNING item that is answerable. If
     * no timeline is stored, the result is false.
     */
    public boolean checkSendable() {
        // based on timeline
        Realm realm = getRealm();
        Timeline timeline = realm.where(Timeline.class).findFirst();
        List<TimelineItem> timelineItems = timeline != null ? timeline.getItems() : new ArrayList<>();
        for (TimelineItem item : timelineItems) {
            if (item.getIconType().equals("PAINMETER_MORNING") &&
                    item.isAnswerable()) {
                return true;
            }
        }

        return false;
    }

    public void fetchPainScaleValue(MySubscriber<List<PainValue>> subscriber, String anotherValue) {
        mRetrofit.create(PainScaleService.class)
                .getPainScaleList(mCarepathID, mToken)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Emits a status code and a short local open date for each timeline item whose ID equals id,
     * with the map running on the main thread. When nothing matches, the subscriber receives no
     * value, only completion.
     */
    public void fetchPainScaleStatus(MySubscriber<String[]> subscriber, String id) {
        Realm realm = getRealm();
        Timeline timeline = realm.where(Timeline.class).findFirst();

        if (timeline == null || id.isEmpty()) {
            Flowable.just(UNKNOWN).subscribeWith(subscriber);
            mCompositeDisposable.add(subscriber);
            return;
        }

        Flowable.just(timeline.getItems())
                .flatMapIterable(timelineItems -> timelineItems)
                .filter(timelineItem -> timelineItem.getID().equals(id))
                .observeOn(AndroidSchedulers.mainThread())
                .map(timelineItem -> new String[]{
                        timelineItem == null ? "UNKNOWN" : timelineItem.getStatusCode(),
                        timelineItem == null ? null : new TimeHelper(timelineItem.getOpenDate()).getLocalYearDateAndTimeShort()
                })
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }
}
