/*
 * Single callback echoing back the contact string once it was sent.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface PasswordRecoveryView extends BasicContract {

    void onContactSent(String contact);
}
