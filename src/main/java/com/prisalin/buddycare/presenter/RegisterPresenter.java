/*
 * Registers a user through one of three AuthAction calls and reports the outcome to RegisterView.
 * The three calls are a general register that sends a backend locale string, and hospital-type
 * registrations carrying phone or email data. All three handle results the same way. Success
 * passes the payload's first name, last name and contact. Failure is turned into a BaseResponse
 * whose first error is shown, with a fallback to onFetchError if that conversion throws.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.authentication.AuthAction;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.undefined.Error;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.view.view.RegisterView;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BasicPresenter<RegisterView> {

    public void register(SubscriptionPayload payload) {
        // Only this registration path sends a locale, taken from the system locale by
        // LocaleHelper.
        String localeString = LocaleHelper.getSystemLocaleToBackEnd(getView().ensureContext());

        Disposable disposable = AuthAction.INSTANCE
                .register(retrofit, sp, tokenHelper, payload, localeString)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    // The reported names and contact come from the payload passed in, not from the
                    // response.
                    mView.onRegisterSuccess(payload.getFirstName(), payload.getLastName(), payload.getContact());
                }, throwable -> {
                    // If fromThrowable or getFirstError throws, the original throwable, not the
                    // conversion exception, goes to onFetchError. onFetchComplete is called only
                    // on the path where onRegisterFail succeeded.
                    try {
                        BaseResponse response = BaseResponse.fromThrowable(throwable);
                        Error msg = response.getFirstError();
                        mView.onRegisterFail(msg);
                        mView.onFetchComplete();
                    } catch (Exception e) {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public void registerHospitalTypeWithPhone(SubscriptionPayload payload) {
        // Handles results exactly like register, but sends no locale and uses the phone-data
        // request.
        Disposable disposable = AuthAction.INSTANCE
                .registerUserWithPhoneData(retrofit, sp, tokenHelper, payload)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    mView.onRegisterSuccess(payload.getFirstName(), payload.getLastName(), payload.getContact());
                }, throwable -> {
                    try {
                        BaseResponse response = BaseResponse.fromThrowable(throwable);
                        Error msg = response.getFirstError();
                        mView.onRegisterFail(msg);
                        mView.onFetchComplete();
                    } catch (Exception e) {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    public void registerHospitalTypeWithEmail(SubscriptionPayload payload) {
        // Same handling as the phone variant, using the email-data request.
        Disposable disposable = AuthAction.INSTANCE
                .registerUserWithEmailData(retrofit, sp, tokenHelper, payload)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    mView.onRegisterSuccess(payload.getFirstName(), payload.getLastName(), payload.getContact());
                }, throwable -> {
                    try {
                        BaseResponse response = BaseResponse.fromThrowable(throwable);
                        Error msg = response.getFirstError();
                        mView.onRegisterFail(msg);
                        mView.onFetchComplete();
                    } catch (Exception e) {
                        mView.onFetchError(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }
}
