/*
 * Registration callbacks: success echoing e-mail, username and password, or failure with the app's
 * own Error type.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface RegisterView extends BasicContract {

    void onRegisterSuccess(String email, String username, String password);

    void onRegisterFail(com.prisalin.buddycare.model.pojo.undefined.Error error);

}
