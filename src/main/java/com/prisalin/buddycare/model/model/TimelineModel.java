/*
 * Wraps timeline, answer, image, date and deep-link operations as Rx streams and delivers each
 * result to a MySubscriber. Most calls run the work on a background scheduler, call the
 * subscriber's onBegin on subscription and switch to the Android main thread before results reach
 * it; findTitle, getDeepLink and getTimeline set no schedulers. Every public method then adds the
 * subscriber to mCompositeDisposable, so disposing that composite cancels the pending work. answer
 * and postImages take an upload path when checkConnectivity reports online and a queue path
 * otherwise.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.carepath.CarepathDateAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineTitleAction;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.TimelineService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Each public call subscribes the given subscriber and adds it to the composite disposable.
 */
public class TimelineModel extends BaseModel {

  /**
   * Same Retrofit instance as the inherited mRetrofit, copied in the constructor and handed to the
   * action objects below.
   */
  private Retrofit retrofit;
  private RealmAgent realm;
  private SPHelper sp;

  public TimelineModel(Context context) {
    // The base URL and context go to BaseModel, which supplies mRetrofit, mContextRef, mToken and
    // mCarepathID used throughout this class.
    super("https://api.service.example", context);
    this.retrofit = this.mRetrofit;
    this.realm = RealmAgent.getInstance();
    this.sp = SPHelper.getInstance(context);
  }

  /**
   * Updates the local timeline, then loads it together with the synced state.
   *
   * @param next subscriber receiving the timeline
   */
  public void fetch(MySubscriber<Timeline> next) {
    // The local update runs first; its result is ignored and only triggers building the sync
    // Single, which is then handed to TimelineAction.fetch together with the realm.
    TimelineAction.INSTANCE.update(this.realm)
        .flatMap(timelineItems -> {
          // The TokenHelper is built from the context held in mContextRef when the flatMap runs,
          // not when fetch is called.
          Single<Timeline> sync = TimelineAction.INSTANCE.sync(realm, retrofit, sp, TokenHelper.getInstance(this.mContextRef.get()));
          return TimelineAction.INSTANCE.fetch(realm, sync);
        })
        .subscribeOn(Schedulers.io())
        .doOnSubscribe((s) -> next.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .toFlowable()
        .subscribeWith(next);
    // Registering the subscriber lets it be disposed with the composite; if the composite is
    // already disposed, CompositeDisposable disposes the subscriber at once.
    this.mCompositeDisposable.add(next);
  }

  /**
   * @param last subscriber receiving the synced timeline
   */
  public void sync(MySubscriber<Timeline> last) {
    // Unlike fetch, this skips the local update and runs on a new thread rather than the io pool.
    TimelineAction.INSTANCE.sync(this.realm, this.retrofit, this.sp, TokenHelper.getInstance(this.mContextRef.get()))
        .subscribeOn(Schedulers.newThread())
        .doOnSubscribe((s) -> last.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .toFlowable()
        .subscribeWith(last);
    this.mCompositeDisposable.add(last);
  }

  /**
   * Sends the answer when online, otherwise queues it.
   *
   * @param response subscriber receiving the response
   */
  public void answer(MySubscriber<BaseResponse> response, String answerJSON) {
    Flowable<BaseResponse> answer;
    // Online, the answer JSON is sent through acknowledge with Retrofit and a token; offline it
    // goes to queue, which takes neither, so the subscriber gets a response in both cases.
    if (this.checkConnectivity()) {
      answer = TimelineItemAction.INSTANCE.acknowledge(
          this.realm, this.retrofit, this.sp, answerJSON, TokenHelper.getInstance(this.mContextRef.get())
      ).toFlowable();
    } else {
      answer = TimelineItemAction.INSTANCE.queue(this.realm, this.sp, answerJSON).toFlowable();
    }
    answer.subscribeOn(Schedulers.newThread())
        .doOnSubscribe((s) -> response.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(response);
    this.mCompositeDisposable.add(response);
  }

  /**
   * @param carePath subscriber receiving the response to the accepted date proposal
   */
  public void acceptDate(MySubscriber<BaseResponse> carePath, String dateID) {
    // Uses the token and carepath id held by BaseModel rather than TokenHelper.
    this.mRetrofit.create(TimelineService.class).accepteDateProposal(this.mToken, this.mCarepathID, dateID)
        .subscribeOn(Schedulers.newThread())
        .doOnSubscribe((s) -> carePath.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(carePath);
    this.mCompositeDisposable.add(carePath);
  }

  /**
   * @param timelineItem : find item
   */
  public void fetchItem(MySubscriber<TimelineItem> timelineItem, String timelineItemId) {
    // load takes only the realm and the id, with no Retrofit or token.
    TimelineItemAction.INSTANCE.load(this.realm, timelineItemId)
        .subscribeOn(Schedulers.newThread())
        .doOnSubscribe((sub) -> timelineItem.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .toFlowable()
        .subscribeWith(timelineItem);
    this.mCompositeDisposable.add(timelineItem);

  }

  /**
   * Compresses and posts the images when online, otherwise queues them.
   *
   * @param images     subscriber receiving the last response
   * @param imagePaths paths of the image files
   */
  public void postImages(MySubscriber<BaseResponse> images, String timelineItemID, List<String> imagePaths) {
    Flowable<BaseResponse> act;
    // The context is read once, and the same instance feeds every Compressor, TokenHelper and the
    // current-user lookup.
    Context context = this.mContextRef.get();
    if (this.checkConnectivity()) {
      // Each path is compressed into its own JPEG file at quality 75 before postImage sees it;
      // flatMap may emit the files in a different order than the paths.
      Flowable<File> file = Flowable.fromIterable(imagePaths)
          .flatMap((image) -> {
            Compressor compress = new Compressor(context);
            compress.setQuality(75);
            compress.setCompressFormat(Bitmap.CompressFormat.JPEG);
            return compress.compressToFileAsFlowable(new File(image));
          });
      act = TimelineItemAction.INSTANCE.postImage(this.realm, this.retrofit, this.sp, file, timelineItemID, TokenHelper.getInstance(context)).toFlowable();
    } else {
      // Offline, the current user is looked up once and each path is queued separately without
      // compression.
      People user = People.currentUser(context);
      act = Flowable.fromIterable(imagePaths)
          .flatMap((path) ->
              TimelineItemAction.INSTANCE.queueImage(this.realm, this.sp, user, path, timelineItemID).toFlowable()
          );
    }
    // Only the last emitted response reaches the subscriber: with three paths queued offline it
    // sees one onNext, from whichever finishes last, and with an empty list offline it sees only
    // completion.
    act.takeLast(1)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe((s) -> images.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(images);
    this.mCompositeDisposable.add(images);
  }

  public void findTitle(MySubscriber<String> title) {
    // No subscribeOn, observeOn or onBegin here, so threading is whatever the Flowable returned by
    // load uses.
    Context context = this.mContextRef.get();
    TimelineTitleAction.INSTANCE.load(context, this.sp, this.realm)
        .subscribeWith(title);
    this.mCompositeDisposable.add(title);
  }

  /**
   * Resolves the given deep link.
   *
   * @param subscriber Subscriber object for response of the request made.
   */
  public void getDeepLink(MySubscriber<String> subscriber, String deepLink) {

    // Like findTitle, this sets no schedulers and does not call onBegin.
    CarepathDateAction.INSTANCE
        .deepLink(this.realm, deepLink)
        .toFlowable()
        .subscribeWith(subscriber);

    this.mCompositeDisposable.add(subscriber);
  }

  /**
   * Loads the carepath date for the given carepath id.
   *
   * @param subscriber Subscriber object for response of the request made.
   */
  public void getTimeline(MySubscriber<CarepathDate> subscriber, String carepathid) {

    // Looks up by the passed carepath id rather than the inherited mCarepathID.
    CarepathDateAction.INSTANCE
        .get(this.realm, carepathid)
        .toFlowable()
        .subscribeWith(subscriber);

    this.mCompositeDisposable.add(subscriber);
  }

}
