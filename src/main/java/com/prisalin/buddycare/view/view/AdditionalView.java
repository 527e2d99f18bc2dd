/*
 * Callbacks for loading an event state and reporting whether its validation succeeded, with any
 * failure passed as a Throwable.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.additional.EventStateDetail;

public interface AdditionalView extends BasicContract {

    void onStateLoad(EventStateDetail eventStateDetail);

    void onValidateSuccess();

    void onValidateFail(Throwable t);
}
