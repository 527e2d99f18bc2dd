/*
 * Callbacks delivering locally stored daily step values and today's step count.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;

import java.util.List;

public interface PedometerView extends BaseViewInterface {

    void onLocalStepsFetch(List<StepDayValue> stepDayValues);

    /**
     * Steps arrive as a boxed Integer, which unlike an int admits null.
     */
    void onTodayStepFetch(Integer steps);
}
