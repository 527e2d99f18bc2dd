/*
 * Sends the user's consent decisions for a subscription and loads the consent text to display. The
 * view, accept and reject actions each call SubscriptionModel.updateField with the same
 * subscription code and token. They differ only in the field name they pass and in how their
 * callbacks drive the view. loadConsent uses a Retrofit client built in the constructor and falls
 * back to the view's local consent on any error. Lifecycle calls pass through to the model, and
 * onDestroy also disposes the consent load, which is held apart from the model's work.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.consent.ConsentAction;
import com.prisalin.buddycare.model.model.SubscriptionModel;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.view.view.ConsentView;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.Retrofit;

public class ConsentPresenter implements BasePresenter {
    private SubscriptionModel mModel;
    private ConsentView mView;
    private Retrofit retrofit;
    /**
     * Set by loadConsent and disposed in onDestroy. Each call overwrites the previous reference.
     */
    Disposable mDisposable;

    public ConsentPresenter(ConsentView view, Context context) {
        mModel = new SubscriptionModel(context);
        mView = view;
        // This class implements BasePresenter directly, so it builds its own Retrofit client from
        // the factory instead of inheriting one.
        RetrofitFactory factory = RetrofitFactory.getInstance(mView.ensureContext());
        retrofit = factory.getRetrofit("https://api.health-app.example");
    }

    /**
     * Marks the consent as viewed. All four callbacks are empty, so this call gives the view no
     * loading state, result or error.
     */
    public void viewConsent(String subscriptionCode, String token) {
        mModel.updateField(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse t) {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, subscriptionCode, token, "consent_viewed_at");
    }

    /**
     * Stamps consent_accepted_at and drives the view through the usual start, result, complete and
     * error callbacks.
     */
    public void acceptConsent(String subscriptionCode, String token) {
        mModel.updateField(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onNext(BaseResponse t) {
                mView.onConsentAccept(t);
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }
        }, subscriptionCode, token, "consent_accepted_at");
    }

    public void rejectConsent(String subscriptionCode, String token) {
        mModel.updateField(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onNext(BaseResponse t) {
                mView.onConsentReject(t);
            }

            @Override
            public void onError(Throwable e) {
                // If a BaseResponse can be built from the error, it is still handed to
                // onConsentReject and the request is closed with onFetchComplete. Only an
                // IOException or JsonSyntaxException while building it is reported as a failure.
                try {
                    BaseResponse response = BaseResponse.fromThrowable(e);
                    mView.onConsentReject(response);
                    mView.onFetchComplete();
                } catch (IOException | JsonSyntaxException exception) {
                    mView.onFetchError(e);
                }
            }
        }, subscriptionCode, token, "consent_rejected_at");
    }

    public void loadConsent(LocalConsentHelper.ConsentType type) {
        String locale = LocaleHelper.getLanguage(mView.ensureContext());
        // The enum name is lower-cased before it is sent; for example, a constant FOO_BAR would go
        // out as foo_bar.
        String lowerCaseType = type.name().toLowerCase();
        mDisposable = ConsentAction.INSTANCE.
                getPrivacy(retrofit, locale, lowerCaseType)
                .subscribe(
                        consent -> mView.showConsent(consent),
                        e -> mView.showLocalConsent()
                );
    }

    @Override
    public void unSubscribe() {
        mModel.unSubscribe();
    }

    @Override
    public void onDestroy() {
        mModel.closeRealm();
        // unSubscribe never touches mDisposable, so the consent load is disposed only here.
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    @Override
    public void refresh() {
        mModel.refreshCompositeDisposable();
    }
}
