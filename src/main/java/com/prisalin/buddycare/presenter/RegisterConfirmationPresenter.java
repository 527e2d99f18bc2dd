/*
 * Redeems an activation code or binds an operation to a user, then tells the view about success,
 * remaining attempts or an invalidated code. saveOpenPageState writes a flag and the form values
 * through AuthHelper, and saveClosePageState removes them. Both requests run saveClosePageState
 * whether they succeed or fail, so the stored page state ends with the request. HTTP failures have
 * their error body parsed with Gson to find out how many attempts remain.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.model.model.SoloModel;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionErrorResponse;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.AuthHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.view.view.RegisterConfirmationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heraeus.heraeuscare.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public class RegisterConfirmationPresenter extends BasicPresenter<RegisterConfirmationView> {

    /**
     * A single Gson instance, reused by every checkErrorResponse call.
     */
    private Gson gson = new GsonBuilder().create();

    public void redeem(String activationCode, int yearBirth) {
        // redeem receives two separate values: the device language from LocaleHelper and the
        // default_language string resource.
        String deviceLanguage = LocaleHelper.getLanguage(mView.ensureContext());
        String locale = mView.ensureContext().getString(R.string.default_language);

        Disposable disposable = SubscriptionAction.INSTANCE
                .redeem(retrofit, sp, activationCode, yearBirth, tokenHelper, deviceLanguage, locale)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    // The stored page state is cleared before the view hears of success.
                    saveClosePageState();
                    mView.onRedeemSuccess();
                }, throwable -> {
                    // A failure clears the saved form values as well, so later attempts start
                    // without them.
                    saveClosePageState();
                    // Only an HttpException carries an error body to inspect; any other failure
                    // goes to onFetchError.
                    if (throwable instanceof HttpException) {
                        checkErrorResponse((HttpException) throwable);
                    } else {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public void bindOperationToUser(String activationCode, String firstName, String lastName) {
        // Builds a new SoloModel from the view's context on each call, instead of using the
        // inherited retrofit/sp fields.
        Disposable disposable = new SoloModel(mView.ensureContext())
                .bindOperationToUser(activationCode, firstName, lastName)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    saveClosePageState();
                    mView.onRedeemSuccess();
                }, throwable -> {
                    saveClosePageState();
                    if (throwable instanceof HttpException) {
                        checkErrorResponse((HttpException) throwable);
                    } else {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    // No remaining attempts (or an unreadable error body) means the code has been invalidated
    private void checkErrorResponse(HttpException exception) {
        // Stays 0 if reading or parsing throws. For example, a body reporting 2 remaining attempts
        // leads to onRedeemFail(2), while a failed parse leads to showInvalidatedCodeDialog.
        int remainingAttemps = 0;
        try {
            String errorBody = exception.response().errorBody().string();
            // A body that is not JSON, or an absent errorBody, is treated as unreadable.
            remainingAttemps = gson.fromJson(errorBody, SubscriptionErrorResponse.class).getRemainingAttemps();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }

        if (remainingAttemps == 0) {
            mView.showInvalidatedCodeDialog();
        } else {
            mView.onRedeemFail(remainingAttemps);
        }
    }

    /**
     * Sets the page-state flag to true and stores each form value. saveClosePageState removes all
     * of these entries.
     */
    public void saveOpenPageState(String activationCode, int yearBirth, String firstName, String lastName, String username, String flowType) {
        AuthHelper.saveRegisterConfirmationPageState(mView.ensureContext(), true);
        AuthHelper.storeTempActivationCode(mView.ensureContext(), activationCode);
        AuthHelper.storeTempYearBirthYear(mView.ensureContext(), yearBirth);
        AuthHelper.storeTempFirstName(mView.ensureContext(), firstName);
        AuthHelper.storeTempLastName(mView.ensureContext(), lastName);
        AuthHelper.storeTempUsername(mView.ensureContext(), username);
        AuthHelper.storeFlowType(mView.ensureContext(), flowType);
    }

    /**
     * Removes the flag and every value written by saveOpenPageState, including the flow type
     * stored through storeFlowType.
     */
    private void saveClosePageState() {
        AuthHelper.removeRegisterConfirmationPageState(mView.ensureContext());
        AuthHelper.removeTempActivationCode(mView.ensureContext());
        AuthHelper.removeTempBirthYear(mView.ensureContext());
        AuthHelper.removeTempFirstName(mView.ensureContext());
        AuthHelper.removeTempLastName(mView.ensureContext());
        AuthHelper.removeTempUsername(mView.ensureContext());
        AuthHelper.removeTempFlowType(mView.ensureContext());
    }
}
