/*
 * Callbacks delivering fetched carepath templates and confirming that a subscription was created.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.carepath.CarepathTemplate;

import java.util.List;

public interface SoloView extends BaseViewInterface {

    void onFetchSuccess(List<CarepathTemplate> carepaths);

    void onCreateSubscriptionSuccess();

}
