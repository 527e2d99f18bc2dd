/*
 * Fetches, loads and redeems subscriptions through the remote subscription service and caches the
 * current carepath's details in shared preferences. redeem stores "SubscriptionID", which get
 * later reads to fetch the current subscription. get then writes the subscription code, birth year
 * and carepath fields through saveToSP. redeem may also pick a language for the account, but only
 * while no "OperationID" has been stored yet, that is, before a carepath has been saved by get.
 */
package com.prisalin.buddycare.model.logic.subscription;

import com.prisalin.buddycare.model.exception.CarepathUnFoundException;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.language.Language;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionBody;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.service.LanguageService;
import com.prisalin.buddycare.model.service.SubscriptionService;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

public enum SubscriptionAction {
    INSTANCE;

    //获取所有登陆账户下的carepath的Subscription
    public Single<List<SubscriptionResponse>> getAll(Retrofit retrofit,
                                                     SPHelper spHelper,
                                                     TokenHelper token) {
        String jwtToken = token.getToken();
        return retrofit.create(SubscriptionService.class)
                .fetchAllSubscriptions(jwtToken)
                .singleOrError();
    }

    public Single<SubscriptionResponse> get(Retrofit retrofit,
                                            SPHelper spHelper,
                                            TokenHelper token) {
        String jwtToken = token.getToken();
        // This ID is the one stored by redeem after a successful redemption.
        String id = spHelper.getString("SubscriptionID");

        return retrofit.create(SubscriptionService.class)
                .fetchCurrentSubscription(jwtToken, id)
                .doOnNext(list -> {
                    if (list.isEmpty()) throw new CarepathUnFoundException();
                })
                .flatMapIterable(list -> list)
                .take(1)
                .doOnNext(res -> spHelper.storeString("SubscriptionCode", res.getSubscriptionCode()))
                .doOnNext(res -> spHelper.storeInt("BirthYear", res.getCarepath().getPatient().getBirthYear()))
                .doOnNext(res -> saveToSP(spHelper, res.getCarepath()))
                .doOnNext(CountlyHelper.INSTANCE::setUserCustomProperty)
                .firstOrError();
    }

    public Single<SubscriptionResponse> redeem(Retrofit retrofit,
                                               SPHelper spHelper,
                                               String subscriptionCode,
                                               int birthYear,
                                               TokenHelper token,
                                               String phoneLanguage,
                                               String secondaryLanguage) {
        String jwtToken = token.getToken();
        SubscriptionBody body = new SubscriptionBody();
        // Only the birth year goes in the request body; the code travels as a separate argument.
        body.setYearOfBirth(birthYear);

        return retrofit.create(SubscriptionService.class)
                .redeemCode(jwtToken, subscriptionCode, body)
                .doOnNext(res -> retrofit.create(LanguageService.class)
                        .getLanguages(jwtToken)
                        .map(languages -> {
                            String proposalCode;
                            // The language is set only when no operation ID is stored yet.
                            if (spHelper.getString("OperationID").isEmpty()) {
                                proposalCode = getPreferredLanguage(languages.getCarepathLang(), phoneLanguage, secondaryLanguage);
                                retrofit.create(LanguageService.class)
                                        .setLanguage(proposalCode, jwtToken)
                                        .subscribe(ignored -> { }, error -> { });
                            }
                            return res;
                        })
                        .subscribe(ignored -> { }, error -> { })
                )
                .doOnNext(res -> spHelper.storeString("SubscriptionID", res.getID()))
                .firstOrError();
    }

    /**
     * Tries each candidate against the carepath's languages: phone language first, then a
     * non-empty secondary language, then "en-us", else the first carepath language's code. For
     * example, if the phone language matches none and the secondary matches one entry, the
     * secondary is returned. An empty carepathLang list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private String getPreferredLanguage(List<Language> carepathLang, String phoneLang, String secondaryLang) {
        for (Language lang : carepathLang) {
            if (LocaleHelper.compareLanguageCodes(lang.getCode(), phoneLang))
                return phoneLang;
        }
        for (Language lang : carepathLang) {
            if (!secondaryLang.isEmpty() && LocaleHelper.compareLanguageCodes(lang.getCode(), secondaryLang))
                return secondaryLang;
        }
        for (Language lang : carepathLang) {
            if (LocaleHelper.compareLanguageCodes(lang.getCode(), "en-us"))
                return "en-us";
        }
        return carepathLang.get(0).getCode();
    }

    private void saveToSP(SPHelper spHelper, Carepath carepath) {
        if (carepath == null) return;

        // A non-empty operation date is reduced to the form returned by getYearDate. An empty date
        // stays empty and is stored as an empty "SurgeryDate".
        String year = carepath.getOpDate();
        if (!year.isEmpty()) {
            TimeHelper timeHelper = new TimeHelper(year);
            year = timeHelper.getYearDate();
        }
        // Must run before "OperationID" is overwritten below. A change of carepath restarts
        // "FirstTimeLoadCarepathDate" at today's midnight.
        if (!spHelper.getString("OperationID").equals(carepath.getId()))
            spHelper.storeString("FirstTimeLoadCarepathDate", TimeHelper.midnightStr());

        spHelper.storeString("OperationID", carepath.getId());
        spHelper.storeOrReplaceStringSet("OperationFeature", carepath.getFeatures());
        spHelper.storeBoolean("UIMenuImportantDates", carepath.isMenuImportantDates());
        spHelper.storeBoolean("OptionTabularInfoPackage", carepath.isOptionTabularInfoPackage());
        spHelper.storeString("CarepathStatus", carepath.getCarepathStatus().name().toUpperCase());
        spHelper.storeString("SurgeryDate", year);
        spHelper.storeString("CarepathName", carepath.getName());
        spHelper.storeString("HospitalLogoURL", carepath.getHospital().getLogo());
        spHelper.storeString("HospitalName", carepath.getHospital().getFullName());
        spHelper.storeString("HospitalID", carepath.getHospital().getId());
        spHelper.storeString("CurrentKidName", carepath.getPatient().getFullName());
        // Patient identity, avatar and share-slot values are cached only when "isRealUser" is set.
        if (spHelper.getBoolean("isRealUser")) {
            spHelper.storeString("PatientID", carepath.getPatient().getId());
            spHelper.storeString("PatientPersonID", carepath.getPatient().getPersonID());
            spHelper.storeString("AvatarUrl", carepath.getPatient().getAvatar());
            spHelper.storeString("CurrentAvatarUrl", carepath.getPatient().getAvatar());
            spHelper.storeInt("CarepathShareSlots", carepath.getSharingAvailable());
        }
    }
}
