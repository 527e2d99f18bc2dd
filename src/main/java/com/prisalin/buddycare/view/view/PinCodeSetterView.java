/*
 * PIN setup callbacks: a validation response, dialogs for a weak or repeated PIN, and final
 * confirmation that the PIN is set.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

public interface PinCodeSetterView extends BasicContract {

    void onPinCodeValidate(BaseResponse response);

    void onWeakDialogShow();

    void onRepeatDialogShow();

    void onPinCodeSet();
}
