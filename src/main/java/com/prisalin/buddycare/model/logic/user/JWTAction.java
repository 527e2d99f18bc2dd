/*
 * Refreshes the JWT through AccountService and passes the returned login data to local storage and
 * analytics. The current token is sent as is and also, after trimming by TokenHelper, in a "token"
 * body field. On each response the new token is stored with prefixToken applied, the user ID is
 * saved and the Countly user property is set. The Sentry user context is also tagged with the
 * external Sentry ID, and firstOrError takes the first response.
 */
package com.prisalin.buddycare.model.logic.user;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.prisalin.buddycare.model.service.AccountService;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;
import io.sentry.Sentry;
import io.sentry.context.Context;
import io.sentry.event.UserBuilder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public enum JWTAction {

    INSTANCE;

    @NonNull
    public Single<LoginResponse> refreshToken(@NonNull Retrofit remoteProvider,
                                              @NonNull SPHelper SPHelper,
                                              @NonNull TokenHelper tokenHelper) {
        String token = tokenHelper.getToken();
        HashMap<String, String> map = new HashMap<>();
        String refreshToken = tokenHelper.trimToken(token);
        map.put("token", refreshToken);
        return remoteProvider.create(AccountService.class)
                .refreshToken(token, map)
                .doOnNext(response -> tokenHelper.storeToken(tokenHelper.prefixToken(response.getToken())))
                .doOnNext(response -> SPHelper.storeString("UserID", response.getUser().getId()))
                .doOnNext(CountlyHelper.INSTANCE::setUserProperty)
                .doOnNext(response -> {

                    User userInfo = response.getUser();
                    Map<String, Object> tags = new HashMap<>();
                    // Sentry gets only the external Sentry ID under the "UserID" key, not the
                    // account ID stored in SPHelper.
                    tags.put("UserID", userInfo.getExtSentryID());

                    Context userContext = Sentry.getContext();
                    UserBuilder builder = new UserBuilder();
                    builder.setData(tags);
                    userContext.setUser(builder.build());

                })
                .firstOrError();
    }

}
