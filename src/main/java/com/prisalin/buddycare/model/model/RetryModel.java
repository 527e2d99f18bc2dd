/*
 * Resends requests that were queued in Realm while they could not be delivered: pending
 * acknowledgements, pain scale values and image uploads. retryAllPendingRequests zips one flow per
 * kind, and each flow reads its rows, copies them out of Realm, sends them and ends in a single
 * BaseResponse, or emits OK at once when nothing is queued. Once a flow's result reaches the main
 * thread, deleteTypeFromStore wipes that kind's rows only if the result is okay, so a failed kind
 * stays queued for the next retry. The subscriber gets one combined response.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.timeline.PendingBody;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.PainScaleService;
import com.prisalin.buddycare.model.service.TimelineService;
import com.prisalin.buddycare.model.store.request.PendingAcknowledgement;
import com.prisalin.buddycare.model.store.request.PendingImageUpload;
import com.prisalin.buddycare.model.store.request.PendingPainValue;
import com.prisalin.buddycare.utils.file_io.CameraHelper;
import com.prisalin.buddycare.utils.network.RequestHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/**
 * Client to deal with {@link PendingImageUpload},
 * {@link PendingPainValue} and {@link com.prisalin.buddycare.model.store.request.PendingAcknowledgement}
 */
public class RetryModel extends BaseModel {

    public RetryModel(Context context) {
        super("https://api.patient-app.example", context);
    }

    /**
     * Zip pairs the first item of each source, so every flow below is built to emit exactly one
     * response, even when empty; the combined status is OK only if all three are, e.g. OK, ERR, OK
     * gives STATUS_ERR.
     */
    public void retryAllPendingRequests(MySubscriber<BaseResponse> subscriber) {

        Flowable.zip(
                getItemAckFlow(subscriber),
                getPainValueFlow(subscriber),
                getSendImageFlow(subscriber),
                (itemAckResponse, painValueResponse, sendImageResponse) ->

                        // Send back a fake one to represent result of everything
                        new BaseResponse((itemAckResponse.isOkay()
                                && painValueResponse.isOkay()
                                && sendImageResponse.isOkay()) ? BaseResponse.STATUS_OK : BaseResponse.STATUS_ERR)
        ).subscribeWith(subscriber);

        // Tracked in mCompositeDisposable so the retry can be disposed along with the model's
        // other subscriptions.
        mCompositeDisposable.add(subscriber);
    }

    /**
     * Send all images to the server.
     * First, compress it to the permissive target.
     * The local image file is only deleted when its file name marks it as deletable.
     */
    private Flowable<BaseResponse> getSendImageFlow(MySubscriber<BaseResponse> subscriber) {

        Realm realm = getRealm();
        RealmResults<PendingImageUpload> realmResults =
                realm.where(PendingImageUpload.class).findAll();

        // With no queued images this kind counts as a success, which keeps the zip from waiting on
        // a source that never emits.
        if (realmResults == null || realmResults.isEmpty()) {
            return Flowable.just(BaseResponse.OK());
        }

        // copyFromRealm gives detached objects, so the entries can be read on the worker thread
        // even though the Realm instance they came from is confined to this one.
        List<PendingImageUpload> entries = realm.copyFromRealm(realmResults);
        Context context = mContextRef.get();

        // flatMap merges the uploads, so they may finish in any order; the reduce keeps the first
        // failing reply, or the last reply when all are okay, e.g. OK, ERR, OK reduces to ERR.
        return
                Flowable.fromIterable(entries)
                        .subscribeOn(Schedulers.newThread())
                        .doOnSubscribe(subscription -> subscriber.onBegin())
                        .flatMap(pendingImage -> new Compressor(context)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFileAsFlowable(new File(pendingImage.getImgUri()))
                                .flatMap(file -> resolveImage(pendingImage)))
                        .reduce((first, second) -> first.isOkay() ? second : first)
                        .toFlowable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(baseResponse -> deleteTypeFromStore(PendingImageUpload.class, baseResponse));
    }

    /**
     * Uploads one image as a multipart "image" part with an "event" field holding the event ID,
     * then answers that event's reminder; the reminder reply is what reaches the reduce above.
     */
    private Publisher<BaseResponse> resolveImage(PendingImageUpload pendingImage) {

        File imageFile = new File(pendingImage.getImgUri());

        MultipartBody.Part imgPart = RequestHelper.getFileBodyFromFile(imageFile, "image");
        Map<String, RequestBody> card = RequestHelper.getMapBodyFromString("event", pendingImage.getEventID());

        return
                mRetrofit.create(TimelineService.class).postTimelineItemImage(
                        mToken,
                        mCarepathID,
                        imgPart,
                        card
                ).subscribeOn(Schedulers.newThread())
                        .doOnNext(comment -> {
                            // Runs only after the server accepted the image; files whose names do
                            // not mark them as deletable stay on disk.
                            if (CameraHelper.shouldDeleteBaseOnFileName(imageFile)) {
                                imageFile.delete();
                            }

                            // Important! We should delete the inner placeholder comment only
                            // after addition sent it!
                            Realm realm = Realm.getDefaultInstance();
                            // One transaction removes the placeholder and stores the server's
                            // comment together, so readers never see both or neither.
                            realm.beginTransaction();
                            // The local placeholder comment uses the event ID as its own id, so
                            // this removes exactly that placeholder.
                            realm.where(Comment.class)
                                    .equalTo("id", pendingImage.getEventID())
                                    .findAll().deleteAllFromRealm();

                            // Save placeholder title to avoid just empty title
                            TimelineItem item = realm.where(TimelineItem.class)
                                    .equalTo("id", comment.getEventID()).findFirst();
                            // Without a matching timeline item the comment keeps the body the
                            // server returned.
                            if (item != null) {
                                comment.setBody(item.getTitle());
                            }

                            // copyToRealmOrUpdate replaces a stored comment with the same primary
                            // key instead of adding a duplicate.
                            realm.copyToRealmOrUpdate(comment);
                            realm.commitTransaction();
                        })
                        .flatMap(comment -> mRetrofit.create(TimelineService.class)
                                .answerReminder(pendingImage.getEventID(), mToken));
    }

    /**
     * Send all pain scales values to the server.
     */
    private Flowable<BaseResponse> getPainValueFlow(MySubscriber<BaseResponse> subscriber) {

        Realm realm = getRealm();
        RealmResults<PendingPainValue> realmResults =
                realm.where(PendingPainValue.class).findAll();

        if (realmResults == null || realmResults.isEmpty()) {
            return Flowable.just(BaseResponse.OK());
        }

        List<PendingPainValue> entries = realm.copyFromRealm(realmResults);
        return
                Flowable.fromIterable(entries)
                        .flatMap(painValue -> {
                            // Pain level and read time are sent as the form fields the pain scale
                            // endpoint reads.
                            Map<String, String> map = new HashMap<>();
                            map.put("pain_level", painValue.getPainValue());
                            map.put("read_out_at", painValue.getSubmitTime());
                            // The reminder is answered only after the value is recorded; if
                            // recording fails, the error ends this flow before answerReminder is
                            // called.
                            return mRetrofit.create(PainScaleService.class)
                                    .record(
                                            mCarepathID,
                                            mToken,
                                            map)
                                    .flatMap(baseResponse -> mRetrofit.create(TimelineService.class)
                                            .answerReminder(painValue.getEventID(), mToken));

                        })
                        .subscribeOn(Schedulers.newThread())
                        .doOnSubscribe(subscription -> subscriber.onBegin())
                        .reduce((first, second) -> first.isOkay() ? second : first)
                        .toFlowable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(baseResponse -> deleteTypeFromStore(PendingPainValue.class, baseResponse));

    }

    /**
     * Acknowledge the pending {@link com.prisalin.buddycare.model.store.request.PendingAcknowledgement}s.
     */
    private Flowable<BaseResponse> getItemAckFlow(MySubscriber<BaseResponse> subscriber) {

        Realm realm = getRealm();
        RealmResults<PendingAcknowledgement> realmResults =
                realm.where(PendingAcknowledgement.class).findAll();

        // As with images, an empty queue yields OK so the zip still receives one item.
        if (realmResults == null || realmResults.isEmpty()) {
            return Flowable.just(BaseResponse.OK());
        }

        List<PendingAcknowledgement> entries = realm.copyFromRealm(realmResults);
        // All acknowledgements go in one request, so its single reply is the result for this kind
        // and needs no reduce.
        return
                mRetrofit.create(TimelineService.class)
                        .answerReminderMany(new PendingBody(entries), mToken)
                        .subscribeOn(Schedulers.newThread())
                        .doOnSubscribe(subscription -> subscriber.onBegin())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(baseResponse -> deleteTypeFromStore(PendingAcknowledgement.class, baseResponse));
    }

    /**
     * Method to get rid of all stored records of the given type once the server
     * reply is okay.
     */
    private <E extends RealmModel> void deleteTypeFromStore(Class<E> tClass, BaseResponse baseResponse) {
        // A failed reply leaves every row in place; an okay reply removes all rows of tClass in
        // one transaction.
        if (baseResponse.isOkay()) {
            Realm realm = getRealm();
            realm.beginTransaction();
            realm.where(tClass).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
}
