package com.prisalin.buddycare.model.logic.consent;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.service.ConsentService;
import com.prisalin.buddycare.utils.consent.ConsentSP;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Stateless singleton for the hospital consents of the current carepath (SP "OperationID").
 */
public enum HospitalConsentAction {
    INSTANCE;

    /**
     * Consents the patient still has to answer: neither agreed on the server nor here, and either
     * never answered or required (a declined required consent is asked again).
     */
    public Single<List<Consent>> getNeedApprove(@NonNull Retrofit retrofit,
                                                @NonNull SPHelper spHelper,
                                                @NonNull String locale,
                                                @NonNull ConsentSP consentSP,
                                                @NonNull TokenHelper tokenHelper) {
        return fetch(retrofit, spHelper, locale, tokenHelper)
                .toFlowable()
                .flatMapIterable(consents -> consents)
                .filter(consent -> {
                    String id = consent.getId();
                    // A locally stored agreement counts even if the server's list still says not
                    // agreed.
                    boolean agreed = consent.isAgreed() || consentSP.getBoolean(id);
                    // For example, a declined optional consent (key present, not required) is
                    // skipped. A declined required one, or one never answered, is shown.
                    return !agreed && (!consentSP.hasKey(id) || consent.mustApprove());
                })
                .toList();
    }

    /**
     * Fetches the consents and replaces the stored hospital consents with them, for the consent
     * menu; the stored carepath consent is kept.
     */
    public Single<List<Consent>> sync(@NonNull Retrofit retrofit,
                                      @NonNull SPHelper spHelper,
                                      @NonNull RealmAgent agent,
                                      @NonNull String lang,
                                      @NonNull TokenHelper tokenHelper) {
        // Restore replaces the whole Consent table, so the stored carepath consents are read first
        // and written back with the fetched ones.
        return fetch(retrofit, spHelper, lang, tokenHelper)
                .flatMap(consents -> agent.read(Consent.class)
                        .filter(CarepathConsentAction::isCarepathConsent)
                        .toList()
                        .flatMap(kept -> {
                            // The fetched consents come first, then the kept carepath consents.
                            List<Consent> all = new ArrayList<>(consents);
                            all.addAll(kept);
                            return agent.restore(Consent.class, all.toArray(new Consent[0])).toList();
                        })
                        .map(stored -> consents));
    }

    /**
     * Each consent in the given language, or the server's default localization.
     */
    private Single<List<Consent>> fetch(Retrofit retrofit, SPHelper spHelper, String lang, TokenHelper tokenHelper) {
        // Token and carepath id are read when the Single is built.
        String token = tokenHelper.getToken();
        String carepathID = spHelper.getString("OperationID");
        return retrofit.create(ConsentService.class)
                .fetchHospitalConsents(token, carepathID)
                .flatMapIterable(responses -> responses)
                .map(response -> response.toConsent(lang))
                .toList();
    }
}
