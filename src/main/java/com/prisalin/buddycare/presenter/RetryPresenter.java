/*
 * Resends every pending request held by RetryModel and relays progress to RetryView through a
 * MySubscriber. The presenter holds its model and view itself rather than inheriting them. It
 * forwards the lifecycle calls refresh, unSubscribe and onDestroy to the model, and onDestroy
 * closes the model's Realm.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.RetryModel;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.view.RetryView;

public class RetryPresenter implements BasePresenter {

    private RetryView mView;
    private RetryModel mModel;

    public RetryPresenter(Context context, RetryView mView) {
        this.mView = mView;
        this.mModel = new RetryModel(context);
    }

    public void retryRequests() {

        // onBegin maps to onFetchStart and onComplete to onFetchComplete.
        // onRetryEveryRequestSuccess fires on every response emitted, not once at the end.
        mModel.retryAllPendingRequests(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onNext(BaseResponse baseCarepath) {
                mView.onRetryEveryRequestSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }
        });
    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    @Override
    public void refresh() {
        mModel.refreshCompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        mModel.unSubscribe();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm owned by the model. Any request made after this relies on the model
        // reopening it.
        mModel.closeRealm();
    }
}
