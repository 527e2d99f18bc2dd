/*
 * Drives a pain scale screen: fetching status and answer values, submitting a pain level and
 * acknowledging a timeline item, each through PainScaleModel or TimelineModel with a MySubscriber.
 * Unlike the other presenters it implements BasePresenter directly and owns its view and two
 * models, each built from the Context. Every subscriber maps onBegin to onFetchStart, onComplete
 * to onFetchComplete and onError to onFetchError, and differs only in its success callback. The
 * lifecycle methods forward to both models, so closing, refreshing or unsubscribing covers both.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.PainScaleModel;
import com.prisalin.buddycare.model.model.TimelineModel;
import com.prisalin.buddycare.model.pojo.pain_scale.PainValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.view.PainScaleView;

import java.util.List;

public class PainScalePresenter implements BasePresenter {

    /**
     * Set only in the constructor; every callback and showNoNetworkDialog report to this view.
     */
    private PainScaleView mView;

    private PainScaleModel painScaleModel;

    private TimelineModel timelineModel;

    public PainScalePresenter(PainScaleView view, Context context) {
        mView = view;

        painScaleModel = new PainScaleModel(context);

        timelineModel = new TimelineModel(context);

    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    public void subscribeTimelineItemStatus(String statusUrl) {
        // In every model call here the subscriber is passed first and the URL last; the status
        // result arrives as a String array.
        painScaleModel.fetchPainScaleStatus( new MySubscriber<String[]>() {

            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(String[] s) {
                mView.onFetchStatusSuccess(s);
            }
        }, statusUrl);
    }

    public void getValue(String painScaleAnswerUrl) {
        // The answer values arrive as a list of PainValue and go to onFetchSuccess.
        painScaleModel.fetchPainScaleValue(new MySubscriber<List<PainValue>>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(List<PainValue> painValues) {
                mView.onFetchSuccess(painValues);
            }
        }, painScaleAnswerUrl);
    }

    public void submitPainLevel(double painLevel, String submitPainScaleUrl) {
        // painLevel is passed unchanged along with the submit URL; success goes to
        // onAnswerSuccess.
        painScaleModel.submitPainValue( new MySubscriber<BaseResponse>() {

            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.onAnswerSuccess(baseResponse);
            }
        }, painLevel, submitPainScaleUrl);
    }

    public void tryAcknowledge(String ackUrl){
        // Goes through timelineModel.answer rather than the pain scale model; success goes to
        // onAckSuccess.
        timelineModel.answer(new MySubscriber<BaseResponse>() {

            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.onAckSuccess(baseResponse);
            }
        }, ackUrl);
    }

    /**
     * 是否可点击提交
     */
    public boolean isSubmittable() {
        // Delegates entirely to painScaleModel.checkSendable; this presenter keeps no state of its
        // own for the decision.
        return painScaleModel.checkSendable();
    }

    @Override
    public void onDestroy() {
        // Closes both models' realms; no method in this class reopens them.
        painScaleModel.closeRealm();
        timelineModel.closeRealm();
    }

    @Override
    public void refresh() {
        painScaleModel.refreshCompositeDisposable();
        timelineModel.refreshCompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        painScaleModel.unSubscribe();
        timelineModel.unSubscribe();
    }
}
