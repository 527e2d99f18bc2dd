/*
 * Fetches carepath templates and creates a solo operation through SoloModel, passing the results
 * to SoloView through MySubscriber callbacks. Both requests report onFetchStart when they begin,
 * onFetchComplete when they complete and onFetchError when they fail. The presenter forwards
 * showNoNetworkDialog to the view and forwards refresh, unSubscribe and onDestroy to the model,
 * and onDestroy closes the model's Realm.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.SoloModel;
import com.prisalin.buddycare.model.pojo.carepath.CarepathTemplate;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.view.view.SoloView;

import java.util.List;

public class SoloPresenter implements BasePresenter {

    private SoloModel mModel;
    private SoloView mView;

    /**
     * The parameters come in the order view, then context, which is the reverse of
     * RetryPresenter's constructor.
     */
    public SoloPresenter(SoloView mView, Context context) {
        this.mModel = new SoloModel(context);
        this.mView = mView;
    }

    public void fetchOperationTemplates(String cpTemplateId) {
        // The template id goes to the model as the second argument, after the subscriber.
        mModel.fetchCarepathTemplates(new MySubscriber<List<CarepathTemplate>>() {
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
            public void onNext(List<CarepathTemplate> operationTemplates) {
                // The template list is forwarded to the view unchanged.
                mView.onFetchSuccess(operationTemplates);
            }
        }, cpTemplateId);
    }

    public void createOperation(SubscriptionPayload subscriptionPayload) {
        mModel.createSoloOperation(new MySubscriber<SubscriptionResponse>() {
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
            public void onNext(SubscriptionResponse operationCreationResponse) {
                // The SubscriptionResponse content is ignored: the view only learns that creation
                // succeeded.
                mView.onCreateSubscriptionSuccess();
            }
        }, subscriptionPayload);
    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm owned by the model.
        mModel.closeRealm();
    }

    @Override
    public void unSubscribe() {
        mModel.unSubscribe();
    }

    @Override
    public void refresh() {
        mModel.refreshCompositeDisposable();
    }
}
