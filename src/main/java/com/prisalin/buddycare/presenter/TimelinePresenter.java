/*
 * Drives the timeline page with a TimelineModel and a PedometerModel, both built from the
 * constructor's context. fetchTimeline and updateTimeline run the same model fetch and differ only
 * in whether the view gets onFetchSuccess or onUpdateSuccess. remoteFetchTimeline uses the model's
 * sync instead and also sends a widget refresh broadcast. refresh, unSubscribe and onDestroy are
 * applied to both models in turn.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.PedometerModel;
import com.prisalin.buddycare.model.model.TimelineModel;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.view.TimelineView;
import com.prisalin.buddycare.widget.BuddyWidgetProvider;

/**
 * Presenter for timeline page
 *
 */
public class TimelinePresenter implements BasePresenter {
private TimelineView view;
private TimelineModel modelTimeline;
private PedometerModel modelPedometer;
/**
 * Kept only for the widget refresh broadcast after a sync.
 */
private Context context;

public TimelinePresenter(TimelineView view, Context context) {
	this.view = view;
	modelTimeline = new TimelineModel(context);
	modelPedometer = new PedometerModel(context);
	this.context = context;
}

public void fetchTimeline() {
	modelTimeline.fetch(new MySubscriber<Timeline>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(Timeline timeline) {
			view.onFetchSuccess(timeline);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	});
}

public void updateTimeline() {
    modelTimeline.fetch(new MySubscriber<Timeline>() {
        @Override
        public void onBegin() {
            view.onFetchStart();
        }

        @Override
        public void onNext(Timeline timeline) {
            view.onUpdateSuccess(timeline);
        }

        @Override
        public void onError(Throwable e) {
            view.onFetchError(e);
        }

        @Override
        public void onComplete() {
            view.onFetchComplete();
        }
    });
}

public void remoteFetchTimeline() {
	modelTimeline.sync(new MySubscriber<Timeline>() {
		@Override
		public void onBegin() {
			view.onFetchStart();
		}
		
		@Override
		public void onNext(Timeline timeline) {
			view.onFetchSuccess(timeline);
			// Runs after the view has the synced timeline, once per delivered timeline.
			BuddyWidgetProvider.sendRefreshBroadcast(context);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	});
}

public void updatePedometerValue() {
	// onNext ignores each response; the step value is sent to the server only from onComplete, so
	// submission follows the end of the local write rather than each result.
	modelPedometer.writeStepValueFromGoogleFitnessToRealm(new MySubscriber<BaseResponse>() {
		@Override
		public void onNext(BaseResponse baseResponse) {
			
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			modelPedometer.submitPedometerValueToServer();
		}
		
		// Empty, so the pedometer update shows no start state in the view.
		@Override
		public void onBegin() {

		}
	});
}

public void findTimelineTitle() {
	// onBegin is empty here, so the title lookup never calls onFetchStart, yet its completion
	// still calls onFetchComplete.
	modelTimeline.findTitle(new MySubscriber<String>() {
		@Override
		public void onBegin() {
			
		}
		
		@Override
		public void onNext(String title) {
			view.onTimelineTitleFound(title);
		}
		
		@Override
		public void onError(Throwable e) {
			view.onFetchError(e);
		}
		
		@Override
		public void onComplete() {
			view.onFetchComplete();
		}
	});
}

@Override
public void refresh() {
	modelTimeline.refreshCompositeDisposable();
	modelPedometer.refreshCompositeDisposable();
}

@Override
public void onDestroy() {
	modelTimeline.closeRealm();
	modelPedometer.closeRealm();
}

@Override
public void showNoNetworkDialog() {
	view.onShowNoNetworkDialog();
}

@Override
public void unSubscribe() {
	modelTimeline.unSubscribe();
	modelPedometer.unSubscribe();
}
}
