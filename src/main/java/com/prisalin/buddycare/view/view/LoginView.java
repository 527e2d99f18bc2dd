/*
 * Single callback receiving the LoginResponse after a normal login succeeds.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;

public interface LoginView extends BasicContract {

    void onNormalLoginSuccess(LoginResponse loginResponse);
}
