/*
 * Consent screen callbacks: show a local or a fetched consent, and report the response to
 * accepting or rejecting it.
 */
package com.prisalin.buddycare.view.view;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

public interface ConsentView extends BaseViewInterface {

    void showLocalConsent();

    void showConsent(Consent consent);

    void onConsentAccept(BaseResponse response);

    void onConsentReject(BaseResponse response);

    /**
     * Unlike the other callbacks here, this one returns a value: the view supplies an Android
     * Context on request.
     */
    Context ensureContext();
}
