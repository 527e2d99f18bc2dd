/*
 * Connects a timeline item screen to a TimelineModel: each public action starts one model call
 * with a MySubscriber whose callbacks forward start, result, error and completion to the
 * TimelineItemView. All actions share the one model built from the constructor's context, so
 * refresh, unSubscribe and onDestroy act on that model for every action. Only the onNext
 * forwarding differs between actions; each onError goes to onFetchError and each onComplete to
 * onFetchComplete.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;
import android.content.Intent;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.TimelineModel;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.view.TimelineItemView;

import java.util.List;

/**
 * Timeline item presenter
 *
 */

public class TimelineItemPresenter implements BasePresenter {
private TimelineItemView view;
/**
 * Shared by all item actions; onDestroy calls closeRealm on it, so actions run against it before
 * that point.
 */
private TimelineModel modelTimeline;

public TimelineItemPresenter(TimelineItemView view, Context context) {
	this.view = view;
	modelTimeline = new TimelineModel(context);
}

public void loadTimelineItem(String id) {
	modelTimeline.fetchItem(new MySubscriber<TimelineItem>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(TimelineItem item) {
			view.onFetchItemSuccess(item);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, id);
}

/**
 * The itemID is used twice: as the model call's argument and, with the intent, in the success
 * callback.
 */
public void answerReminder(String itemID, Intent intent) {
	modelTimeline.answer(new MySubscriber<BaseResponse>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(BaseResponse response) {
			// Hands back the same item ID and intent given to answerReminder, so the view knows
			// which reminder the server response belongs to.
			view.onAnswerReminderSuccess(response, itemID, intent);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, itemID);
}

/**
 * item must be non-null, because its ID is read both when the call starts and again when the
 * response arrives.
 */
public void sendImage(TimelineItem item, List<String> imageList) {
	modelTimeline.postImages(new MySubscriber<BaseResponse>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(BaseResponse response) {
			// item is captured from sendImage's argument, so its ID is read at response time, not
			// copied when the call starts.
			view.onPostTimelineItemImageSuccess(response, item.getID());
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, item.getID(), imageList);
}

public void getDeepLinkFromTimeline(String itemID) {
	modelTimeline.getDeepLink(new MySubscriber<String>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(String deepLink) {
			view.onDeepLinkFetch(deepLink);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, itemID);
}

@Override
public void refresh() {
	// Only the model's composite of disposables is refreshed; the view is not notified.
	modelTimeline.refreshCompositeDisposable();
}

public void acceptDateChoice(String messageID) {
	modelTimeline.acceptDate(new MySubscriber<BaseResponse>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(BaseResponse response) {
			view.onDateProposalSent(response);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, messageID);
}

@Override
public void showNoNetworkDialog() {
	view.onShowNoNetworkDialog();
}

@Override
public void onDestroy() {
	modelTimeline.closeRealm();
}

@Override
public void unSubscribe() {
	modelTimeline.unSubscribe();
}

/**
 * timelineType goes to the model unchanged, and the result arrives as a CarepathDate for
 * onTimelineFetch.
 */
public void getTimeline(String timelineType) {
	modelTimeline.getTimeline(new MySubscriber<CarepathDate>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(CarepathDate carepathDate) {
			view.onTimelineFetch(carepathDate);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	}, timelineType);
}
}
