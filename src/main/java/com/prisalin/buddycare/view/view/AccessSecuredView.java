/*
 * Callbacks a screen implements to learn which access method applies and whether access was
 * granted or denied.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredMethod;

public interface AccessSecuredView extends BasicContract {

    void onMethodFound(AccessSecuredMethod method);

    void onAccessGrant();

    void onAccessDenied(int count);

    void onRemainingCount(int count);
}
