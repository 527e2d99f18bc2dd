/*
 * Wraps the account-recovery calls: submit sends a contact to start a reset, and reset sends the
 * code with the new password. Each maps any response body to an OK result, and errors pass through
 * unchanged.
 */
package com.prisalin.buddycare.model.logic.authentication;

import com.prisalin.buddycare.model.pojo.auth.ResetPasswordPayload;
import com.prisalin.buddycare.model.pojo.contact.ContactPayload;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.AccountService;

import io.reactivex.Single;

import retrofit2.Retrofit;

public enum PasswordAction {
    INSTANCE;

    public Single<BaseResponse> submit(Retrofit retrofit, String contact) {
        return retrofit.create(AccountService.class)
                .submitContact(new ContactPayload(contact))
                .map(body -> BaseResponse.OK())
                .firstOrError();
    }

    public Single<BaseResponse> reset(Retrofit retrofit, String password,
                                      String confirmPassword, String code) {
        // The constructor takes confirmPassword before password.
        ResetPasswordPayload payload = new ResetPasswordPayload(code, confirmPassword, password);
        return retrofit.create(AccountService.class)
                .resetPassword(payload)
                .map(body -> BaseResponse.OK())
                .firstOrError();
    }
}
