/*
 * Callbacks reporting that a biometric ID was set and whether biometrics are currently enabled.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface BiometricIDSetterView extends BasicContract {

    void onBiometricIDSet();

    void onBiometricStatusFetch(boolean enabled);
}
