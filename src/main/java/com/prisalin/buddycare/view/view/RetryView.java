/*
 * Single callback fired when every retried request has succeeded.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;

public interface RetryView extends BaseViewInterface {

    void onRetryEveryRequestSuccess();

}
