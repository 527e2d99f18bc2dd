/*
 * Runs the app's sign-in flows as RxJava streams over Retrofit services: password login, sign-up
 * followed by login and binding of phone or email details, re-checking a stored token, and login
 * from a cookie token. The login and registration flows save the prefixed token through
 * TokenHelper and the user ID and an isRealUser flag through SPHelper. login, register and
 * readTokenFromCookie also report the user through setPostAuthService. Nothing is sent or stored
 * until the caller subscribes to the returned stream.
 */
package com.prisalin.buddycare.model.logic.authentication;

import android.util.Base64;

import com.auth0.android.jwt.JWT;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.auth.SignUpResponse;
import com.prisalin.buddycare.model.pojo.auth.UserResponse;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.prisalin.buddycare.model.service.LoginService;
import com.prisalin.buddycare.model.service.SignUpService;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.UserAuthLogin;
import com.prisalin.buddycare.utils.undefined.CryptoHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.fragment.base.PageType;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Sentry;
import io.sentry.event.UserBuilder;

import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Retrofit;

/**
 * A field-less single-element enum used as a singleton; all state lives in the Retrofit and helper
 * objects passed to each call.
 */
public enum AuthAction {
    INSTANCE;

    /**
     * Logs in by phone or email, decrypts the returned token with a key pair made for this call,
     * then stores the token and user ID.
     */
    public Single<LoginResponse> login(Retrofit retrofit, SPHelper spHelper,
                                       TokenHelper tokenHelper, CryptoCredential user) {
        LoginService service = retrofit.create(LoginService.class);
        // This flag picks both the endpoint and the method reported to Countly.
        boolean isPhoneLogin = user.isViaPhone();

        Single<LoginResponse> loginWithMethod;
        if (isPhoneLogin)
            loginWithMethod = service.loginWithPhone(user).firstOrError();
        else loginWithMethod = service.loginWithEmail(user).firstOrError();

        // Single.just(1).flatMap delays key generation until subscription, and zipWith subscribes
        // this side first, so setKeyPair has run on user before the login request is subscribed.
        return Single.just(1)
                .flatMap(i -> Single.just(CryptoHelper.generateKeyPair()))
                .doOnSuccess(user::setKeyPair)
                .zipWith(loginWithMethod, (pair, response) -> {
                    // The token comes back encrypted for the generated key pair
                    byte[] decodedToken = Base64.decode(response.getToken(), Base64.URL_SAFE);
                    // Decrypts with the private half of the same pair that was set on user.
                    String token = CryptoHelper.decrypt(decodedToken, pair.getPrivate());
                    response.setToken(token);
                    return response;
                })
                .doOnSuccess(response -> {
                    Credential.Method method = isPhoneLogin ? Credential.Method.PHONE : Credential.Method.EMAIL;
                    setPostAuthService(method, response.getUser());

                    // The prefixed form is what gets stored, while the "user_id" claim is read
                    // from the raw token.
                    String token = tokenHelper.prefixToken(response.getToken());
                    String id = new JWT(response.getToken())
                            .getClaim("user_id").asString();

                    tokenHelper.storeToken(token);

                    spHelper.storeString("UserID", id);
                    // Stored as true here, whereas createSoloUser stores false.
                    spHelper.storeBoolean("isRealUser", true);
                });
    }

    /**
     * Records the login with Countly and sets the Sentry user context with the user's Sentry ID
     * under "UserID".
     */
    private void setPostAuthService(Credential.Method method, User user) {
        String mCountlyID = user.getExtCountlyID();
        // A user without a Countly ID skips both Countly and Sentry.
        if (mCountlyID == null) return;

        CountlyHelper.INSTANCE.recordLogin(mCountlyID, new UserAuthLogin(method));
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserID", user.getExtSentryID());

        Sentry.getContext().setUser(new UserBuilder().setData(map).build());
    }

    /**
     * Signs up, logs in with the new user and a fresh key pair, sends preferences, stores the
     * session, then binds the payload's name, contact and password to the account.
     */
    public Single<SignUpResponse> register(Retrofit retrofit, SPHelper spHelper,
                                   TokenHelper tokenHelper, SubscriptionPayload payload, String lang) {
        PageType type = payload.getPageType();
        String firstName = payload.getFirstName();
        String lastName = payload.getLastName();
        String contact = payload.getContact();
        String password = payload.getPassword();

        Flowable<UserResponse> signUpRequest = retrofit.create(SignUpService.class).signUp();

        return Flowable.just(1)
                .flatMap(i -> Flowable.just(CryptoHelper.generateKeyPair()))
                .zipWith(signUpRequest, (pair, response) -> new CryptoCredential(response.getUser(), pair))
                .flatMap(cred -> retrofit.create(LoginService.class).loginWithID(cred),
                    (cred, response) -> {
                        // Only encrypted tokens are decrypted; unlike login, the token string is
                        // passed to decrypt without a Base64 decode.
                        if (!response.isEncrypted()) return response;

                        PrivateKey privateKey = cred.getKeyPair().getPrivate();
                        response.setToken(CryptoHelper.decrypt(response.getToken(), privateKey));
                        return response;
                })
                .doOnNext(response -> {
                    // Preferences are sent without waiting; the empty handlers keep a failed call
                    // from breaking this chain.
                    String token = tokenHelper.prefixToken(response.getToken());
                    retrofit.create(LoginService.class)
                            .setPreferences(lang, TimeZone.getDefault().getID(), token)
                            .subscribe(preferences -> { }, error -> { });
                })
                .flatMap(response -> {
                    String token = tokenHelper.prefixToken(response.getToken());
                    String id = response.getUser().getId();

                    tokenHelper.storeToken(token);

                    spHelper.storeString("UserID", id);
                    spHelper.storeBoolean("isRealUser", true);

                    // Any page type other than PhonePassword is treated as email, here and in the
                    // bind call below.
                    Credential.Method method = type == PageType.PhonePassword
                            ? Credential.Method.PHONE : Credential.Method.EMAIL;
                    setPostAuthService(method, response.getUser());

                    if (type == PageType.PhonePassword)
                        return retrofit.create(SignUpService.class)
                            .bindPhoneData(token, firstName, lastName, contact, password);
                    else return retrofit.create(SignUpService.class)
                            .bindEmailData(token, firstName, lastName, contact, password);
                })
                .firstOrError();
    }

    /**
     * Logs in with the stored token, then logs in again by ID using the returned user's ID and
     * userID.
     */
    public Single<LoginResponse> validate(Retrofit retrofit, SPHelper spHelper,
                                      TokenHelper tokenHelper, String userID) {
        String token = tokenHelper.getToken();

        return retrofit.create(LoginService.class).loginWithToken(token)
                .flatMap(response -> retrofit.create(LoginService.class).loginWithID(
                            new Credential(
                                response.getUser().getId(), userID, Credential.Method.ID
                )))
                .firstOrError();
    }

    /**
     * Pulls "buddy_token" from a cookie header, checks it with loginWithToken and, unless it is
     * "INTERRUPTION", stores it.
     */
    public Single<BaseResponse> readTokenFromCookie(SPHelper spHelper,
                                      Retrofit retrofit, TokenHelper tokenHelper, String cookie) {
        String[] strings = cookie.split(";");

        boolean isMatched = false;
        String token = "";

        // The loop does not stop on a match, so the last "buddy_token" pair wins.
        for (String str : strings) {
            String[] parts = str.split("=");
            String key = parts[0];

            if (key.trim().equals("buddy_token")) {
                // For `a=1; buddy_token="xyz"` the value becomes xyz; only the text between the
                // first and second '=' is kept.
                token = parts.length > 1 ? parts[1].replaceAll("\"", "") : "";
                isMatched = true;
            }
        }

        // Returns an ERROR result at once, without any request.
        if (!Validator.isStringsValid(token) || token.equals("NOMATCH"))
            return Single.just(BaseResponse.ERROR());

        boolean finalIsMatched = isMatched;
        String finalToken = token;

        return Flowable.just(token)
                .flatMap(jwt ->
                    retrofit.create(LoginService.class)
                        .loginWithToken(tokenHelper.prefixToken(jwt))
                )
                .doOnNext(response -> setPostAuthService(Credential.Method.SSO, response.getUser()))
                .map(response -> {
                    if (!finalIsMatched) throw new IllegalArgumentException();

                    // PENDING is returned before anything is stored, although setPostAuthService
                    // has already run.
                    if (finalToken.equals("INTERRUPTION")) return BaseResponse.PENDING();

                    spHelper.storeBoolean("isRealUser", true);
                    tokenHelper.storeToken(tokenHelper.prefixToken(finalToken));

                    new JWT(finalToken)
                            .getClaim("user_id").asString();
                    return BaseResponse.OK();
                })
                .firstOrError();
    }

    /**
     * Creates a solo user, then binds phone, name and password to it.
     */
    public Single<SignUpResponse> registerUserWithPhoneData(Retrofit retrofit, SPHelper spHelper,
                                          TokenHelper tokenHelper, SubscriptionPayload payload) {
        String firstName = payload.getFirstName();
        String lastName = payload.getLastName();
        String number = payload.getContact();
        String password = payload.getPassword();

        return createSoloUser(retrofit, tokenHelper, spHelper)
                .flatMap(response -> {
                    // Reads the token that createSoloUser stored in its doOnNext.
                    String token = tokenHelper.getToken();
                    return retrofit.create(SignUpService.class)
                            .bindPhoneData(token, firstName, lastName, number, password);
                })
                .firstOrError();
    }

    /**
     * Same as registerUserWithPhoneData, binding an email instead.
     */
    public Single<SignUpResponse> registerUserWithEmailData(Retrofit retrofit, SPHelper spHelper,
                                       TokenHelper tokenHelper, SubscriptionPayload payload) {
        String firstName = payload.getFirstName();
        String lastName = payload.getLastName();
        String email = payload.getContact();
        String password = payload.getPassword();

        return createSoloUser(retrofit, tokenHelper, spHelper)
                .flatMap(response -> {
                    String token = tokenHelper.getToken();
                    return retrofit.create(SignUpService.class)
                            .bindEmailData(token, firstName, lastName, email, password);
                })
                .firstOrError();
    }

    /**
     * Signs up a user on a new thread, logs in with the generated ID and password, stores the
     * session as not real, and sends preferences.
     */
    public Flowable<LoginResponse> createSoloUser(Retrofit retrofit,
                            TokenHelper tokenHelper, SPHelper spHelper) {

        return retrofit.create(SignUpService.class).signUp()
            .subscribeOn(Schedulers.newThread())
            .doOnNext(response -> {
                // UserID is saved before the login call, so it is kept even if login fails.
                String userID = response.getUser().getUserId();
                spHelper.storeString("UserID", userID);
            })
            .flatMap(response -> retrofit.create(LoginService.class)
                .loginWithID(new CryptoCredential(
                        response.getUser().getUserId(),
                        response.getUser().getPassword(),
                        Credential.Method.ID
                )))
            .doOnNext(response -> {
                String token = tokenHelper.prefixToken(response.getToken());
                tokenHelper.storeToken(token);
                spHelper.storeBoolean("isRealUser", false);
            })
            .doOnNext(response -> {
                // Relies on the previous doOnNext having stored the token.
                String token = tokenHelper.getToken();
                String lang = Locale.getDefault().getLanguage().toLowerCase();

                // The result and any error are ignored, and the language is the device locale,
                // lowercased.
                retrofit.create(LoginService.class).setPreferences(
                    lang, TimeZone.getDefault().getID(), token).subscribe(preferences -> { }, error -> { });
            });
    }

}
