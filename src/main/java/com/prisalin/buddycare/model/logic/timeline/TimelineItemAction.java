/*
 * Carries out operations on single timeline items against the local RealmAgent store and
 * TimelineService. The operations are loading an item, acknowledging it online or queuing the
 * acknowledgement, and posting an image online or queuing it. done is the shared step: it marks
 * the stored item with the given ID as done and writes it back. acknowledge and queue both go
 * through done and then record a CarepathTimelineEventAck via CountlyHelper. The queue variants
 * write a pending record, set the "PendingRequest" flag and return BaseResponse.PENDING instead of
 * OK.
 */
package com.prisalin.buddycare.model.logic.timeline;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.TimelineService;
import com.prisalin.buddycare.model.store.request.PendingAcknowledgement;
import com.prisalin.buddycare.model.store.request.PendingImageUpload;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathTimelineEventAck;
import com.prisalin.buddycare.utils.file_io.CameraHelper;
import com.prisalin.buddycare.utils.network.RequestHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public enum TimelineItemAction {

    INSTANCE;

    @NonNull
    public Single<TimelineItem> load(@NonNull RealmAgent agent,
                                     @NonNull String ID) {
        // Scans every stored item for the ID, and singleOrError fails if none matches or if more
        // than one does. An item flagged by shouldUpdate is refreshed with update, but this method
        // does not write it back.
        return agent
                .read(TimelineItem.class)
                .filter(item -> item.getID().equals(ID))
                .map(item -> item.shouldUpdate() ? item.update() : item)
                .singleOrError();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @NonNull
    public Maybe<BaseResponse> acknowledge(@NonNull RealmAgent agent,
                                           @NonNull Retrofit remoteProvider,
                                           @NonNull SPHelper SPHelper,
                                           @NonNull String ID,
                                           @NonNull TokenHelper tokenHelper) {

        String token = tokenHelper.getToken();

        // Only an item that has the ID and is answerable gets sent. If none matches, no request is
        // made and firstElement completes empty.
        return agent.read(TimelineItem.class)
                .filter(timelineItem -> timelineItem.getID().equals(ID) && timelineItem.isAnswerable())
                .take(1)
                .flatMap(timelineItem -> remoteProvider.create(TimelineService.class)
                        .answerReminder(timelineItem.getID(), token))
                .onErrorResumeNext(e -> {
                    // A 409 reply still marks the item done locally and counts as OK. An error
                    // that is not an HttpException fails the cast, and the catch rethrows the
                    // original error.
                    try {
                        return ((HttpException) e).code() == 409
                                ? done(agent, ID).toFlowable().map(item -> BaseResponse.OK())
                                : Flowable.error(e);
                    } catch (Exception exception) {
                        return Flowable.error(e);
                    }
                })
                .flatMap(response -> done(agent, ID).toFlowable())
                .doOnNext(item -> {
                    CarepathTimelineEventAck timelineEvent = new CarepathTimelineEventAck(item);
                    CountlyHelper.INSTANCE.recordEvent(timelineEvent);
                })
                .map(event -> BaseResponse.OK())
                .firstElement();
    }

    @NonNull
    public Single<BaseResponse> queue(@NonNull RealmAgent agent,
                                      @NonNull SPHelper SPHelper,
                                      @NonNull String ID) {
        // If no stored item has the ID, done fails before either doOnSuccess runs. In that case no
        // flag, event or PendingAcknowledgement is written.
        return done(agent, ID)
                .doOnSuccess(item -> SPHelper.storeBoolean("PendingRequest", true))
                .doOnSuccess(item -> {
                    CarepathTimelineEventAck timelineEvent = new CarepathTimelineEventAck(item);
                    CountlyHelper.INSTANCE.recordEvent(timelineEvent);
                })
                .flatMap(timelineItem ->
                        agent.write(new PendingAcknowledgement[]{PendingAcknowledgement.forEvent(timelineItem.getID())})
                                .firstOrError()
                )
                .map(item -> BaseResponse.PENDING());
    }

    @NonNull
    public Single<TimelineItem> done(@NonNull RealmAgent agent,
                                     @NonNull String ID) {
        // Applies updateToDone to the items matching the ID and writes each one with the
        // TimelineItem class argument. firstOrError keeps only the first write result and fails
        // with NoSuchElementException when nothing matches.
        return agent.read(TimelineItem.class)
                .filter(item -> item.getID().equals(ID))
                .map(TimelineItem::updateToDone)
                .flatMap(item -> agent.write(TimelineItem.class, new TimelineItem[]{item}))
                .firstOrError();
    }

    @NonNull
    public Single<BaseResponse> postImage(@NonNull RealmAgent agent,
                                          @NonNull Retrofit remoteProvider,
                                          @NonNull SPHelper SPHelper,
                                          @NonNull Flowable<File> imageData,
                                          @NonNull String ID,
                                          @NonNull TokenHelper tokenHelper) {
        String token = tokenHelper.getToken();
        String operationID = SPHelper.getString("OperationID");
        // Each file is uploaded as the multipart part "image", with the item ID as the "event"
        // field. After a successful response, the file is deleted only when CameraHelper accepts
        // it by file name.
        return imageData
                .flatMap(imageFile -> {
                    MultipartBody.Part imageFileBody = RequestHelper.getFileBodyFromFile(imageFile, "image");
                    Map<String, RequestBody> paramMap = RequestHelper.getMapBodyFromString("event", ID);
                    return remoteProvider.create(TimelineService.class)
                            .postTimelineItemImage(token, operationID, imageFileBody, paramMap)
                            .doOnNext(comment -> {
                                if (CameraHelper.shouldDeleteBaseOnFileName(imageFile)) imageFile.delete();
                            });
                })
                .flatMap(metaData -> agent.read(TimelineItem.class)
                        .filter(item -> item.getID().equals(ID))
                        .take(1)
                        .flatMap(item -> agent.write(
                                new Comment[]{metaData.setBody(item.getTitle())}
                        ))
                )
                .map(comment -> BaseResponse.OK())
                .lastOrError();
    }

    @NonNull
    public Single<BaseResponse> queueImage(@NonNull RealmAgent agent,
                                           @NonNull SPHelper SPHelper,
                                           @NonNull People participator,
                                           @NonNull String path,
                                           @NonNull String ID) {
        // The local comment points at the image path. Its body is replaced by the item's title
        // before it is written.
        Comment initData = Comment.createComment(ID, participator)
                .setBody("Hello")
                .setCommentImage(path);
        return agent.read(TimelineItem.class)
                .filter(item -> item.getID().equals(ID))
                .take(1)
                .flatMap(item -> agent.write(
                        new Comment[]{initData.setBody(item.getTitle())}
                ))
                .flatMap(comment -> agent.write(new PendingImageUpload[]{new PendingImageUpload(path, ID)}))
                .doOnNext(imageUpload -> SPHelper.storeBoolean("PendingRequest", true))
                .map(imageUpload -> BaseResponse.PENDING())
                .firstOrError();
    }

}
