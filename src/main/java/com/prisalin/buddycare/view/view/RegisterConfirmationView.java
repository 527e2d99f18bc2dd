/*
 * Redeem callbacks: success, failure as an error ID, and an invalidated-code dialog.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface RegisterConfirmationView extends BasicContract {

    void onRedeemSuccess();

    void onRedeemFail(int errorId);

    void showInvalidatedCodeDialog();
}
