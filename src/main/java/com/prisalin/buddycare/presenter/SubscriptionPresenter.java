/*
 * Logs in, redeems an activation code, or binds an operation to a user, reporting each outcome to
 * SubscriptionView. Login failures are turned into a BaseResponse first error, with a fallback to
 * onFetchError if that conversion throws. Redeem and bind failures that are HTTP errors go to
 * checkErrorResponse, which reads the remaining attempts with Gson. Unlike the confirmation flow,
 * this presenter stores no page state, and it passes an identifying string along to onRedeemFail.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.authentication.AuthAction;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.model.model.SoloModel;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionErrorResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.undefined.Error;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.view.view.SubscriptionView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heraeus.heraeuscare.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public class SubscriptionPresenter extends BasicPresenter<SubscriptionView> {

    /**
     * A shared Gson instance used to parse error bodies in checkErrorResponse.
     */
    private Gson gson = new GsonBuilder().create();

    public void login(String identification, String password, Credential.Method method) {
        // Identification, password and login method are wrapped together in a CryptoCredential
        // before the request.
        CryptoCredential credential = new CryptoCredential(identification, password, method);

        Disposable disposable = AuthAction.INSTANCE
                .login(retrofit, sp, tokenHelper, credential)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    // The names shown come from the user inside the login response.
                    mView.onSubscribeSuccess(baseCarepath.getUser().getFirstNames(), baseCarepath.getUser().getLastName());
                }, throwable -> {
                    // If the throwable cannot be converted, the original throwable goes to
                    // onFetchError. onFetchComplete follows only onSubscribeFail.
                    try {
                        BaseResponse response = BaseResponse.fromThrowable(throwable);
                        Error msg = response.getFirstError();
                        mView.onSubscribeFail(msg);
                        mView.onFetchComplete();
                    } catch (Exception e) {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public void bindOperationToUser(String activationCode, String firstName, String lastName) {
        // Builds a fresh SoloModel from the view's context for this request.
        Disposable disposable = new SoloModel(mView.ensureContext())
                .bindOperationToUser(activationCode, firstName, lastName)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    mView.onRedeemSuccess();
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        // firstName is passed as the identifier that checkErrorResponse hands to
                        // onRedeemFail.
                        checkErrorResponse((HttpException) throwable, firstName);
                    } else {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public void redeem(String activationCode, int yearOfBirth, String inputId) {
        String deviceLanguage = LocaleHelper.getLanguage(mView.ensureContext());
        // The device language and the default_language resource go to redeem as separate
        // arguments.
        String locale = mView.ensureContext().getString(R.string.default_language);

        Disposable disposable = SubscriptionAction.INSTANCE
                .redeem(retrofit, sp, activationCode, yearOfBirth, tokenHelper, deviceLanguage, locale)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    mView.onRedeemSuccess();
                }, throwable -> {
                    // HttpExceptions are checked for remaining attempts; any other failure type goes
                    // to onFetchError.
                    if (throwable instanceof HttpException) {
                        // Here the caller's inputId, not a name, becomes the identifier reported
                        // on failure.
                        checkErrorResponse((HttpException) throwable, inputId);
                    } else {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    // No remaining attempts (or an unreadable error body) means the code has been invalidated
    private void checkErrorResponse(HttpException exception, String username) {
        // Stays 0 when the body cannot be read or parsed. For example, a parsed body with 3
        // remaining attempts calls onRedeemFail(username, 3), while 0 or a failed parse shows the
        // invalidated-code dialog.
        int remainingAttemps = 0;
        try {
            String errorBody = exception.response().errorBody().string();
            // Read failures, malformed JSON or a null body leave the default of 0.
            remainingAttemps = gson.fromJson(errorBody, SubscriptionErrorResponse.class).getRemainingAttemps();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }

        if (remainingAttemps == 0) {
            mView.showInvalidatedCodeDialog();
        } else {
            // The identifier supplied by the caller is reported together with the remaining
            // attempt count.
            mView.onRedeemFail(username, remainingAttemps);
        }
    }
}
