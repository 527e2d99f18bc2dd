/*
 * Activation screen callbacks: a subscription or hospital code found valid or not, birth-year
 * field choices and value, an incorrect-code dialog with the attempt count, and blocked-page
 * dialogs.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.Hospital;

public interface ActivationCodeView extends BasicContract {

    void onCodeValid(SubscriptionResponse response);

    void onCodeNotValid(BaseResponse response);

    void onHospitalCodeValid(Hospital hospital);

    void showBirthYearField(String[] values);

    void showBirthYearValue(String value);

    void showIncorrectCodeDialog(int attemptCount);

    void showActivationPageCodeBlockedDialog();

    /**
     * The remaining block time arrives split into hours, minutes and seconds instead of as one
     * duration.
     */
    void showPageBlockedDialog(int hour, int minute, int second);

    void onHospitalCodeNotValid(BaseResponse response);
}
