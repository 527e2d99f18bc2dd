/*
 * Callback contract for subscribing and redeeming a code: each of the two operations has a failure
 * and a success method, and a separate call shows a dialog.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface SubscriptionView extends BasicContract {
    void onSubscribeFail(com.prisalin.buddycare.model.pojo.undefined.Error error);
    void onSubscribeSuccess(String subscriptionId, String originalTransactionId);
    void onRedeemFail(String errorMessage, int errorCode);
    void onRedeemSuccess();

    void showInvalidatedCodeDialog();
}
