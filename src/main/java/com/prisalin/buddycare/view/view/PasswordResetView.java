/*
 * Callbacks for a password reset: plain success, or failure carrying a ResetPasswordError.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.auth.ResetPasswordError;

public interface PasswordResetView extends BasicContract {

    void onPasswordReset();

    void onPasswordResetFail(ResetPasswordError error);
}
