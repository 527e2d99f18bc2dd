package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;

import java.util.List;

/**
 * View for app launch, which fetches subscriptions, care path, consents and the token.
 */
public interface LaunchView extends BasicContract {

    /**
     * The subscription code and the patient's birth year come with the consent so the view can
     * act on the answer.
     */
    void onCarepathConsent(Consent consent, String subscriptionCode, int birthYear);

    void onFetchAllSubscriptions(List<SubscriptionResponse> responses);

    void onCarepathFetch(Carepath carepath);

    void onJWTRefresh();

    /**
     * Carries the cause of a failed token refresh.
     */
    void onJWTRefreshError(Throwable t);

    void onTimelineFetch();

    void onHospitalConsent(List<Consent> consents);

    void onHospitalConsentReject();

    /**
     * The account is anonymous and has no e-mail or phone yet.
     */
    void onContactMissing();
}
