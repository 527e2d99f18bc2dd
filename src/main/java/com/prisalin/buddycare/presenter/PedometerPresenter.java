/*
 * Connects a PedometerView to a PedometerModel built from the given Context. Each fetch method
 * gives the model a MySubscriber whose callbacks pass begin, data, error and completion straight
 * to the view. The lifecycle calls refresh, unSubscribe and onDestroy hand off to the model's
 * disposables and Realm. Today's count and the stored day values both use the same start, error
 * and complete callbacks on the view.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.PedometerModel;
import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.view.PedometerView;

import java.util.List;

public class PedometerPresenter implements BasePresenter {
	
	PedometerView view;
	PedometerModel model;
	
	public PedometerPresenter(PedometerView view, Context context) {
		this.view = view;
		// Each presenter builds its own model, so the model's disposables and Realm belong to this
		// instance and are released through refresh, unSubscribe and onDestroy.
		model = new PedometerModel(context);
	}
	
	public void fetchStepDayValues() {
		model.fetchRecordedStepDayValue(new MySubscriber<List<StepDayValue>>() {
			@Override
			public void onBegin() {
				view.onFetchStart();
			}
			
			@Override
			public void onNext(List<StepDayValue> stepDayValueList) {
				view.onLocalStepsFetch(stepDayValueList);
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
	public void showNoNetworkDialog() {
		view.onShowNoNetworkDialog();
	}
	
	public void fetchTodayStepValue() {
		model.getTodayStepValue(new MySubscriber<Integer>() {
			@Override
			public void onBegin() {
				view.onFetchStart();
			}
			
			@Override
			public void onNext(Integer todayStepValue) {
				view.onTodayStepFetch(todayStepValue);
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
	
	public void submitStepValues() {
		model.submitPedometerValueToServer();
	}
	
	@Override
	public void refresh() {
		model.refreshCompositeDisposable();
	}
	
	@Override
	public void unSubscribe() {
		model.unSubscribe();
	}
	
	@Override
	public void onDestroy() {
		model.closeRealm();
	}
	
	public void fetchStepDayValuesFromFitness() {
		// Success is silent here: only a failure of the Google Fit import reaches the view, and no
		// start or complete callback is sent.
		model.writeStepValueFromGoogleFitnessToRealm(new MySubscriber<BaseResponse>() {
			@Override
			public void onBegin() {
			}
			
			@Override
			public void onNext(BaseResponse baseResponse) {
			}
			
			@Override
			public void onError(Throwable e) {
				view.onFetchError(e);
			}
			
			@Override
			public void onComplete() {
			}
		});
	}
}
