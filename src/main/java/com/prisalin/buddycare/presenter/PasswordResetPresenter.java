/*
 * Submits a new password and its confirmation to a reset URL, and splits failures into parsed
 * reset errors and generic errors.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.authentication.PasswordAction;
import com.prisalin.buddycare.model.pojo.auth.ResetPasswordError;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.PasswordResetView;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;

public class PasswordResetPresenter extends BasicPresenter<PasswordResetView> {
    /**
     * url and both passwords are passed to PasswordAction.reset as given; whether the two
     * passwords match is not checked here.
     */
    public void reset(String url, String password, String passwordConfirmation) {
        Disposable disposable = PasswordAction.INSTANCE
                .reset(retrofit, url, password, passwordConfirmation)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseResponse -> mView.onPasswordReset(),
                        e -> {
                            if (!(e instanceof HttpException)) {
                                mView.onFetchError(e);
                                return;
                            }
                            HttpException httpException = (HttpException) e;
                            if (httpException.code() != HttpURLConnection.HTTP_BAD_REQUEST) {
                                mView.onFetchError(e);
                                return;
                            }
                            try {
                                ResetPasswordError error = ResetPasswordError.fromHttp(httpException);
                                mView.onPasswordResetFail(error);
                            } catch (IOException ex) {
                                // The original exception e is reported, not the parse failure ex.
                                mView.onFetchError(e);
                            }
                        });
        mCompositeDisposable.add(disposable);
    }
}
