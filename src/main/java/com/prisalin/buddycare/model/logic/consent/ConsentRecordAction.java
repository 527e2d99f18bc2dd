package com.prisalin.buddycare.model.logic.consent;

import com.prisalin.buddycare.model.pojo.consent.ConsentRecord;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.ConsentService;
import com.prisalin.buddycare.utils.consent.ConsentSP;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Stateless singleton that sends the patient's answer to a hospital consent.
 */
public enum ConsentRecordAction {
    INSTANCE;

    /**
     * Posts the record for the current carepath; once the server accepts it, the answer is kept
     * in ConsentSP under the consent id, which HospitalConsentAction.getNeedApprove reads.
     */
    public Single<BaseResponse> post(Retrofit retrofit,
                                     SPHelper spHelper,
                                     ConsentRecord record,
                                     ConsentSP consentSP,
                                     TokenHelper tokenHelper) {
        // Token and carepath id are read when the Single is built, not when it is subscribed.
        String token = tokenHelper.getToken();
        String carepathID = spHelper.getString("OperationID");
        // The answer is kept only after a successful post, so a failed post leaves ConsentSP
        // unchanged and the consent is offered again.
        return retrofit.create(ConsentService.class)
                .postConsentRecord(token, carepathID, record)
                .firstOrError()
                .doOnSuccess(response -> consentSP.storeBoolean(record.getConsentID(), record.isAgreed()));
    }
}
