/*
 * Creates a generated patient account and attaches a carepath to it by chaining server calls.
 * createSoloOperation signs up a generated user, logs in with its ID and password, stores the
 * token and user flags, sends locale and time zone preferences, creates a carepath from the
 * payload and stores the ID of the first subscription the server lists. fetchCarepathTemplates
 * lists a hospital's templates, and bindOperationToUser creates a carepath dated today from a
 * hospital's last template. Calls after login read mToken, so they come after the step that stores
 * the new token.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.carepath.CarepathTemplate;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.service.LoginService;
import com.prisalin.buddycare.model.service.SignUpService;
import com.prisalin.buddycare.model.service.SoloService;
import com.prisalin.buddycare.model.service.SubscriptionService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Client to fetch operations  used by Solo Compatibility.
 */
public class SoloModel extends BaseModel {

    public SoloModel(Context context) {
        super("https://api.patient-app.example", context);
    }

    /**
     * Lists the templates of one hospital; the result and onBegin reach the subscriber as usual,
     * with the network call on a new thread.
     */
    public void fetchCarepathTemplates(MySubscriber<List<CarepathTemplate>> subscriber, String hospitalID) {
        mRetrofit.create(SoloService.class)
                .fetchHospitalTemplateList(hospitalID)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Signs up a new user, logs in with it, creates the solo carepath and stores the ID of the
     * first subscription.
     */
    public void createSoloOperation(MySubscriber<SubscriptionResponse> subscriber,
                                    SubscriptionPayload subscriptionPayload) {

        Context context = mContextRef.get();
        String templateID = subscriptionPayload.getTemplateID();
        String surgeryDate = subscriptionPayload.getOperationDate();
        String activationCode = subscriptionPayload.getActivationCode();
        subscriptionPayload.getConvoID();
        String firstName = subscriptionPayload.getFirstName();
        String lastName = subscriptionPayload.getLastName();

        // Only built here and subscribed through the chain at the end, so sign-up and login run
        // once, when subscribeWith is called.
        Flowable<LoginResponse> loginFlowable =
                mRetrofit.create(SignUpService.class)
                .signUp()
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .doOnNext(signUpResponse -> SPHelper.getInstance(context).storeString("UserID", signUpResponse.getUser().getUserId()))
                .flatMap(signUpResponse -> {

                    // The sign-up reply carries the generated user ID and password, which become
                    // an ID-method credential for the login that follows.
                    String uuid = signUpResponse.getUser().getUserId();
                    String pwd = signUpResponse.getUser().getPassword();
                    CryptoCredential credential = new CryptoCredential(uuid, pwd, Credential.Method.ID);
                    return mRetrofit.create(LoginService.class).loginWithID(credential);
                }).doOnNext(loginResponse -> {
                    String token = loginResponse.getToken();
                    // The raw token is prefixed before storing, so what is stored is the full
                    // header value.
                    String fullToken = TokenHelper.getInstance(context).prefixToken(token);
                    TokenHelper.getInstance(context).storeToken(fullToken);
                    // Stored as false; SubscriptionModel.saveToSP checks this flag and skips the
                    // patient fields for such accounts.
                    SPHelper.getInstance(context).storeBoolean("isRealUser", false);
                })
                // This disposable is not able to be tracked down, a potential leak
                .doOnNext(loginResponse -> {
                    // Runs after the token was stored in the previous step, so preferences are
                    // sent with the new login.
                    reFetchToken(context);
                    // Any reply or error of this call is dropped, so a failure here does not stop
                    // the sign-up chain.
                    mRetrofit.create(LoginService.class)
                            .setPreferences(
                                    Locale.getDefault().getLanguage().toLowerCase(),
                                    TimeZone.getDefault().getID(),
                                    mToken
                            ).subscribe(preferencesResponse -> { }, throwable -> { });
                });

        // Starts from the login response only to wait for it; the carepath fields come from values
        // read out of the payload before the chain began.
        loginFlowable.flatMap(loginResponse -> {
            HashMap<String, String> carePathMap = new HashMap<>();
            carePathMap.put("template", templateID);
            carePathMap.put("operation_datetime", surgeryDate);
            carePathMap.put("first_names", firstName);
            carePathMap.put("last_name", lastName);
            // The activation code is passed with the carepath request as a separate argument, not
            // inside the map.
            return mRetrofit.create(SoloService.class).createSoloCarepath(
                    mToken,
                    carePathMap,
                    activationCode
            );
        }).flatMap(carepath ->
                mRetrofit.create(SubscriptionService.class)
                        .fetchAllSubscriptions(mToken)
                        .flatMapIterable(subscriptions -> subscriptions)
                        .take(1))
                .doOnNext(subscription -> {
                    // Only the first subscription from the server's list is stored; if the list is
                    // empty no item arrives, nothing is stored and the subscriber only sees
                    // completion.
                    SPHelper spHelper = SPHelper.getInstance(context);
                    spHelper.storeString("SubscriptionID", subscription.getID());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Creates a solo operation for today from the hospital's template and answers with the
     * resulting carepath.
     *
     * @param hospitalID the given hospital's ID, also passed along when creating the carepath
     * @param firstName  sent as the patient's first names
     * @param lastName   sent as the patient's last name
     */
    public Single<Carepath> bindOperationToUser(String hospitalID, String firstName, String lastName) {

        /*
         * Since a single id is given, there should be only one template in the list; the last
         * one is used.
         */
        SoloService soloService = mRetrofit.create(SoloService.class);
        // Returns a cold Single with no schedulers applied, so nothing runs until the caller
        // subscribes, on threads the caller picks.
        return soloService
                .fetchHospitalTemplateList(hospitalID)
                .flatMapIterable(templates -> templates)
                .lastOrError()
                .flatMap(carepathTemplate -> {
                    // An empty template list ends in lastOrError's NoSuchElementException error,
                    // and no carepath is created.
                    String templateId = carepathTemplate.getId();
                    // The operation is dated today, in the full date format TimeHelper gives.
                    String operationDate = TimeHelper.today().getFullFormatDate();
                    HashMap<String, String> carePathMap = new HashMap<>();
                    carePathMap.put("template", templateId);
                    carePathMap.put("operation_datetime", operationDate);
                    carePathMap.put("first_names", firstName);
                    carePathMap.put("last_name", lastName);
                    // lastOrError turns the carepath Flowable into the Single result, failing if
                    // it completes without an item.
                    return soloService
                            .createSoloCarepath(mToken, carePathMap, hospitalID)
                            .lastOrError();
                });
    }

}
